/*
 * Checks SMSUtil.send against the server that SmsStandInRule runs: receiver and text arrive as
 * given, and invalid input returns false before any connection is opened.
 */
package kr.co.dranodex.pg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;


import org.apache.commons.lang.StringUtils;
import org.junit.Rule;
import org.junit.Test;

import standin.SmsStandIn.Message;
import standin.SmsStandInRule;

public class SMSUtilTest {

	@Rule
	public final SmsStandInRule sms = new SmsStandInRule();

	@Test
	public void sendDeliversReceiverAndText() throws Exception {
		assertTrue(SMSUtil.send("01012345678", "DB 점검 notice"));
		Message m = sms.received(1).get(0);
		assertEquals("01012345678", m.receiver);
		assertEquals("DB 점검 notice", m.text);
	}

	/** The text limit counts EUC-KR bytes (two per syllable); refused input opens no connection. */
	@Test
	public void invalidInputIsRefusedBeforeConnecting() throws Exception {
		String full = StringUtils.repeat("가", 40);
		// 41 syllables are 82 EUC-KR bytes, which is over the limit; 40 syllables are exactly 80
		// bytes and are accepted below.
		assertFalse(SMSUtil.send("01012345678", full + "가"));
		assertFalse(SMSUtil.send(null, "text"));
		assertFalse(SMSUtil.send("01012345678", null));
		// A 12-digit receiver is refused, while the 11-digit one used elsewhere passes.
		assertFalse(SMSUtil.send("010123456789", "text"));
		assertTrue(SMSUtil.send("01012345678", full));
		List<Message> m = sms.received(1);
		assertEquals(full, m.get(0).text);
		// frame numbers the connection a message came on, so 1 shows that none of the four refused
		// calls opened a connection first.
		assertEquals("connections before the accepted send", 1, m.get(0).frame);
	}
}
