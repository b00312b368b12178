/*
 * Reads a properties resource of name to host:port entries, tries a JMX connection over RMI to
 * each, logs every result and sends an E0001 SMS error tagged [IF] for each that fails. Errors
 * from loading or sending are logged and end the pass.
 */
package kr.co.dranodex.pg.monitor;

import java.util.Iterator;
import java.util.Properties;

import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

import kr.co.dranodex.pg.bz.bean.SystemNotiBean;
import kr.co.dranodex.pg.common.CashProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerJMXCheckerIF {
	private static final Logger logger = LoggerFactory.getLogger(ServerJMXCheckerIF.class);
	
	public static void main(String[] args) throws Exception {
		ServerJMXCheckerIF checker = new ServerJMXCheckerIF();
		checker.checkAll();
	}
	
	public void checkAll() {
		try {
			Properties prop = CashProperties.getProperties("/kr/co/dranodex/pg/monitor/jmx_server_if1_if2.properties");
			Iterator it = prop.keySet().iterator();
			boolean check = true;
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = prop.getProperty(key);
				if(!connect(key, value)) {
					check = false;
					// Sent once per failing entry; because the catch is outside the loop, a send
					// failure leaves the rest unchecked.
					SystemNotiBean.getInstance().doSendSmsErrorMessage("E0001", "[IF]" + key + "(" + value + ") NOT RUNNING!!", "01000000000");
				}
			}
			logger.info("Check Result:{}", check);
		} catch (Exception ex) {
			logger.error("Checker Error", ex);
		}
	}
	
	private static boolean connect(String key, String value) {
		JMXConnector jmxc = null;
		boolean connected = false;
		try {
			JMXServiceURL url = new JMXServiceURL("service:jmx:rmi:///jndi/rmi://" + value + "/jmxrmi");
			jmxc = JMXConnectorFactory.connect(url, null);
			connected = true;
		} catch (Exception ex) {
		} finally {
			if (jmxc != null) {
				try {
					jmxc.close();
				} catch (Exception ex) {
				}
			}
		}
		logger.info(key + ":" + value + ":" + connected);
		return connected;
	}
}
