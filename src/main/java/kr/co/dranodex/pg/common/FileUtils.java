package kr.co.dranodex.pg.common;

import java.io.File;

/**
 * 파일 유틸
 */
public class FileUtils {

	/**
	 * 파일 존재 여부 (디렉토리는 제외)
	 */
	public static boolean fileIsLive(String path) {
		return path != null && new File(path).isFile();
	}
}
