/*
 * Checks the keys KeyUtils builds without a database: an RID made of the mid, two codes and 16
 * digits, a goods number one above the given count and padded to ten digits, and a short lowercase
 * hex MPG key.
 */
package kr.co.dranodex.pg.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class KeyUtilsNoDbTest {

	@Test
	public void keysThatNeedNoDatabase() throws Exception {
		String rid = KeyUtils.genRID("mid0000001", "01", "02");
		assertTrue(rid, rid.matches("mid00000010102\\d{16}"));
		assertEquals("mid00000010000000005", KeyUtils.genGoodsNo("mid0000001", 4));
		String key = KeyUtils.genMpgKey();
		assertTrue(key, key.matches("[0-9a-f]{1,16}"));
	}
}
