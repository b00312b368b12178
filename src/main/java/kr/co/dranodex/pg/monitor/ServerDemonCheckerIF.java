/*
 * Reads a properties resource of name to host:port entries, opens and closes a TCP socket to each,
 * logs every result and sends an E0001 SMS error tagged [IF] for each unreachable one. A failure
 * while loading or sending is logged and ends the pass.
 */
package kr.co.dranodex.pg.monitor;

import java.net.Socket;
import java.util.Iterator;
import java.util.Properties;

import kr.co.dranodex.pg.bz.bean.SystemNotiBean;
import kr.co.dranodex.pg.common.CashProperties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerDemonCheckerIF {
	private static final Logger logger = LoggerFactory.getLogger(ServerDemonCheckerIF.class);
	
	public static void main(String[] args) throws Exception {
		ServerDemonCheckerIF checker = new ServerDemonCheckerIF();
		checker.checkAll();
	}

	public void checkAll() {
		try {
			Properties prop = CashProperties.getProperties("/kr/co/dranodex/pg/monitor/gift_gw_if1_if2.properties");
			Iterator it = prop.keySet().iterator();
			boolean check = true;
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = prop.getProperty(key);
				if(!connect(key, value)) {
					check = false;
					// Each failing entry sends its own message; an exception here is caught
					// outside the loop, so later entries go unchecked.
					SystemNotiBean.getInstance().doSendSmsErrorMessage("E0001", "[IF]" + key + "(" + value + ") NOT RUNNING!!", "01000000000");
				}
			}
			logger.info("Check Result:{}", check);
		} catch (Exception ex) {
			logger.error("Checker Error", ex);
		}
	}

	/**
	 * The value splits at its first colon with only the port trimmed: "b: 8100" gives host "b",
	 * port 8100; a missing colon or bad port throws and yields false.
	 */
	private static boolean connect(String key, String value) {
		Socket socket = null;
		boolean connected = false;
		try {
			int idx = value.indexOf(":");
			String ip = value.substring(0, idx);
			int port = Integer.parseInt(value.substring(idx + 1).trim());
			socket = new Socket(ip, port);
			connected = true;
		} catch (Exception ex) {
		} finally {
			if(socket != null) {
				try {
					socket.close();
				} catch (Exception ex) {}
			}
		}
		logger.info(key + ":" + value + ":" + connected);
		return connected;
	}
}
