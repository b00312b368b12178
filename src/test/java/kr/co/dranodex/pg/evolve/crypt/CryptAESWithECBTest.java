/*
 * Round-trips data through CryptAESWithECB with a key chosen by index, once through the Base64
 * pair and once through raw bytes, and checks the line main prints.
 */
package kr.co.dranodex.pg.evolve.crypt;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CryptAESWithECBTest {

	@Test
	public void roundTripWithRandomKeyIndex() {
		CryptAESWithECB c = new CryptAESWithECB();
		int idx = c.randomKeyIndex();
		// The index always lies in 0..99.
		assertTrue(idx >= 0 && idx < 100);
		byte[] plain = "카드 1234".getBytes(UTF_8);
		c.encryptInit(idx);
		byte[] b64 = c.encryptWithBase64Encode(plain);
		// Decryption set up from the raw key of the index must undo encryption that was set up
		// from the index itself.
		c.decryptInit(c.getPrivateKey(idx), null);
		assertArrayEquals(plain, c.decryptWithBase64Decode(b64));
		byte[] raw = c.encrypt(plain);
		c.decryptInit(idx);
		assertArrayEquals(plain, c.decrypt(raw));
		try {
			// These 11 plaintext bytes are not a cipher output, so decrypting them must throw a
			// RuntimeException instead of returning bytes.
			c.decrypt(plain);
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void mainPrintsTextBack() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// System.out is swapped for a UTF-8 buffer and restored in finally, so a failure inside
		// main cannot leave later output going into the buffer.
		System.setOut(new PrintStream(bos, true, UTF_8));
		try {
			CryptAESWithECB.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertEquals("어히야디얌ㅁㄴㅇㅁㄹ", bos.toString(UTF_8).trim());
	}
}
