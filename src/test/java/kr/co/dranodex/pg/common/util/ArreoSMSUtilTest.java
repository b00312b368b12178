/*
 * Drives ArreoSMSUtil and SmsHelperClient against the server that SmsStandInRule runs, which
 * records every message the gateway delivers. The first test logs code, receiver, callback, text
 * and time for every send and reserve form. The second checks that a state query reports sent for
 * issued ids and unknown for any other id. The third checks which input is refused before anything
 * is sent, with the byte limit counted in EUC-KR.
 */
package kr.co.dranodex.pg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.dranodex.pg.common.util.SmsHelperClient.SMS_TYPE_CODE;
import kr.co.dranodex.pg.common.util.SmsHelperClient.SMS_USE_CODE;

import org.apache.commons.lang.StringUtils;
import org.junit.Rule;
import org.junit.Test;

import standin.SmsStandIn;
import standin.SmsStandIn.Message;
import standin.SmsStandInRule;

public class ArreoSMSUtilTest {

	/**
	 * AT is a 14-digit reserve time, the same length as the time an immediate send carries.
	 */
	private static final String CB = "0215440000", R1 = "01011112222", R2 = "01033334444", AT = "20300101120000";

	@Rule
	public final SmsStandInRule sms = new SmsStandInRule();

	/**
	 * Builds one entry for the many-to-many forms; a null time means an immediate send, which is
	 * why m2 below logs a length of 14 rather than AT.
	 */
	private static Map<String, String> entry(String receiver, String text, String at) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("CALL_BACK", CB);
		m.put("RECV_CP_NO", receiver);
		m.put("SMS_MSG", text);
		m.put("SEND_DT_TM", at);
		return m;
	}

	@Test
	public void sendAndReserveReachTheGateway() throws Exception {
		assertTrue(ArreoSMSUtil.sendDirectMessageToOne(CB, R1, "one"));
		assertTrue(ArreoSMSUtil.reserveDirectMessageToOne(AT, CB, R1, "one later"));
		assertTrue(ArreoSMSUtil.sendDirectMessageToMany(CB, Arrays.asList(R1, R2), "many"));
		assertTrue(ArreoSMSUtil.reserveDirectMessageToMany(AT, CB, Arrays.asList(R1, R2), "many later"));
		assertTrue(ArreoSMSUtil.sendDirectMessagesToMany(Arrays.asList(entry(R1, "m1", AT), entry(R2, "m2", null))));
		assertTrue(ArreoSMSUtil.reserveDirectMessagesToMany(Arrays.asList(entry(R2, "m3", AT))));
		List<String> got = new ArrayList<String>();
		for (Message m : sms.received(0)) {
			// An immediate send's time is the moment it was sent, so it is logged by its length
			// (14); a reserved one is logged as AT.
			got.add(m.code + " " + m.receiver + " " + m.callback + " " + m.text + " " + (AT.equals(m.time) ? "AT" : m.time.length()));
		}
		// S001 is one receiver, S003 one text to many receivers and S002 one text per entry; the
		// order shows that messages arrive in call order and, within a call, in list order.
		assertEquals(Arrays.asList("S001 " + R1 + " " + CB + " one 14", "S001 " + R1 + " " + CB + " one later AT",
			"S003 " + R1 + " " + CB + " many 14", "S003 " + R2 + " " + CB + " many 14",
			"S003 " + R1 + " " + CB + " many later AT", "S003 " + R2 + " " + CB + " many later AT",
			"S002 " + R1 + " " + CB + " m1 AT", "S002 " + R2 + " " + CB + " m2 14", "S002 " + R2 + " " + CB + " m3 AT"), got);
	}

	@Test
	public void queryAnswersTheStateOfIssuedSids() {
		SmsHelperClient client = new SmsHelperClient();
		// Returns one sid per receiver; the entry supplies the callback and text but no receiver.
		List<String> sids = client.sendSmsOneToMany(SMS_USE_CODE.ARREO_USE, SMS_TYPE_CODE.SMS, entry(null, "q", null), Arrays.asList(R1, R2));
		assertEquals(2, sids.size());
		// every send form reads its whole reply, which the stand-in sends in two parts
		sids.add(client.sendSmsOneToOne(SMS_USE_CODE.ARREO_USE, SMS_TYPE_CODE.SMS, entry(R1, "q1", null)));
		sids.addAll(client.sendSmsManyToMany(SMS_USE_CODE.ARREO_USE, SMS_TYPE_CODE.SMS, new HashMap<String, String>(), Arrays.asList(entry(R2, "q2", AT))));
		List<String> asked = new ArrayList<String>(sids);
		// An id that was never issued must still come back, as STATE_UNKNOWN, so the reply holds
		// one map per asked id, in the order asked.
		asked.add("NEVERISSUED");
		List<Map<String, String>> expected = new ArrayList<Map<String, String>>();
		for (String sid : asked) {
			Map<String, String> m = new HashMap<String, String>();
			// The reply's SID is compared trimmed, so any padding on an issued id does not count.
			m.put("SID", sid.trim());
			m.put("STATE_CD", sids.contains(sid) ? SmsStandIn.STATE_SENT : SmsStandIn.STATE_UNKNOWN);
			expected.add(m);
		}
		assertEquals(expected, client.sendQuerySmsState(asked));
	}

	@Test
	public void messageOver80BytesIsRefusedBeforeSending() throws Exception {
		// 81 single-byte characters exceed the 80-byte limit, while 80 are accepted below.
		assertFalse(ArreoSMSUtil.sendDirectMessageToOne(CB, R1, StringUtils.repeat("x", 81)));
		assertFalse(ArreoSMSUtil.reserveDirectMessageToMany(AT, CB, Arrays.asList(R1), StringUtils.repeat("x", 81)));
		// An empty receiver list and an entry with no text are refused as well.
		assertFalse(ArreoSMSUtil.sendDirectMessageToMany(CB, new ArrayList<String>(), "x"));
		assertFalse(ArreoSMSUtil.sendDirectMessagesToMany(Arrays.asList(entry(R1, null, AT))));
		// bytes as SMS counts them (EUC-KR): a Hangul syllable takes two
		assertFalse(ArreoSMSUtil.sendDirectMessageToOne(CB, R1, StringUtils.repeat("가", 41)));
		assertTrue(ArreoSMSUtil.sendDirectMessageToOne(CB, R1, StringUtils.repeat("x", 80)));
		assertTrue(ArreoSMSUtil.sendDirectMessageToOne(CB, R1, StringUtils.repeat("가", 40)));
		// Only the two accepted sends reach the server, so any refused call that leaked through
		// would show up here.
		List<Message> m = sms.received(2);
		assertEquals(2, m.size());
		assertEquals(80, m.get(0).text.length());
		assertEquals(StringUtils.repeat("가", 40), m.get(1).text);
	}
}
