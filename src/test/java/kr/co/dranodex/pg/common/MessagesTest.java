/*
 * Checks the fixed message tables in Korean, English and server result codes: unknown or empty
 * codes give null, and a default is returned in their place when one is given. Also checks how
 * OffMessageConverterUtil maps an offline code and its message.
 */
package kr.co.dranodex.pg.common;

import static org.junit.Assert.*;

import org.junit.Test;

public class MessagesTest {

	@Test
	public void messageByCode() {
		assertEquals("승인성공", CommonMessage.getInstance().getMessage("R1"));
		assertEquals("Approved", CommonEngMessage.getInstance().getMessage("R1"));
		assertEquals("정상처리", TXSVRResultMessage.getInstance().getMessage("0000"));
		assertNull(CommonMessage.getInstance().getMessage("R9"));
		assertNull(CommonEngMessage.getInstance().getMessage(""));
		assertNull(TXSVRResultMessage.getInstance().getMessage("0001"));
		assertEquals("d", CommonMessage.getInstance().getMessage("R9", "d"));
		assertEquals("d", CommonEngMessage.getInstance().getMessage(null, "d"));
		assertEquals("d", TXSVRResultMessage.getInstance().getMessage("0001", "d"));
	}

	@Test
	public void offlineCodeByFirstTwoCharacters() {
		// Four-character codes map by their first two characters: "1601" gives "00R2" and "2099"
		// gives "00R4", while "12" and "99" both give "00R6". Lengths other than four, such as
		// "209" and "20990", give "0099".
		String[][] cases = { { "1100", "00R1" }, { "1601", "00R2" }, { "4100", "00R3" }, { "2099", "00R4" },
				{ "2100", "00R5" }, { "9900", "00R6" }, { "1200", "00R6" }, { "209", "0099" }, { "20990", "0099" } };
		for (String[] c : cases) {
			assertEquals(c[0], c[1], OffMessageConverterUtil.convertCode(c[0]));
		}
		assertEquals("결제거부", OffMessageConverterUtil.convertMessage("2099"));
		assertEquals("시스템오류", OffMessageConverterUtil.convertMessage("1200"));
		// A two-character input also gets a message.
		assertEquals("PG승인시스템 오류", OffMessageConverterUtil.convertMessage("20"));
	}
}
