/*
 * Runs NWPGClient against a gateway started on local ports 19000 and 19100 for the whole class. It
 * checks a P300 round trip with a repeated item list and Korean text, reuse of one connection for
 * two requests, that shutdown makes getInstance build a new client, and that a held reply leads to
 * a time-out and a P301 cancel sent to the gateway. The client is shut down before the gateway
 * closes.
 */
package kr.co.dranodex.pg.client;

import static org.junit.Assert.*;

import java.net.SocketTimeoutException;

import kr.co.dranodex.pg.document.Box;
import kr.co.dranodex.pg.document.LoopValue;
import kr.co.dranodex.pg.evolve.document.NWGiftBox;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.GatewayStandIn;

public class NWPGClientTest {
	private static GatewayStandIn gw;

	@BeforeClass
	public static void start() throws Exception {
		gw = GatewayStandIn.start(19000, 19100, null);
	}

	@AfterClass
	public static void stop() {
		NWPGClient.shutdown();
		gw.close();
	}

	/**
	 * Builds a P300 request whose ITEM_CNT value is a LoopValue of two items, so the repeated part
	 * is exercised in both directions.
	 */
	private static NWGiftBox p300(NWPGClientContext ctx) {
		NWGiftBox box = ctx.newGiftBox("0100", "P300");
		box.put("T_VERSION", "0100");
		box.put("TRANS_CODE", "P300");
		box.put("MID", "m001");
		box.put("ORDER_NO", "o-1");
		box.put("AMOUNT", "1000");
		box.put("MEMO", "메모 memo");
		LoopValue items = new LoopValue();
		for (String code : new String[] {"i1", "i2"}) {
			Box item = new Box();
			item.put("ITEM_CODE", code);
			items.add(item);
		}
		box.put("ITEM_CNT", items);
		return box;
	}

	@Test
	public void sendRoundTrip() throws Exception {
		NWPGClientContext ctx = NWPGClient.getInstance().getConext("xpg");
		NWGiftBox rep = ctx.send(p300(ctx));
		assertEquals("0000", rep.getString("RES_CODE"));
		// The 1000 sent comes back as twelve characters left-padded with zeros.
		assertEquals("000000001000", rep.getString("AMOUNT"));
		assertEquals("메모 memo", rep.getString("MEMO"));
		LoopValue items = (LoopValue) rep.get("ITEM_CNT");
		assertEquals(2, items.size());
		assertEquals("i2", items.get(1).getString("ITEM_CODE"));
	}

	@Test
	public void connectionSendsTwiceThenShutdownRebuilds() throws Exception {
		NWPGClient client = NWPGClient.getInstance();
		NWPGConnection conn = client.getConnection("xpg");
		try {
			for (int i = 0; i < 2; i++)
				assertEquals("P300 정상처리", conn.send(p300(client.getConext("xpg"))).getString("RES_MSG"));
		} finally {
			conn.close();
		}
		// Shutdown drops the single instance, so the next getInstance must be a new object that
		// can still send.
		NWPGClient.shutdown();
		NWPGClient again = NWPGClient.getInstance();
		assertNotSame(client, again);
		assertEquals("0000", again.getConext("xpg").send(p300(again.getConext("xpg"))).getString("RES_CODE"));
	}

	/** Takes the client's 30 s SO time-out. */
	@Test
	public void netCancelOnTimeOut() throws Exception {
		NWPGClientContext ctx = NWPGClient.getInstance().getConext("xpg");
		// The gateway holds back the P300 reply so the read times out; the hold is cleared in
		// finally so later tests get replies.
		gw.setHold("P300");
		try {
			ctx.send(p300(ctx));
			fail("no time-out");
		} catch (SocketTimeoutException expected) {
		} finally {
			gw.setHold(null);
		}
		// The last message the gateway saw is the cancel, which carries CANCEL_TYPE 9 and copies
		// the order number, memo and both items from the timed-out request.
		NWGiftBox cancel = gw.received().get(gw.received().size() - 1);
		assertEquals("P301", cancel.getString("TRANS_CODE"));
		assertEquals("9", cancel.getString("CANCEL_TYPE"));
		assertEquals("o-1", cancel.getString("ORDER_NO"));
		assertEquals("메모 memo", cancel.getString("MEMO"));
		assertEquals(2, ((LoopValue) cancel.get("ITEM_CNT")).size());
	}
}
