/*
 * Checks that KeyUtils takes TID, test TID and gift numbers from cycling database sequences. When
 * the data layer cannot load, TIDs are still well formed but gift numbers come back empty.
 */
package kr.co.dranodex.pg.common;

import static org.junit.Assert.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import kr.co.dranodex.pg.common.db.SqlMapMgrP;

import org.junit.Test;

public class KeyUtilsTest {

	static final String M = "TXMID00001";

	static int seq(String key, int from) {
		return Integer.parseInt(key.substring(from));
	}

	@Test
	public void keysFromSequences() throws Exception {
		// The from and to timestamps bracket both calls, so the 12-digit yyMMddHHmmss part of a,
		// at characters 14 to 25, must fall between them.
		SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss");
		String from = f.format(new Date());
		String a = KeyUtils.genTID(M, "01", "02");
		String b = KeyUtils.genTID(SqlMapMgrP.getSqlMap(), M, "01", "02");
		String to = f.format(new Date());
		assertTrue(a, a.matches(M + "0102\\d{16}"));
		assertTrue(a, a.substring(14, 26).compareTo(from) >= 0 && a.substring(14, 26).compareTo(to) <= 0);
		// the last 4 digits are consecutive values of the cycling TID sequence
		assertEquals(seq(a, 26) % 9999 + 1, seq(b, 26));
		String t = KeyUtils.genTestTID(M, "01", "02");
		assertTrue(t, t.matches(M + "0102\\d{16}"));
		// The test TID takes the next value of the same sequence but holds it in its last six
		// digits. For example, if b ends in 9999, t ends in 000001.
		assertEquals(seq(b, 26) % 9999 + 1, seq(t, 24));
		String g = KeyUtils.genGiftTransNo(M), h = KeyUtils.genGiftTransNo(M);
		assertTrue(g, g.matches(M + "\\d{15}"));
		// The gift sequence wraps at 99999, so 99999 is followed by 1; the number sits in the last
		// five of the 25 characters.
		assertEquals(seq(g, 20) % 99999 + 1, seq(h, 20));
	}

	@Test
	public void fallbacksWithoutDataLayer() throws Exception {
		// Pointing ibatis.config at a missing file and destroying the cached client makes
		// SqlMapMgrP rebuild from a config that cannot load. The finally block restores the
		// property and destroys again, so later tests get a working client.
		System.setProperty("ibatis.config", "missing-SqlMapConfig.xml");
		SqlMapMgrP.destory();
		try {
			String a = KeyUtils.genTID(M, "01", "02");
			assertTrue(a, a.matches(M + "0102\\d{16}"));
			// getSqlMap returns null here, yet genTID given that null client still builds a
			// well-formed TID.
			String b = KeyUtils.genTID(SqlMapMgrP.getSqlMap(), M, "01", "02");
			assertTrue(b, b.matches(M + "0102\\d{16}"));
			assertEquals("", KeyUtils.genGiftTransNo(M));
		} finally {
			System.clearProperty("ibatis.config");
			SqlMapMgrP.destory();
		}
	}
}
