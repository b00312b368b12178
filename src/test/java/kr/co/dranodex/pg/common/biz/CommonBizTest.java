/*
 * Runs CommonBiz queries and writes against a live database, reached through the Config jdbc
 * settings and SqlMapMgrP. Class setup deletes earlier test rows from every table it touches and
 * then inserts a fixed data set, so each test reads known rows and a rerun starts clean. The sql
 * helper runs raw statements, both to seed rows and to read back what the write methods stored. b
 * builds a Box from key and value pairs, and col joins one column of a result list for short
 * string comparisons. MessageConverterDbTest reuses sql to seed its own rows.
 */
package kr.co.dranodex.pg.common.biz;

import static kr.co.dranodex.pg.common.biz.CommonBiz.*;
import static org.junit.Assert.*;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import kr.co.dranodex.pg.common.Config;
import kr.co.dranodex.pg.common.db.SqlMapMgrP;
import kr.co.dranodex.pg.common.mail.MailTemplateManager;
import kr.co.dranodex.pg.document.Box;

import org.junit.BeforeClass;
import org.junit.Test;

/** Rows under test keys starting with TX; needs src/main/resources/sql/schema.sql loaded. */
public class CommonBizTest {

	/**
	 * Merchant id of the seeded merchant; most seeded rows belong to it.
	 */
	static final String M = "TXMID00001";

	/** Runs plain SQL on the configured database; returns the first column of the last query. */
	public static String sql(String... qs) throws SQLException {
		// Each call opens and closes its own connection, which auto-commits by JDBC default, so
		// seeded rows are visible to the SqlMapClient right away.
		Config c = Config.getInstance();
		try (Connection k = DriverManager.getConnection(c.getProperty("jdbc.url"), c.getProperty("jdbc.username"), c.getProperty("jdbc.password"));
				Statement st = k.createStatement()) {
			String r = null;
			for (String q : qs) {
				// execute returns true only for statements that produce a result set, so updates
				// leave r unchanged. A query with no rows sets r to null, and only the last
				// query's first column is returned.
				if (st.execute(q)) {
					ResultSet rs = st.getResultSet();
					r = rs.next() ? rs.getString(1) : null;
				}
			}
			return r;
		}
	}

	/**
	 * Arguments come in key, value order; for example b("tid", "TXC1") gives a Box with one entry.
	 * An odd count throws ArrayIndexOutOfBoundsException at the last key.
	 */
	static Box b(String... kv) {
		Box b = new Box();
		for (int i = 0; i < kv.length; i += 2)
			b.put(kv[i], kv[i + 1]);
		return b;
	}

	/**
	 * Joins the values in list order; for example, rows with tid TXC1 and TXC2 give "TXC1,TXC2",
	 * and an empty list gives "".
	 */
	static String col(List<Box> l, String k) {
		StringBuilder sb = new StringBuilder();
		for (Box b : l)
			sb.append(sb.length() > 0 ? "," : "").append(b.getString(k));
		return sb.toString();
	}

	@BeforeClass
	public static void rows() throws Exception {
		// Each entry has the form table:column, and the LIKE 'TX%' delete on that column removes
		// rows left by earlier runs. Table and column names are joined into the SQL text straight
		// from this fixed list.
		for (String tk : ("tb_emp:emp_id tb_merchant:mid tb_merchant_key:mid tb_mer_svc:mid tb_ninst_fee:mid tb_fnno:mid tb_cpid:mid "
				+ "tb_card_member:mid tb_join_info:mid tb_spay_merchant:mid tb_spay_muid_info:muid tb_goods:mid tb_sale_sms_email:mid "
				+ "tb_point_card:mid tb_event_merchant:mid tb_event_card:event_id tb_card_trans:tid tb_bank_trans:tid tb_cellphone_trans:tid "
				+ "tb_vacct_trans:tid tb_cp_trans:tid tb_escrow_trans:tid tb_trans_req:tid tb_rcpt_trans:tid tb_cash_issue_trans:tid "
				+ "tb_payreq_trans:rid tb_channel_temp:moid tb_cellphone_auth:tid tb_isp_auth:tid tb_visa_auth:tid tb_ilk_auth:tid "
				+ "tb_eg_device_info:n_member tb_eg_push_goji:n_member tb_code:code_cl tb_vbank_info:fn_cd tb_bank_info:bank_cd "
				+ "tb_key_in_cl:fn_cd tb_banner:banner_id tb_mail_template:id").split(" ")) {
			String[] p = tk.split(":");
			sql("DELETE FROM " + p[0] + " WHERE " + p[1] + " LIKE 'TX%'");
		}
		// tb_day has no TX key, so its seeded day is deleted by value. The seed includes five card
		// transactions TXC1 to TXC5 worth 1000 times i, with mall user U1 only for i below 3. TXCD
		// codes are 01 without an order_no, 02 with 2 and 03 with 1. Two event periods overlap
		// from 19990115 to 19990131. Fn code TX01 has fn_no rows for two merchants, and one cash
		// issue amount is negative.
		sql("DELETE FROM tb_day WHERE day = '19990101'",
				"INSERT INTO tb_emp VALUES ('TXEMP', 'pw')",
				"INSERT INTO tb_merchant VALUES ('TXMID00001', 'Shop', '06')",
				"INSERT INTO tb_merchant_key VALUES ('TXMID00001', 'KEY')",
				"INSERT INTO tb_mer_svc VALUES ('TXMID00001', '01', '02'), ('TXMID00001', '03', '04')",
				"INSERT INTO tb_ninst_fee VALUES ('TXMID00001', '02:03')",
				"INSERT INTO tb_fnno VALUES ('TXMID00001', 'TX01', 'FN1'), ('TXMID00002', 'TX01', 'FN2')",
				"INSERT INTO tb_cpid VALUES ('TXMID00001', 'TX01', 'C1', '1', 'CP1'), ('TXMID00001', 'TX01', 'C1', '2', 'CP2')",
				"INSERT INTO tb_card_member VALUES ('TXMID00001', 'TX01', '01', 'Y')",
				"INSERT INTO tb_join_info VALUES ('TXMID00001', 'TX01'), ('TXMID00001', 'TX02')",
				"INSERT INTO tb_spay_merchant VALUES ('TXMID00001', 'Spay')",
				"INSERT INTO tb_spay_muid_info VALUES ('TXMUID', '0')",
				"INSERT INTO tb_goods VALUES ('TXG1', 'TXMID00001', 'Book')",
				"INSERT INTO tb_sale_sms_email VALUES ('TXMID00001', '0100', 'a@b.c')",
				"INSERT INTO tb_point_card VALUES ('TXMID00001', 'TX01', 'Point')",
				"INSERT INTO tb_event_merchant VALUES ('TXMID00001', 'TXEV')",
				"INSERT INTO tb_event_card VALUES ('TXEV', 'TX01', '19990101', '19990131'), ('TXEV', 'TX02', '19990115', '19990215')",
				"INSERT INTO tb_card_trans SELECT 'TXC' || i, 'TXMID00001', CASE WHEN i < 3 THEN 'U1' END, 1000 * i FROM generate_series(1, 5) i",
				"INSERT INTO tb_bank_trans SELECT 'TXB' || i, 'TXMID00001', i FROM generate_series(1, 3) i",
				"INSERT INTO tb_vacct_trans SELECT 'TXV' || i, 'VT' || i, 'TXMID00001', i FROM generate_series(1, 3) i",
				"INSERT INTO tb_cp_trans SELECT 'TXP' || i, 'TXMID00001', i FROM generate_series(1, 3) i",
				"INSERT INTO tb_cellphone_trans VALUES ('TXH1', 'TXMID00001', 300)",
				"INSERT INTO tb_escrow_trans VALUES ('TXE1', 'TXMID00001', 400)",
				"INSERT INTO tb_trans_req VALUES ('TXC1', 'TXMID00001', 'ORDER1')",
				"INSERT INTO tb_rcpt_trans VALUES ('TXR1', 'TXC1', 1000)",
				"INSERT INTO tb_cash_issue_trans VALUES ('TXI1', 'TXC1', 1000), ('TXI2', 'TXC1', -1000)",
				"INSERT INTO tb_payreq_trans VALUES ('TXRID1', 'TXC1', 'TXMID00001', 1000)",
				"INSERT INTO tb_channel_temp VALUES ('TXMOID', '01')",
				"INSERT INTO tb_cellphone_auth VALUES ('TXH1', '0101')",
				"INSERT INTO tb_code VALUES ('TXCD', '01', 'One', NULL), ('TXCD', '02', 'Two', 2), ('TXCD', '03', 'Three', 1)",
				"INSERT INTO tb_day VALUES ('19990101', 'Y')",
				"INSERT INTO tb_vbank_info VALUES ('TX01', 'VBank')",
				"INSERT INTO tb_bank_info VALUES ('TX01', 'Bank')",
				"INSERT INTO tb_key_in_cl VALUES ('TX01', 'Y')",
				"INSERT INTO tb_banner VALUES ('TXBN2', 'TXPOS', 'u2'), ('TXBN1', 'TXPOS', 'u1')",
				"INSERT INTO tb_mail_template VALUES ('TXMAIL', 'Hi', 'Body')");
	}

	@Test
	public void merchantLookups() throws Exception {
		// The client c is passed to the overloads that take it explicitly; the other methods fetch
		// their own.
		SqlMapClient c = SqlMapMgrP.getSqlMap();
		// One Box supplies the keys that all the merchant lookups below need.
		Box m = b("mid", M, "svc_cd", "01", "fn_cd", "TX01", "cp_cd", "C1", "goods_cl", "2", "emp_id", "TXEMP");
		assertEquals("pw", getUserPasswordByEmp(m).getString("password"));
		assertEquals("Shop", getMemberInfo(m).getString("mer_nm"));
		assertEquals("Shop", getMemberInfoForMpg(m).getString("mer_nm"));
		assertEquals("02", getMerSvc(m).getString("svc_prdt_cd"));
		// Both tb_mer_svc rows come back in svc_cd order.
		assertEquals("01,03", col(getMerSvcSvcCd(m), "svc_cd"));
		assertEquals("02,04", col(getSvcCd(c, m), "svc_prdt_cd"));
		assertEquals("KEY", getMemberKey(m).getString("mer_key"));
		assertEquals("02:03", getNinstFee(m).getString("ninst_mon"));
		assertEquals("06", getMerchantLimitInstNmByMid(m).getString("limit_instmn"));
		// Both lookups return FN1, the tb_fnno row for this mid and TX01; FN2 belongs to
		// TXMID00002.
		assertEquals("FN1", getCPIDInfo(m).getString("fn_no"));
		assertEquals("FN1", getCardFnCdInfo(m).getString("fn_no"));
		assertEquals("CP1,CP2", col(selectCPID(m), "cpid"));
		// goods_cl "2" narrows the two CP rows down to CP2.
		assertEquals("CP2", col(selectCPIDGoodsCl(m), "cpid"));
		assertEquals("Y", col(selectAuthTypeAndKeyInClByMid(m), "keyin_cl"));
		// Returns both tb_join_info rows, not only the fn_cd that has a tb_card_member row.
		assertEquals("TX01,TX02", col(getMajorCardMember(m), "fn_cd"));
		assertEquals("Spay", col(getSpayMerchantInfo(c, m), "mer_nm"));
		// missing keys: null for one row, empty for a list
		Box x = b("mid", "TXNONE", "svc_cd", "01", "fn_cd", "TX01", "emp_id", "TXNONE");
		assertNull(getMemberInfo(x));
		assertNull(getUserPasswordByEmp(x));
		// The merchant exists but has no tb_fnno row for TX02, so the result is null.
		assertNull(getCardFnCdInfo(b("mid", M, "fn_cd", "TX02")));
		assertTrue(getMerSvcSvcCd(x).isEmpty());
	}

	@Test
	public void transactionLookups() throws Exception {
		SqlMapClient c = SqlMapMgrP.getSqlMap();
		// getLong reads the card amount as a number, while the other amounts are compared as
		// strings.
		assertEquals(1000L, getCardTransInfo(b("tid", "TXC1")).getLong("amt"));
		assertEquals(M, getCardTransInfo(b("tid", "TXC1")).getString("mid"));
		assertEquals("2", getBankTransInfo(b("tid", "TXB2")).getString("amt"));
		assertEquals("300", getMobileTransInfo(b("tid", "TXH1")).getString("amt"));
		assertEquals("400", getEscrowTransByTid(b("tid", "TXE1")).getString("amt"));
		assertEquals("ORDER1", checkOID(b("tid", "TXC1")).getString("moid"));
		// The receipt is found through its org_tid, which points at TXC1.
		assertEquals("TXR1", getRcptTrans(b("org_tid", "TXC1")).getString("tid"));
		assertEquals("TXC1", selectPayReqTransByRid(b("rid", "TXRID1")).getString("tid"));
		assertEquals("VT2", selectVacctTransVtidByTid(b("tid", "TXV2")).getString("vtid"));
		// Only TXC1 and TXC2 were seeded with mall user U1.
		assertEquals("TXC1,TXC2", col(getPayCardTransDuplicateHist(b("mid", M, "mall_user_id", "U1")), "tid"));
		assertEquals("01", getChannelTypeByMoid(b("moid", "TXMOID")).getString("channel_type"));
		assertEquals("0101", col(getCheckCellphoneAuth(c, b("tid", "TXH1")), "phone_no"));
		assertEquals("Book", col(getGoodsInfo(c, b("mid", M)), "goods_nm"));
		assertEquals("a@b.c", col(getSaleSMSAndEmailList(c, b("mid", M)), "email"));
		assertNull(getCardTransInfo(b("tid", "TXNONE")));
		assertNull(checkOID(b("tid", "TXNONE")));
		assertNull(getIlkAuth(c, b("tid", "TXNONE")));
		assertTrue(getPayCardTransDuplicateHist(b("mid", M, "mall_user_id", "U9")).isEmpty());
	}

	@Test
	public void codeLookups() throws Exception {
		// One Box supplies every key the code lookups need; code_cl and col_nm both name TXCD.
		Box k = b("code_cl", "TXCD", "col_nm", "TXCD", "code1", "02", "bank_cd", "01", "fn_cd", "TX01", "mid", M,
				"day", "19990101", "position", "TXPOS", "event_dt", "19990120");
		// Returns all three TXCD rows in code1 order.
		assertEquals("01,02,03", col(getCode(k), "code1"));
		assertEquals("Two", getFnNmCode1(k).getString("desc1"));
		assertEquals("Two", selectCardOnlineVanMessage("TXCD", "02").getString("desc1"));
		assertEquals("Three", selectCultureLandRespMessage("TXCD", "03").getString("desc1"));
		assertNull(selectCardOnlineVanMessage("TXCD", "04"));
		// getCardName and getPointCard return the text form of a list of maps, so the braces and
		// the equals sign are part of the expected value.
		assertEquals("[{desc1=One}]", getCardName(k));
		assertEquals("[{point_nm=Point}]", getPointCard(k));
		// ranked card codes come in order_no order, the rest are the unranked ones
		assertEquals("03,02", col(getMajorCardCode(k), "code1"));
		assertEquals("01", col(getOtherCardCode(k), "code1"));
		assertEquals("01,02,03", col(getForeignCardCode(k), "code1"));
		// contains is used because getVbankInfo also lists rows that were not seeded by this
		// class.
		assertTrue(col(getVbankInfo(), "fn_nm").contains("VBank"));
		assertEquals("VBank", getVBankInfo(k).getString("fn_nm"));
		assertEquals("Bank", getBankName(b("bank_cd", "TX01")).getString("bank_nm"));
		assertEquals("Y", getDay(k).getString("holiday_yn"));
		assertEquals("Y", getCardKeyincl(k).getString("key_in_cl"));
		assertEquals("TXEV", col(getEventMerchant(k), "event_id"));
		// fn_no values for TX01 come from both merchants.
		assertEquals("FN1,FN2", col(getFnNoCardCode(k), "fn_no"));
		// The banners come back as u1,u2 although they were inserted in the opposite order.
		assertEquals("u1,u2", col(selectBannerList(k), "banner_url"));
		// event periods include both end days
		assertEquals("TX01,TX02", col(getEventCard(k), "fn_cd"));
		// 19990215 is the last day of TX02's period, so it still matches.
		assertEquals("TX02", col(getEventCardCode(b("event_dt", "19990215", "fn_cd", "TX02")), "fn_cd"));
		// 19990101 is TX01's first day and falls before TX02's period starts.
		assertEquals("TX01", col(getEventCard(b("event_dt", "19990101")), "fn_cd"));
		// The day after TX02's period ends matches nothing.
		assertEquals("", col(getEventCardCode(b("event_dt", "19990216", "fn_cd", "TX02")), "fn_cd"));
		// MailTemplateManager loads the seeded TXMAIL row through the given client.
		assertEquals("Hi", MailTemplateManager.getInstance().getTemplate(SqlMapMgrP.getSqlMap(), "TXMAIL").getTitle());
	}

	@Test
	public void writes() throws Exception {
		SqlMapClient c = SqlMapMgrP.getSqlMap();
		// These rows use tid TXA1, so the cleanup in rows() removes them before the next run.
		insertISPAuth(b("tid", "TXA1", "auth_data", "isp"));
		insertVisaAuth(b("tid", "TXA1", "auth_data", "visa"));
		insertIlkAuth(b("tid", "TXA1", "auth_data", "ilk"));
		assertEquals("isp", sql("SELECT auth_data FROM tb_isp_auth WHERE tid = 'TXA1'"));
		assertEquals("visa", sql("SELECT auth_data FROM tb_visa_auth WHERE tid = 'TXA1'"));
		assertEquals("ilk", getIlkAuth(c, b("tid", "TXA1")).getString("auth_data"));
		// a failed insert throws and leaves the client usable
		try {
			// Inserting tid TXA1 again without auth_data must throw SQLException; the lookups
			// below then show the client still works.
			insertISPAuth(b("tid", "TXA1"));
			fail();
		} catch (SQLException e) {
		}
		// Returns "0" for a member with no device row and "1" once a row exists.
		assertEquals("0", getEgDeviceInfo("TXMEM"));
		assertEquals(1, insertEgDeviceInfo(b("n_member", "TXMEM", "device_id", "d1")));
		assertEquals("1", getEgDeviceInfo("TXMEM"));
		// Updates return the number of affected rows: 1 for TXMEM, and 0 without an exception for
		// an unknown member.
		assertEquals(1, updateEgDeviceInfo(b("n_member", "TXMEM", "device_id", "d2")));
		assertEquals(0, updateEgDeviceInfo(b("n_member", "TXNONE", "device_id", "d2")));
		assertEquals("d2", sql("SELECT device_id FROM tb_eg_device_info WHERE n_member = 'TXMEM'"));
		assertEquals(1, insertEgPushGoji(c, b("n_member", "TXMEM", "push_msg", "hello")));
		assertEquals("hello", sql("SELECT push_msg FROM tb_eg_push_goji WHERE n_member = 'TXMEM'"));
		// updatePayState also returns the number of affected rows.
		assertEquals(1, updatePayState(c, b("muid", "TXMUID", "pay_state", "1")));
		assertEquals(0, updatePayState(c, b("muid", "TXNONE", "pay_state", "1")));
		assertEquals("1", sql("SELECT pay_state FROM tb_spay_muid_info WHERE muid = 'TXMUID'"));
	}

	@Test
	public void pagedLists() throws Exception {
		Box m = b("mid", M);
		// Pages start at 0 with a size of 2: page 1 gives the third and fourth rows, page 2 only
		// the fifth, and page 3 nothing.
		assertEquals("TXC1,TXC2", col(getCardTransList(m, 0, 2), "tid"));
		assertEquals("TXC3,TXC4", col(getCardTransList(m, 1, 2), "tid"));
		assertEquals("TXC5", col(getCardTransList(m, 2, 2), "tid"));
		assertEquals("", col(getCardTransList(m, 3, 2), "tid"));
		// Page 1 with size 2 leaves only TXB3, and page 1 with size 1 gives the second vacct row,
		// VT2.
		assertEquals("TXB3", col(getBankTransList(m, 1, 2), "tid"));
		assertEquals("VT2", col(getVacctTransList(m, 1, 1), "vtid"));
		assertEquals("TXP1,TXP2,TXP3", col(getCPTransList(m, 0, 10), "tid"));
		// Counts come back as a one-row list whose cnt column holds the count as text; an unknown
		// mid gives "0".
		assertEquals("5", col(getCardTransCnt(m), "cnt"));
		assertEquals("3", col(getBankTransCnt(m), "cnt"));
		assertEquals("3", col(getVacctTransCnt(m), "cnt"));
		assertEquals("3", col(getCPTransCnt(m), "cnt"));
		assertEquals("0", col(getCardTransCnt(b("mid", "TXNONE")), "cnt"));
		// Both cash issue rows for TXC1 are listed, including the one with a negative amount.
		assertEquals("TXI1,TXI2", col(getCashIssueTransList(b("org_tid", "TXC1")), "tid"));
	}
}
