/*
 * Checks CommonBiz rules that need no seeded rows: TID validation codes, price and installment
 * limits, card number length by type, the card expiry check, and the output of main.
 */
package kr.co.dranodex.pg.common.biz;

import static kr.co.dranodex.pg.common.biz.CommonBiz.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class CommonBizRulesTest {

	@Test
	public void mainPrintsPriceCheck() throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(bos, true));
		try {
			CommonBiz.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertEquals("false", bos.toString().trim());
	}

	@Test
	public void tidCodesInOrder() {
		// The TID is built from the mid (10 characters), service "01", product "02", a yyMMdd date
		// and 10 digits, 30 characters in all.
		String mid = "mid0000001", tid = mid + "0102" + "250101" + "1200000001";
		// The result codes are "00" valid, "01" wrong length (31 characters), "02" other mid, "03"
		// other service code and "04" other product code. The "02" case also has wrong codes, so
		// the first failing check decides the result.
		assertEquals("00", isValidTID(tid, mid, "01", "02", "991231"));
		assertEquals("01", isValidTID(tid + "0", mid, "01", "02", null));
		assertEquals("02", isValidTID(tid, "mid0000002", "09", "09", null));
		assertEquals("03", isValidTID(tid, mid, "09", "09", null));
		assertEquals("04", isValidTID(tid, mid, "01", "09", null));
	}

	@Test
	public void priceAndInstallments() throws Exception {
		// Below means strictly less, in both the String and long forms: 999 is below 1000, but
		// 1000 is not.
		assertTrue(isBelowPrice("999", 1000));
		assertFalse(isBelowPrice("1000", 1000));
		assertFalse(isBelowPrice(1000L, 1000));
		// Installment months from 0 through 12 are valid.
		assertTrue(isValidCardQuota(0) && isValidCardQuota(12));
		assertFalse(isValidCardQuota(-1) || isValidCardQuota(13));
		// 3 months needs a price of at least 50000, while 0 months is accepted at a price of 100.
		assertFalse(isValidCardQuotaPrice(3, 49999));
		assertTrue(isValidCardQuotaPrice(3, 50000));
		assertTrue(isValidCardQuotaPrice(0, 100));
	}

	@Test
	public void cardNumberAndType() throws Exception {
		String n16 = "1234567890123456", n13 = "1234567890123";
		// Type "0" needs 16 digits and type "1" needs 13; type "9" accepts even a single digit.
		assertTrue(isValidCardLength(n16, "0") && isValidCardLength(n13, "1") && isValidCardLength("1", "9"));
		assertFalse(isValidCardLength(n13, "0") || isValidCardLength(n16, "1"));
		// Codes 01, 02 and 04 and null count as inside cards; 03 and 05 to 07 do not.
		assertTrue(isInsideCard("01") && isInsideCard("02") && isInsideCard("04") && isInsideCard(null));
		assertFalse(isInsideCard("03") || isInsideCard("05") || isInsideCard("06") || isInsideCard("07"));
		// Card type "01" needs 16 digits and "07" needs 13.
		assertTrue(isValidCardTypeLength(n16, "01") && isValidCardTypeLength(n13, "07"));
		assertFalse(isValidCardTypeLength(n13, "01") || isValidCardTypeLength(n16, "07"));
	}

	@Test
	public void cardExpiry() {
		// Expiry uses yyMM: this month passes, last month fails, and January two years ahead
		// passes. Three-digit and slash-separated strings fail.
		SimpleDateFormat f = new SimpleDateFormat("yyMM");
		Calendar c = Calendar.getInstance();
		assertTrue(isValidCardExp(f.format(c.getTime())));
		c.add(Calendar.MONTH, -1);
		assertFalse(isValidCardExp(f.format(c.getTime())));
		c.add(Calendar.YEAR, 2);
		c.set(Calendar.MONTH, Calendar.JANUARY);
		assertTrue(isValidCardExp(f.format(c.getTime())));
		assertFalse(isValidCardExp("525"));
		assertFalse(isValidCardExp("05/25"));
	}
}
