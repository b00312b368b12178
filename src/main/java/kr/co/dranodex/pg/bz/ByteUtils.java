package kr.co.dranodex.pg.bz;

import java.io.IOException;
import java.io.OutputStream;

import kr.co.dranodex.pg.bz.model.IntValue;

/**
 * 고정길이 바이트 필드 읽기/쓰기 (플랫폼 기본 문자셋)
 */
public class ByteUtils {

	/**
	 * Writes str in exactly fix bytes: a longer value is cut, a shorter one padded with pad on
	 * the left (left=true) or the right. A null str writes padding only.
	 */
	public static void fixPadWrite(OutputStream out, int fix, char pad, boolean left, String str) throws IOException {
		byte[] b = str != null ? str.getBytes() : new byte[0];
		int bSize = Math.min(b.length, fix);
		int padSize = fix - bSize;
		if (left)
			for (int i = 0; i < padSize; i++) out.write((byte) pad);
		out.write(b, 0, bSize);
		if (!left)
			for (int i = 0; i < padSize; i++) out.write((byte) pad);
	}

	/**
	 * Reads len bytes at loc, trimmed, and moves loc past them. Bytes past the end of b read as
	 * nothing.
	 */
	public static String readString(byte[] b, IntValue loc, int len) {
		int start = Math.min(loc.getValue(), b.length);
		int end = Math.min(loc.getValue() + len, b.length);
		loc.sum(len);
		return new String(b, start, end - start).trim();
	}
}
