/*
 * Formats the current local time in one of four fixed digit patterns.
 */
package kr.co.dranodex.pg.common;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 현재 시각 문자열
 */
public class TimeUtils {

	/**
	 * Builds a new SimpleDateFormat on every call, since that class is not thread-safe to share.
	 */
	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static String getyyyyMMddHHmmss() {
		return now("yyyyMMddHHmmss");
	}

	public static String getyyMMddHHmmss() {
		return now("yyMMddHHmmss");
	}

	public static String getyyyyMMdd() {
		return now("yyyyMMdd");
	}

	public static String getMMddHHmmss() {
		return now("MMddHHmmss");
	}
}
