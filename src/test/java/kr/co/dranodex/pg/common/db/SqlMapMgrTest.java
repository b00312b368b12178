/*
 * Checks the fifteen SqlMap manager classes through reflection: each one caches a single client
 * until destory, returns null and sends SMS alerts when the config cannot load, and SqlMapBase
 * supports two init forms and a dev mode. The @After step clears the config override and destroys
 * every manager, so each test starts from a fresh build.
 */
package kr.co.dranodex.pg.common.db;

import static org.junit.Assert.*;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.lang.reflect.Method;
import java.util.IdentityHashMap;
import java.util.List;

import kr.co.dranodex.pg.common.Config;

import org.junit.After;
import org.junit.Test;

import standin.SmsStandIn;

public class SqlMapMgrTest {

	static final String[] MGRS = { "SqlMapMgr", "SqlMapMgrP", "SqlMapMgrS", "BankSqlMapMgr", "BatchSqlMapMgr", "ByTransSqlMapMgr",
			"CancelSqlMapMgr", "CardSqlMapMgr", "CashSqlMapMgr", "CellPhoneSqlMapMgr", "GiftSqlMapMgr", "SmPaySqlMapMgr",
			"SmsSqlMapMgr", "VbankSqlMapMgr", "VmsSqlMapMgr" };

	/**
	 * Invokes a public static no-argument method by name, so the managers need no shared type.
	 */
	static Object call(String mgr, String m) throws Exception {
		Method method = Class.forName("kr.co.dranodex.pg.common.db." + mgr).getMethod(m);
		return method.invoke(null);
	}

	@After
	public void reset() throws Exception {
		System.clearProperty("ibatis.config");
		for (String mgr : MGRS)
			call(mgr, "destory");
	}

	@Test
	public void oneClientPerManagerUntilDestory() throws Exception {
		// IdentityHashMap compares keys by reference, so put returning null shows that no two
		// managers share a client.
		IdentityHashMap<Object, String> seen = new IdentityHashMap<Object, String>();
		for (String mgr : MGRS) {
			Object c = call(mgr, "getSqlMap");
			assertNotNull(mgr, c);
			assertSame(mgr, c, call(mgr, "getSqlMap"));
			assertNull(mgr, seen.put(c, mgr));
			call(mgr, "destory");
			// After destory, the next getSqlMap builds a new client.
			assertNotSame(mgr, c, call(mgr, "getSqlMap"));
		}
	}

	@Test
	public void brokenConfigGivesNullAndAlertsInTestAndRealMode() throws Exception {
		System.setProperty("ibatis.config", "missing-SqlMapConfig.xml");
		// sms collects the alert messages sent while the config is broken, and try-with-resources
		// closes it.
		try (SmsStandIn sms = new SmsStandIn(8282, 9302)) {
			for (String mgr : MGRS)
				assertNull(mgr, call(mgr, "getSqlMap"));
			System.setProperty("XPG_MODE", "test");
			call("SqlMapMgr", "getSqlMap");
			System.setProperty("XPG_MODE", "real1");
			call("SqlMapMgrP", "getSqlMap");
			// The first collected message carries the [TEST] prefix and the fourth carries the
			// [REAL] prefix, so the alert text follows the XPG_MODE value in force when it is
			// sent.
			List<SmsStandIn.Message> got = sms.received(4);
			assertEquals(4, got.size());
			assertTrue(got.get(0).text.startsWith("[TEST]DB"));
			assertTrue(got.get(3).text.startsWith("[REAL]DB"));
		} finally {
			System.clearProperty("XPG_MODE");
		}
	}

	@Test
	public void initFormsAndDevMode() throws Exception {
		SqlMapBase base = new SqlMapBase();
		// Passing Config fills the ${jdbc.*} placeholders, and the lookup of an unknown member
		// returns "0".
		base.init(Resources.getResourceAsStream("SqlMapConfig.xml"), Config.getInstance());
		assertEquals("0", base.getSqlMapClient().queryForObject("dranodex.pg.common.biz.select.getEgDeviceInfo", "TXNONE"));
		// without the properties the ${jdbc.*} settings stay unresolved
		try {
			base.init(Resources.getResourceAsStream("SqlMapConfig.xml"));
			fail();
		} catch (Exception e) {
		}
		// dev mode rebuilds on every call and keeps the last client when a rebuild fails
		base.setModeDev(true);
		SqlMapClient a = base.getSqlMapClient();
		// In dev mode each call returns a newly built client.
		assertNotSame(a, base.getSqlMapClient());
		SqlMapClient b = base.getSqlMapClient();
		System.setProperty("ibatis.config", "missing-SqlMapConfig.xml");
		// With the config missing, the rebuild fails and the last client, b, is returned.
		assertSame(b, base.getSqlMapClient());
	}
}
