/*
 * Loads one XML layout into NWDocumentManager and checks the fixed-width frames that
 * NWDocumentWriter writes and NWDocumentReader reads back. It also checks the column order of a
 * prefixed message and NWDocumentValidator's check of required columns. The header holds a
 * 10-digit length, a version and a code. T001 has padded, numeric, Hangul, dynamic and loop
 * fields, and T002 takes T001's columns as its prefix.
 */
package kr.co.dranodex.pg.evolve.document;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import kr.co.dranodex.pg.document.Box;
import kr.co.dranodex.pg.document.LoopValue;

import org.junit.BeforeClass;
import org.junit.Test;

public class NWDocumentFramingTest {
	// T002 comes first so the prefix is joined only after every message is read.
	private static final String XML = "<d><header><column name='T_LENGTH' size='10' mode='N'/>"
			+ "<column name='T_VERSION' size='4' mode='AN'/><column name='TRANS_CODE' size='4' mode='AN'/></header>"
			+ "<message id='T002' version='1' prefix='T001'><column name='X' size='1' mode='A'/></message>"
			+ "<message id='T001' version='1'><column name='A' size='3' mode='A' required='Y'/>"
			+ "<column name='N' size='5' mode='N'/><column name='AN' size='4' mode='AN'/><column name='AH' size='5' mode='AH'/>"
			+ "<dynamic name='DL' size='3' mode='N'><column name='D' size='0' mode='AH' required='Y'/></dynamic>"
			+ "<loop name='L' size='2' mode='N'><column name='I' size='2' mode='AN'/></loop></message></d>";
	/**
	 * Built once for all tests, since every test reads the same layout.
	 */
	private static NWDocumentManager mgr;

	@BeforeClass
	public static void load() throws Exception {
		mgr = NWDocumentManager.newInstance(new ByteArrayInputStream(XML.getBytes("UTF-8")));
	}

	@Test
	public void writeAndReadPadsAndCuts() throws Exception {
		NWGiftBox box = mgr.newGiftBox("1", "T001");
		box.put("T_VERSION", "1");
		box.put("TRANS_CODE", "T001");
		box.put("A", "ab");
		box.put("N", "42");
		box.put("AN", "toolong");
		box.put("AH", "가나");
		box.put("D", "xyz");
		LoopValue lv = new LoopValue();
		for (String s : new String[] {"a", "b"}) {
			Box item = new Box();
			item.put("I", s);
			lv.add(item);
		}
		box.put("L", lv);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new NWDocumentWriter(mgr).write(box, out);
		// T_LENGTH counts the bytes after itself: 47 - 10
		assertEquals("00000000371   T001ab 00042tool가  003xyz02a b ", out.toString("UTF-8"));
		NWGiftBox r = new NWDocumentReader(mgr).readFull(new ByteArrayInputStream(out.toByteArray()));
		// Reading strips the padding, so AH comes back as 가 alone.
		assertEquals("가", r.get("AH"));
		assertEquals("xyz", r.get("D"));
		assertEquals("b", ((LoopValue) r.get("L")).get(1).get("I"));
		// two frames back to back, arriving 7 bytes a read: each readFull takes exactly its own frame
		box.put("D", "second");
		new NWDocumentWriter(mgr).write(box, out);
		// Limits every bulk read to 7 bytes, so each frame arrives split across many short reads.
		InputStream in = new FilterInputStream(new ByteArrayInputStream(out.toByteArray())) {
			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 7));
			}
		};
		NWDocumentReader reader = new NWDocumentReader(mgr);
		assertEquals("xyz", reader.readFull(in).get("D"));
		r = reader.readFull(in);
		assertEquals("second", r.get("D"));
		assertEquals("b", ((LoopValue) r.get("L")).get(1).get("I"));
		// -1 shows that the first readFull did not read into the second frame, and that the second
		// took exactly its own bytes.
		assertEquals(-1, in.read());
	}

	@Test
	public void prefixColumnsComeFirst() {
		// T001's prefix columns come before T002's own X, and only the dynamic and loop names
		// appear, not their inner columns D and I.
		assertEquals("[A, N, AN, AH, DL, L, X]", mgr.getMessage("1", "T002").getMap().keySet().toString());
	}

	@Test
	public void validateChecksRequiredColumns() throws Exception {
		NWGiftBox box = new NWGiftBox();
		box.put("A", "a");
		NWDocumentValidator validator = new NWDocumentValidator();
		// A alone fails because D, declared required inside the dynamic DL, is missing; adding D
		// makes the box valid.
		assertFalse(validator.validate(mgr.getMessage("1", "T001"), box));
		box.put("D", "d");
		assertTrue(validator.validate(mgr.getMessage("1", "T001"), box));
	}
}
