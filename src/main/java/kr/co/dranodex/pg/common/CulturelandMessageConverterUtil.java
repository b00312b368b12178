/*
 * Fetches the response description for a code class and response code through CommonBiz, returning
 * the row's desc1 value or null.
 */
package kr.co.dranodex.pg.common;

import java.sql.SQLException;

import kr.co.dranodex.pg.common.biz.CommonBiz;
import kr.co.dranodex.pg.document.Box;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class CulturelandMessageConverterUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(CulturelandMessageConverterUtil.class);


	/**
	 * 메시지를 가져온다.
	 * @param codeCl
	 * @param respCode
	 * @return
	 */
	public static String getMessage(String codeCl, String respCode) {
		try {
			Box resultMsgBox = CommonBiz.selectCultureLandRespMessage(codeCl, respCode);
			// No matching row and an SQLException both give null, so callers cannot tell them
			// apart.
			if(resultMsgBox == null) return null;
			return resultMsgBox.getString("desc1");
		} catch(SQLException e) {
			LOGGER.error("ERROR : {}", e);
			return null;
		}
	}

}
