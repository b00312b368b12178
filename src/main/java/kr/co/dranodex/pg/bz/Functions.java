package kr.co.dranodex.pg.bz;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;

import kr.co.dranodex.pg.document.Box;

/**
 * 업무 공통 조회
 */
public class Functions {

	/**
	 * 정보제공사 결과코드(code_cl, code1)의 매핑 메시지를 조회한다. 없으면 null.
	 */
	public static Box selectGlobalMappingResultMessage(SqlMapClient client, Box box) throws SQLException {
		return (Box) client.queryForObject("dranodex.pg.bz.global_mapping.select.by_code_cl_code1", box);
	}
}
