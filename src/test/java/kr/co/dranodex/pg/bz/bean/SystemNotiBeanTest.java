/*
 * Checks that SystemNotiBean sends an error text by SMS to each phone of an event's members,
 * captured by the sms rule. With a callback number both texts go in one frame with code S003;
 * without one each phone gets its own frame with no code or callback.
 */
package kr.co.dranodex.pg.bz.bean;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.junit.Rule;
import org.junit.Test;

import standin.SmsStandIn.Message;
import standin.SmsStandInRule;

/** Event E0001 of /system_noti.xml names groups system (admin, operator) and night (operator). */
public class SystemNotiBeanTest {

	private static final List<String> PHONES = Arrays.asList("01012345678", "01087654321");

	@Rule
	public final SmsStandInRule sms = new SmsStandInRule();

	/**
	 * Turns each captured message into "frame code receiver callback text" so a whole batch
	 * compares as one list.
	 */
	private static List<String> lines(List<Message> messages) {
		List<String> out = new ArrayList<String>();
		for (Message m : messages) {
			out.add(m.frame + " " + m.code + " " + m.receiver + " " + m.callback + " " + m.text);
		}
		return out;
	}

	@Test
	public void errorMessageGoesInOneBatchToEachEventPhoneOnce() throws Exception {
		SystemNotiBean bean = SystemNotiBean.getInstance();
		// The event has two members, matching the two phones expected below.
		assertEquals(2, bean.getEventMember("E0001").size());
		bean.doSendSmsErrorMessage("E0001", "batch failed", "0215440000");
		// An event with no members adds no line, so the checked list still holds only the two
		// E0001 texts.
		bean.doSendSmsErrorMessage("E9999", "nobody", "0215440000");
		assertEquals(Arrays.asList("1 S003 " + PHONES.get(0) + " 0215440000 batch failed",
			"1 S003 " + PHONES.get(1) + " 0215440000 batch failed"), lines(sms.received(0)));
	}

	@Test
	public void errorMessageWithoutCallbackGoesThroughSMSUtil() throws Exception {
		SystemNotiBean.getInstance().doSendSmsErrorMessage("E0001", "batch failed");
		// Frames 1 and 2 show each phone went out separately, and the null code and callback print
		// as "null".
		assertEquals(Arrays.asList("1 null " + PHONES.get(0) + " null batch failed",
			"2 null " + PHONES.get(1) + " null batch failed"), lines(sms.received(2)));
	}
}
