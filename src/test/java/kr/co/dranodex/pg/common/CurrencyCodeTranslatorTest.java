/*
 * Checks that three-digit numeric currency codes map to alphabetic ones and that a short code or
 * null gives an empty string rather than an error. "8" failing while "008" works shows the leading
 * zeros are part of the key.
 */
package kr.co.dranodex.pg.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class CurrencyCodeTranslatorTest {

	@Test
	public void numericToAlphabeticCode() {
		assertEquals("USD", CurrencyCodeTranslator.getCurencyType("840"));
		assertEquals("KRW", CurrencyCodeTranslator.getCurencyType("410"));
		assertEquals("ALL", CurrencyCodeTranslator.getCurencyType("008"));
		assertEquals("", CurrencyCodeTranslator.getCurencyType("8"));
		assertEquals("", CurrencyCodeTranslator.getCurencyType(null));
	}
}
