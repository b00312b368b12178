/*
 * Runs the four monitor programs against host:port addresses read from properties files and checks
 * the SMS alerts they send to the server SmsStandInRule runs. In each test only ap1 is made to
 * answer, through a listening socket or a JmxStandIn. So ap2, if1 and if2 must each be reported
 * exactly once, in the down() format.
 */
package kr.co.dranodex.pg.monitor;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kr.co.dranodex.pg.common.CashProperties;

import org.junit.Rule;
import org.junit.Test;

import standin.JmxStandIn;
import standin.SmsStandIn.Message;
import standin.SmsStandInRule;

/** A server that is down is named in one SMS batch of event E0001; the first phone of E0001 sees each batch once. */
public class ServerCheckerTest {

	@Rule
	public final SmsStandInRule sms = new SmsStandInRule();

	private static String address(String file, String name) {
		// Loads the named properties file from the classpath through CashProperties and returns
		// the address stored under name.
		return CashProperties.getProperties("/kr/co/dranodex/pg/monitor/" + file + ".properties").getProperty(name);
	}

	private static int port(String address) {
		return Integer.parseInt(address.substring(address.indexOf(':') + 1));
	}

	private List<String> alerts() throws Exception {
		List<String> out = new ArrayList<String>();
		for (Message m : sms.received(0)) {
			// Keeping only one phone's copies counts each batch once, and sorting removes any
			// dependence on the order of sends.
			if ("01012345678".equals(m.receiver)) out.add(m.text);
		}
		Collections.sort(out);
		return out;
	}

	private static String down(String tag, String name, String address) {
		return "[" + tag + "]" + name + "(" + address + ") NOT RUNNING!!";
	}

	@Test
	public void portCheckersAlertForEachServerNotListening() throws Exception {
		String ap2 = address("taxi_gift_ap1_ap2", "ap2");
		// The socket is bound to loopback and stays open only while the AP checker runs, so the IF
		// checker afterwards finds no IF server listening.
		try (ServerSocket up = new ServerSocket(port(address("taxi_gift_ap1_ap2", "ap1")), 50, InetAddress.getLoopbackAddress())) {
			ServerDemonCheckerAP.main(new String[0]);
		}
		ServerDemonCheckerIF.main(new String[0]);
		assertEquals(Arrays.asList(down("AP", "ap2", ap2), down("IF", "if1", address("gift_gw_if1_if2", "if1")),
			down("IF", "if2", address("gift_gw_if1_if2", "if2"))), alerts());
	}

	@Test
	public void jmxCheckersAlertForEachServerNotAnswering() throws Exception {
		String ap2 = address("jmx_server_ap1_ap2", "ap2");
		// JmxStandIn serves the XPGServer MBean on ap1's port and is closed before the IF checker
		// runs.
		try (JmxStandIn up = new JmxStandIn(port(address("jmx_server_ap1_ap2", "ap1")), "kr.co.dranodex.pg:type=XPGServer,name=XPGServer")) {
			ServerJMXCheckerAP.main(new String[0]);
		}
		ServerJMXCheckerIF.main(new String[0]);
		assertEquals(Arrays.asList(down("AP", "ap2", ap2), down("IF", "if1", address("jmx_server_if1_if2", "if1")),
			down("IF", "if2", address("jmx_server_if1_if2", "if2"))), alerts());
	}
}
