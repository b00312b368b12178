/*
 * A lazily created singleton that loads message texts once from a classpath properties resource
 * and looks them up by id. If loading fails, the constructor only logs the error, so prop stays
 * empty and every lookup returns null or the given default.
 */
package kr.co.dranodex.pg.common;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TXSVRResultMessage {
	private static final Logger LOGGER = LoggerFactory.getLogger(TXSVRResultMessage.class);

	private static TXSVRResultMessage instance; 
	
	private Properties prop = new Properties();
	private TXSVRResultMessage() {
		try {
			initialize();
		}catch (Exception ex) {
			LOGGER.error("Common Message init Error", ex);
		}
	}
	
	/**
	 * Replaces prop only when the resource loads, so calling this again reloads the messages.
	 */
	public void initialize() throws Exception {
		Properties prop2 = CashProperties.getProperties("/kr/co/dranodex/pg/common/txsvr_message.properties");
		if (prop2 != null) {
			prop = prop2;
		} else {
			throw new Exception("Not Found Properties");
		}
	}
	
	public static TXSVRResultMessage getInstance() {
		synchronized (TXSVRResultMessage.class) {
			if (instance == null) {
				instance = new TXSVRResultMessage();
			}
		}
		return instance;
	}
	
	public String getMessage(String id) {
		if (StringUtils.isEmpty(id)) {
			return null;
		}
		return prop.getProperty(id);
		
	}
	
	/**
	 * Returns def both for an empty id and for an id that is not in the properties.
	 */
	public String getMessage(String id, String def) {
		if (StringUtils.isEmpty(id)) {
			return def;
		}
		return prop.getProperty(id, def);
		
	}

}
