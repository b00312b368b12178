/*
 * Checks UseUtil's file helpers on a temporary folder and the format and arithmetic of its memory
 * report.
 */
package kr.co.dranodex.pg.common.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UseUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void fileHelpers() throws Exception {
		File f = tmp.newFile("result.txt");
		Files.write(f.toPath(), "old".getBytes());
		String p = f.getPath();
		// fileCreate on an existing file returns true and empties it, so the three bytes written
		// above are gone.
		assertTrue(UseUtil.fileCreate(p));
		assertEquals(0, f.length());
		assertTrue(UseUtil.fileExistCheck(p));
		assertTrue(UseUtil.fileDelete(p));
		assertFalse(UseUtil.fileExistCheck(p));
		// Deleting a file that no longer exists returns false, and create returns false when the
		// parent folders are missing.
		assertFalse(UseUtil.fileDelete(p));
		assertFalse(UseUtil.fileCreate(new File(tmp.getRoot(), "no/dir/x").getPath()));
	}

	@Test
	public void memoryReportNamesFourFigures() {
		String r = new UseUtil().GetMemoryReport();
		Matcher m = Pattern.compile(" freeSize : (\\d+)bytes  useSize : (\\d+)bytes totalSize : (\\d+)bytes maxSize : (\\d+)bytes").matcher(r);
		assertTrue(r, m.matches());
		// The four figures must satisfy total = free + used and max >= total.
		assertEquals(Long.parseLong(m.group(3)), Long.parseLong(m.group(1)) + Long.parseLong(m.group(2)));
		assertTrue(Long.parseLong(m.group(4)) >= Long.parseLong(m.group(3)));
	}
}
