/*
 * Converts between strings and bytes with one charset, UTF-8 unless a subclass replaces it.
 */
package kr.co.dranodex.pg.document;

import java.nio.charset.Charset;

/**
 * 전문 문자셋 변환
 */
public class DocumentCharset {
	/**
	 * Protected so a subclass can swap the charset used by all three methods.
	 */
	protected Charset charset = Charset.forName("UTF-8");

	public byte[] getBytes(String str) {
		return str.getBytes(charset);
	}

	public String newString(byte[] b) {
		return new String(b, charset);
	}

	public String newString(byte[] b, int offset, int length) {
		return new String(b, offset, length, charset);
	}
}
