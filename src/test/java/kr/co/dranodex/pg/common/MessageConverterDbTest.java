/*
 * Seeds code rows through CommonBizTest.sql and checks the lookup rule of each of the three
 * message converters. OnlinePGMessageConvertUtils reads tb_global_mapping and returns a Box.
 * Unknown codes give null in every converter.
 */
package kr.co.dranodex.pg.common;

import static kr.co.dranodex.pg.common.biz.CommonBizTest.sql;
import static org.junit.Assert.*;

import kr.co.dranodex.pg.common.db.SqlMapMgrP;

import org.junit.Test;

public class MessageConverterDbTest {

	@Test
	public void messagesFromCodeTables() throws Exception {
		// Deleting the TX rows first lets the test run again without duplicate keys.
		sql("DELETE FROM tb_code WHERE code_cl = 'TXVAN'", "DELETE FROM tb_global_mapping WHERE code_cl = 'TXPG'",
				"INSERT INTO tb_code VALUES ('TXVAN', '00AB', 'Van AB', NULL), ('TXVAN', '12AB', 'raw', NULL), ('TXVAN', '12', 'Two', NULL)",
				"INSERT INTO tb_global_mapping VALUES ('TXPG', 'E1', 'PG E1')");
		// a 4-character code is looked up with its first 2 characters as 00
		assertEquals("Van AB", OnlineVanMessageConverterUtil.getMessage("TXVAN", "12AB"));
		assertEquals("Two", OnlineVanMessageConverterUtil.getMessage("TXVAN", "12"));
		assertNull(OnlineVanMessageConverterUtil.getMessage("TXVAN", "99"));
		// CulturelandMessageConverterUtil looks up the full code, so "12AB" finds the 'raw' row
		// instead of the one for "00AB".
		assertEquals("raw", CulturelandMessageConverterUtil.getMessage("TXVAN", "12AB"));
		assertNull(CulturelandMessageConverterUtil.getMessage("TXVAN", "99"));
		assertEquals("PG E1", OnlinePGMessageConvertUtils.convert(SqlMapMgrP.getSqlMap(), "TXPG", "E1").getString("desc1"));
		assertNull(OnlinePGMessageConvertUtils.convert(SqlMapMgrP.getSqlMap(), "TXPG", "E2"));
	}
}
