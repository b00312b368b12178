/*
 * Runs Shutdown and UShutdown against a JmxStandIn on a free local port and checks both the last
 * line each program prints and whether the JmxStandIn ended. Shutdown acts on the XPGServer or
 * BatchMonitor MBean, and UShutdown on UPGServer or UBatchMonitor. With only the other program's
 * MBean registered, each prints a failure line.
 */
package kr.co.dranodex.pg.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.Test;

import standin.JmxStandIn;

public class ShutdownTest {

	private static final String XPG = "kr.co.dranodex.pg:type=XPGServer,name=XPGServer", UPG = "kr.co.dranodex.pg:type=UPGServer,name=UPGServer";

	/**
	 * Lets each program's static main be passed as a method reference.
	 */
	private interface Program {
		void main(String[] args) throws Exception;
	}

	/** Runs the program against a fresh stand-in holding mbean; returns its last line, plus " ended" once the stand-in has ended. */
	private static String run(Program program, String mbean) throws Exception {
		int port;
		// Binding port 0 yields a free port number, which is released before JmxStandIn binds it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (JmxStandIn target = new JmxStandIn(port, mbean)) {
			// System.out is redirected only around the call and restored in finally.
			System.setOut(new PrintStream(buf, true));
			try {
				program.main(new String[] {"127.0.0.1:" + port});
			} finally {
				System.setOut(out);
			}
			// Only the last printed line is compared; earlier lines are ignored.
			String[] lines = buf.toString().trim().split("\n");
			String result = lines[lines.length - 1].trim();
			// The wait passed to awaitEnd is 5000 only after a line ending in "...", and 0 after a
			// failure line.
			return result + (target.awaitEnd(result.endsWith("...") ? 5000 : 0) ? " ended" : "");
		}
	}

	@Test
	public void shutdownStopsTheServerOrItsBatch() throws Exception {
		assertEquals("shutdown Call... ended", run(Shutdown::main, XPG));
		assertEquals("shutdown Call... ended", run(Shutdown::main, "kr.co.dranodex.pg:name=BatchMonitor"));
	}

	@Test
	public void ushutdownStopsTheServerOrItsBatch() throws Exception {
		assertEquals("shutdown Call... ended", run(UShutdown::main, UPG));
		assertEquals("shutdown Call... ended", run(UShutdown::main, "kr.co.dranodex.pg:name=UBatchMonitor"));
	}

	/** Each program leaves alone a server that carries only the other one's MBeans. */
	@Test
	public void withoutItsMBeansTheCallFails() throws Exception {
		assertEquals("shutdown Call Failure", run(Shutdown::main, UPG));
		assertEquals("shutdown Call Failure", run(UShutdown::main, XPG));
	}
}
