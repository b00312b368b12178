/*
 * Checks StrUtils: masking of card, resident, business and cash-receipt numbers, the receipt
 * number type code, byte-limited cutting that keeps Hangul whole, and number and date formatting.
 */
package kr.co.dranodex.pg.common;

import static kr.co.dranodex.pg.common.StrUtils.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class StrUtilsTest {

	@Test
	public void masksCardResidentAndBusinessNumbers() {
		// 16 digits keep the first six and last four, 13 and 10 digits keep seven, and 11 digits
		// keep eight. A three-digit input is returned unchanged and null gives null.
		assertEquals("123456******3456", maskingJuminOrCardNo("1234567890123456"));
		assertEquals("8001011******", maskingJuminOrCardNo("8001011234567"));
		assertEquals("1234567***", maskingJuminOrCardNo("1234567890"));
		assertEquals("12345678***", maskingJuminOrCardNo("12345678901"));
		assertEquals("123", maskingJuminOrCardNo("123"));
		assertNull(maskingJuminOrCardNo(null));
	}

	@Test
	public void cashReceiptNumbers() {
		// Input is trimmed first. The type is "2" for 13 digits, "1" for numbers starting with 01,
		// "3" for other 10-digit numbers, and empty for too-short or null input.
		String[][] cases = { { "8001011234567", "800101*******", "2" }, { " 01012345678 ", "01***34*678", "1" },
				{ "0101234567", "01***3*567", "1" }, { "1234567890", "12345*****", "3" }, { "12", "12", "" } };
		for (String[] c : cases) {
			assertEquals(c[1], maskingCashReceiptTypeNo(c[0]));
			assertEquals(c[2], getReceiptNumType(c[0]));
		}
		assertEquals("", getReceiptNumType(null));
	}

	@Test
	public void cutStrKeepsWholeHangul() {
		// Each Hangul syllable counts as two bytes and is never split, so a limit of 3 keeps only
		// "가"; trailing spaces are dropped.
		assertEquals("가", cutStr("가나다", 3));
		assertEquals("가나", cutStr("가나다", 4));
		assertEquals("a가", cutStr("a가나", 4));
		assertEquals("ab", cutStr("ab ", 8));
	}

	@Test
	public void formats() {
		assertEquals("1,234,567", getMoneyType(1234567));
		assertEquals("1234", getNumString("1-23a4"));
		assertEquals("2025-01-31", getDateString("20250131"));
		assertEquals("2025", getDateString("2025"));
		assertEquals("", getDateString(null));
		assertTrue(isPositiveNumeric("0123"));
		assertFalse(isPositiveNumeric("-1"));
	}
}
