package kr.co.dranodex.pg.common;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;

import kr.co.dranodex.pg.bz.Functions;
import kr.co.dranodex.pg.document.Box;

/**
 *   정보제공PG사 온라인 결제 메시지 매핑처리 Util
 *
 */
public class OnlinePGMessageConvertUtils {

	/**
	 * 정보제공사 메시지를 변환한다.
	 * 
	 * @param client
	 * @param codeCl
	 * @param respCode
	 * @return
	 */
	public static Box convert(SqlMapClient client, String codeCl, String respCode) {
        // The lookup keys are code_cl and code1. Returns null on SQLException; otherwise returns
        // whatever the query gives.
        try {
	        Box box = new Box();
	        box.put("code_cl", codeCl);
	        box.put("code1", respCode);
		    return Functions.selectGlobalMappingResultMessage(client, box);
        }
        catch (SQLException e) {
            return null;
        }
	}
	
}
