/*
 * Stand-in for the gateway and batch servers as the monitor programs see them over JMX: an RMI
 * connector at service:jmx:rmi:///jndi/rmi://127.0.0.1:PORT/jmxrmi serving the one MBean it is
 * told to register (kr.co.dranodex.pg:type=XPGServer,name=XPGServer,
 * kr.co.dranodex.pg:type=UPGServer,name=UPGServer, kr.co.dranodex.pg:name=BatchMonitor or
 * kr.co.dranodex.pg:name=UBatchMonitor), whose shutdown operation ends the stand-in.
 */
package standin;

import java.io.Closeable;
import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.NoSuchObjectException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.remote.JMXConnectorServer;
import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;

public class JmxStandIn implements Closeable {

	/** The management interface of the registered MBean. */
	public interface Server {
		void shutdown();
	}

	private final String name;
	private final int port;
	private final Registry registry;
	private final JMXConnectorServer connector;
	private final CountDownLatch ended = new CountDownLatch(1);

	/** Starts the RMI registry on port and the connector bound in it, with the MBean mbeanName registered. */
	public JmxStandIn(int port, String mbeanName) throws Exception {
		if (System.getProperty("java.rmi.server.hostname") == null) {
			System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		}
		name = mbeanName;
		this.port = port;
		MBeanServer mbs = MBeanServerFactory.newMBeanServer();
		mbs.registerMBean(new StandardMBean(new Server() {
			public void shutdown() {
				System.out.println("JMX stand-in: shutdown called on " + name);
				// The call returns first; the connector stops once the reply has gone out.
				Thread t = new Thread(() -> {
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
					}
					close();
				});
				t.setDaemon(true);
				t.start();
			}
		}, Server.class), new ObjectName(mbeanName));
		registry = LocateRegistry.createRegistry(port);
		try {
			connector = JMXConnectorServerFactory.newJMXConnectorServer(
				new JMXServiceURL("service:jmx:rmi:///jndi/rmi://127.0.0.1:" + port + "/jmxrmi"), null, mbs);
			connector.start();
		} catch (Exception e) {
			UnicastRemoteObject.unexportObject(registry, true);
			throw e;
		}
	}

	/** java standin.JmxStandIn PORT MBEAN_NAME: runs until the MBean's shutdown is called. */
	public static void main(String[] args) throws Exception {
		JmxStandIn standIn = new JmxStandIn(Integer.parseInt(args[0]), args[1]);
		System.out.println("JMX stand-in: " + args[1] + " at service:jmx:rmi:///jndi/rmi://127.0.0.1:" + args[0] + "/jmxrmi");
		standIn.ended.await();
		System.out.println("JMX stand-in: ended");
		System.exit(0);
	}

	/** Waits up to millis for the stand-in to end; true once it has. */
	public boolean awaitEnd(long millis) throws InterruptedException {
		return ended.await(millis, TimeUnit.MILLISECONDS);
	}

	/** Stops the connector and returns once the registry port is free. */
	@Override
	public synchronized void close() {
		if (ended.getCount() == 0) return;
		try {
			connector.stop();
		} catch (Exception e) {
			System.out.println("JMX stand-in: " + e);
		}
		try {
			UnicastRemoteObject.unexportObject(registry, true);
		} catch (NoSuchObjectException e) {
		}
		// The registry's accept thread releases the port a moment after the unexport.
		for (int i = 0; i < 100; i++) {
			try (ServerSocket probe = new ServerSocket(port)) {
				break;
			} catch (IOException e) {
				try {
					Thread.sleep(20);
				} catch (InterruptedException ie) {
					break;
				}
			}
		}
		ended.countDown();
	}
}
