/*
 * JUnit rule that starts an SmsStandIn on Config's sms.server.port and sms.helper.port before each
 * test and closes it afterwards, so each test reads messages from its own instance through
 * received.
 */
package standin;

import java.util.List;

import kr.co.dranodex.pg.common.Config;

import org.junit.rules.ExternalResource;

/**
 * Runs an SmsStandIn on the SMS ports of xpg.properties around each test.
 */
public class SmsStandInRule extends ExternalResource {
	private SmsStandIn sms;

	@Override
	protected void before() throws Throwable {
		Config c = Config.getInstance();
		// A missing key falls back to the default port 0.
		sms = new SmsStandIn(c.getInt("sms.server.port", 0), c.getInt("sms.helper.port", 0));
	}

	@Override
	protected void after() {
		try {
			sms.close();
		} catch (Exception e) {
			// after() cannot throw checked exceptions, so a failed close is rethrown unchecked,
			// which fails the test.
			throw new IllegalStateException(e);
		}
	}

	public List<SmsStandIn.Message> received(int count) throws InterruptedException {
		return sms.received(count);
	}
}
