/*
 * Checks that every overload of getSecureParameter replaces markup characters with entity forms,
 * passes null through, and falls back to the given defaults.
 */
package kr.co.dranodex.pg.common;

import static kr.co.dranodex.pg.common.SecureFilter.getSecureParameter;
import static org.junit.Assert.*;

import org.junit.Test;

public class SecureFilterTest {

	@Test
	public void replacesEachCharacterInAllForms() {
		// <, > and & become named entities; ', " and % become &39;, &34; and &37;. The trailing
		// "%%00" of the input ends up as a single &37;.
		String in = "<a b='c'>&\"50%%00", out = "&lt;a b=&39;c&39;&gt;&amp;&34;50&37;";
		assertEquals(out, getSecureParameter(in));
		assertEquals(out, getSecureParameter(in, "d"));
		assertArrayEquals(new String[] { out, null }, getSecureParameter(new String[] { in, null }));
		assertNull(getSecureParameter((String) null));
		assertNull(getSecureParameter((String[]) null));
		assertEquals("d", getSecureParameter(null, "d"));
		// For "<" the three-argument form returns its third argument; for null it returns the
		// second.
		assertEquals("u", getSecureParameter("<", "d", "u"));
		assertEquals("d", getSecureParameter(null, "d", "u"));
	}
}
