/*
 * Checks the shared TripleDESCipher instance: a Base64 round trip with its loaded key, empty
 * results for blank, null or undecryptable input, identical results when four threads share the
 * instance, and the length printed by main.
 */
package kr.co.dranodex.pg.common;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class TripleDESCipherTest {

	@Test
	public void roundTripWithFileKey() {
		TripleDESCipher c = TripleDESCipher.getInstance();
		String enc = c.encryptAndBase64Encoding("8001011234567 홍길동");
		// The cipher text is plain Base64 of at least 30 characters.
		assertTrue(enc, enc.matches("[A-Za-z0-9+/]{30,}=*"));
		assertEquals("8001011234567 홍길동", c.decryptAndBase64Decoding(enc));
		// A blank input gives the empty string rather than cipher text.
		assertEquals("", c.encryptAndBase64Encoding(" "));
		assertEquals("", c.decryptAndBase64Decoding(null));
		// Well-formed Base64 that does not decrypt gives the empty string instead of an exception.
		assertEquals("", c.decryptAndBase64Decoding("bm90IGVuY3J5cHRlZA=="));
	}

	@Test
	public void sharedInstanceServesThreadsAtOnce() throws Exception {
		TripleDESCipher c = TripleDESCipher.getInstance();
		// Each thread compares its result with this one computed result, so the check also shows
		// that encryption gives the same output every time.
		String plain = "8001011234567 홍길동", enc = c.encryptAndBase64Encoding(plain);
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<Boolean>> runs = new ArrayList<Future<Boolean>>();
		// 4 threads run 2000 rounds each, and a worker returns false at its first mismatch.
		for (int t = 0; t < 4; t++) {
			runs.add(pool.submit(() -> {
				for (int i = 0; i < 2000; i++) {
					if (!enc.equals(c.encryptAndBase64Encoding(plain)) || !plain.equals(c.decryptAndBase64Decoding(enc))) return false;
				}
				return true;
			}));
		}
		for (Future<Boolean> run : runs) {
			// get waits for each worker and rethrows any exception it hit, wrapped in
			// ExecutionException.
			assertTrue(run.get());
		}
		pool.shutdown();
	}

	@Test
	public void mainPrintsCipherTextLength() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// System.out is swapped and then restored in finally, so later tests print normally.
		System.setOut(new PrintStream(bos, true));
		try {
			TripleDESCipher.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		assertEquals("24", bos.toString().trim());
	}
}
