package kr.co.dranodex.pg.common;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class TripleDESCipherTest {

	@Test
	public void roundTripWithFileKey() {
		TripleDESCipher c = TripleDESCipher.getInstance();
		String enc = c.encryptAndBase64Encoding("8001011234567 홍길동");
		assertTrue(enc, enc.matches("[A-Za-z0-9+/]{30,}=*"));
		assertEquals("8001011234567 홍길동", c.decryptAndBase64Decoding(enc));
		assertEquals("", c.encryptAndBase64Encoding(" "));
		assertEquals("", c.decryptAndBase64Decoding(null));
		assertEquals("", c.decryptAndBase64Decoding("bm90IGVuY3J5cHRlZA=="));
	}

	@Test
	public void mainPrintsCipherTextLength() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream old = System.out;
		System.setOut(new PrintStream(bos, true));
		try {
			TripleDESCipher.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertEquals("24", bos.toString().trim());
	}
}
