/*
 * Command-line tool that asks a JMX server, given as host:port in the first argument, to shut down
 * through the UPGServer MBean or else UBatchMonitor, then reconnects to judge the result. It
 * prints whether the call counts as made; other errors are printed and rethrown.
 */
package kr.co.dranodex.pg.monitor;

import java.io.IOException;
import java.rmi.UnmarshalException;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class UShutdown {

	public static void main(String[] args) throws Exception {
		JMXConnector jmxc = null;
		
		try {			
			boolean stopCall = false;
			
			JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + args[0] + "/jmxrmi");
			jmxc = JMXConnectorFactory.connect(url, null);
			MBeanServerConnection mbsc = jmxc.getMBeanServerConnection();
			
			ObjectName mbeanName1 = new ObjectName("kr.co.dranodex.pg:type=UPGServer,name=UPGServer");
			Set set1 = mbsc.queryNames(mbeanName1, null);
			if(set1 != null && set1.size() > 0) {
				try {
					mbsc.invoke(mbeanName1, "shutdown", null, null);
					stopCall = true;
				} catch(UnmarshalException e) {
					e.printStackTrace();
					stopCall = true;
				}
			}
			
			ObjectName mbeanName2 = new ObjectName("kr.co.dranodex.pg:name=UBatchMonitor");
			// UBatchMonitor is tried only if the server MBean call did not count as sent; any
			// exception from it counts as sent.
			if(!stopCall) {
				Set set2 = mbsc.queryNames(mbeanName2, null);
				if(set2 != null && set2.size() > 0) {
					try {
						mbsc.invoke(mbeanName2, "shutdown", null, null);
						stopCall = true;
					} catch(Exception e) {
						stopCall = true;
					}
				}
			}
			
			try {
				jmxc.close();
			} catch(Exception ex) {}
			try {
				// An IOException here is printed and counts as success; a successful reconnect
				// leaves stopCall unchanged, and that connector is closed in finally.
				jmxc = JMXConnectorFactory.connect(url, null);
			} catch(IOException e) {
				e.printStackTrace();
				stopCall = true;
			}
			
			// Failure is printed only when neither MBean call counted as sent and the reconnect
			// succeeded.
			if(stopCall) {
				System.out.println("shutdown Call...");
			} else {
				System.out.println("shutdown Call Failure");
			}
			
		} catch(Exception ex) {
			ex.printStackTrace();
			System.out.println("shutdown Call Failure");
			throw ex;
		} finally {
			if(jmxc != null) {
				try {
					jmxc.close();
				} catch(Exception ex) {}
			}
		}

	}
}
