/*
 * Runs PGClient against a gateway on local ports 19000 and 19100. After each test the config path
 * property is cleared and the client shut down, so each test builds a fresh client from its own
 * configuration. The tests cover sending through a context and through one reused connection, a
 * config where one server has a bad port, and an unknown message id.
 */
package kr.co.dranodex.pg.client;

import static kr.co.dranodex.pg.client.PGClientConstants.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import kr.co.dranodex.pg.document.GiftBox;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.GatewayStandIn;

public class PGClientTest {
	private static GatewayStandIn gw;

	@BeforeClass
	public static void start() throws Exception {
		gw = GatewayStandIn.start(19000, 19100, null);
	}

	@AfterClass
	public static void stop() {
		gw.close();
	}

	@After
	public void shutdown() {
		System.clearProperty(XPG_CLIENT_CONFIG_PARAM);
		PGClient.shutdown();
	}

	private static GiftBox p300(PGClientContext ctx) {
		GiftBox box = ctx.newGiftBox("P300");
		box.put("TRANS_CODE", "P300");
		box.put("MID", "m001");
		box.put("ORDER_NO", "o-1");
		box.put("AMOUNT", "1000");
		box.put("GOODS_NAME", "상품");
		return box;
	}

	@Test
	public void sendAndConnection() throws Exception {
		PGClientContext ctx = PGClient.getInstance().getConext("xpg");
		GiftBox rep = ctx.send(p300(ctx));
		assertEquals("0000", rep.getString("RES_CODE"));
		assertEquals("상품", rep.getString("GOODS_NAME"));
		// The same connection sends two requests before close returns it to the pool.
		PGConnection conn = PGClient.getInstance().getConnection("xpg");
		try {
			for (int i = 0; i < 2; i++)
				assertEquals("P300 정상처리", conn.send(p300(ctx)).getString("RES_MSG"));
		} finally {
			conn.close();
		}
	}

	@Test
	public void badPortLeavesOnlyThatServerOut() throws Exception {
		Properties prop = new Properties();
		prop.load(PGClient.class.getResourceAsStream(XPG_CLIENT_CONFIG_RESOURCE));
		prop.setProperty("xpgclient.servers", "bad,xpg");
		prop.setProperty("xpgclient.server.bad.1.host", "127.0.0.1");
		// A non-numeric port for server "bad" should cost only that server's context, while "xpg"
		// still loads.
		prop.setProperty("xpgclient.server.bad.1.port", "x");
		File file = File.createTempFile("xpgclient", ".properties");
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			prop.store(out, null);
		}
		// The client reads this file because the property is set before getInstance builds it.
		System.setProperty(XPG_CLIENT_CONFIG_PARAM, file.getPath());
		PGClient client = PGClient.getInstance();
		assertNull(client.getConext("bad"));
		assertNotNull(client.getConext("xpg"));
	}

	@Test(expected = RuntimeException.class)
	public void unknownMessageIdThrows() {
		// DocumentManager.newGiftBox throws RuntimeException for an id with no definition.
		PGClient.getInstance().getConext("xpg").newGiftBox("P999");
	}
}
