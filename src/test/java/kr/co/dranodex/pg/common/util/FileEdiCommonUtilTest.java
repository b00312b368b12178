/*
 * Builds settlement files in a temporary folder and reads them with FileEdiCommonUtil.GetFileList.
 * That method fills a list of FileEdiCardList records and returns the service code through a
 * one-element array. The first constructor argument decides whether a failure sends SMS alerts:
 * "Y" stays silent and "N" alerts. The second argument is the prefix of each alert text, and
 * SmsStandInRule captures the alerts.
 */
package kr.co.dranodex.pg.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.dranodex.pg.bz.model.FileEdiCardList;

import org.junit.Rule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.SmsStandIn.Message;
import standin.SmsStandInRule;

/** Settlement file: START 01, then per merchant HEADER 10, DATA 11/12/21/22 and TOTAL 30, then END 02. */
public class FileEdiCommonUtilTest {

	/**
	 * Widths of the twelve sums on a TOTAL or END line, in the order the sums javadoc lists them:
	 * counts take 7 digits and amounts 12, which is 124 in all.
	 */
	private static final int[] SUM_WIDTHS = {7, 12, 12, 12, 7, 12, 12, 12, 7, 12, 7, 12};

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Rule
	public final SmsStandInRule sms = new SmsStandInRule();

	private static String data(String type, long original, long svs, long goods) {
		// A DATA line is the type left-justified in 66 columns, then three 9-digit amounts; for
		// example, data("12", 500, 50, 450) ends in 000000500000000050000000450.
		return String.format("%-66s%09d%09d%09d", type, original, svs, goods);
	}

	/** count, original, svs, goods; the same four for cancels; installment count and amount; the same for cancels. */
	private static String sums(String type, long... v) {
		StringBuilder sb = new StringBuilder(String.format("%-11s", type));
		for (int i = 0; i < v.length; i++) {
			// Each value is zero-padded to its own width, so a sums line is 11 + 124 = 135
			// characters long.
			sb.append(String.format("%0" + SUM_WIDTHS[i] + "d", v[i]));
		}
		return sb.toString();
	}

	/** Two merchants with the same four records; each TOTAL holds its own merchant's sums, END both. */
	private String file(long firstCount, String headerService) throws Exception {
		// A HEADER line is type 10, the MID in 15 columns, 22 blank columns, then the service code
		// that must agree with START.
		String header = String.format("%-11s%-15s%-22s%s", "10", "MID0000001", "", headerService);
		List<String> group = Arrays.asList(header, data("11", 1000, 100, 900), data("12", 500, 50, 450), data("21", 0, 0, 300), data("22", 0, 0, 200));
		// A START line is type 01 padded to 28 columns, then the service code CRD.
		List<String> lines = new ArrayList<String>(Arrays.asList(String.format("%-28s%s", "01", "CRD")));
		lines.addAll(group);
		// The group holds one type-11 record, so firstCount 1 agrees with the DATA records and 2
		// breaks the count check; the other sums match types 12, 21 and 22.
		lines.add(sums("30", firstCount, 1000, 100, 900, 1, 500, 50, 450, 1, 300, 1, 200));
		lines.addAll(group);
		lines.add(sums("30", 1, 1000, 100, 900, 1, 500, 50, 450, 1, 300, 1, 200));
		// END sums both merchants, so every count and amount is twice a TOTAL's value.
		lines.add(sums("02", 2, 2000, 200, 1800, 2, 1000, 100, 900, 2, 600, 2, 400));
		File f = tmp.newFile();
		Files.write(f.toPath(), lines);
		return f.getPath();
	}

	private List<String> alerts() throws Exception {
		List<String> out = new ArrayList<String>();
		for (Message m : sms.received(0)) {
			out.add(m.receiver + " " + m.callback + " " + m.text);
		}
		return out;
	}

	@Test
	public void wellFormedFileFillsTheList() throws Exception {
		List<FileEdiCardList> list = new ArrayList<FileEdiCardList>();
		String[] service = new String[1];
		assertTrue(new FileEdiCommonUtil("N", "[EDI]").GetFileList(file(1, "CRD"), list, service));
		assertEquals("CRD", service[0]);
		// Only DATA records are listed, four per merchant, so index 5 is the second merchant's
		// type-12 record.
		assertEquals(8, list.size());
		assertTrue(list.get(5).toString().contains("record_type=12,"));
		assertTrue(list.get(5).toString().contains("original_amt=500,svs_amt=50,goods_amt=450,"));
		assertEquals(0, sms.received(0).size());
	}

	@Test
	public void badFileFailsAndAlertsUnlessTest() throws Exception {
		String badTotal = file(2, "CRD");
		// With "Y", both a wrong count and a HEADER service (BNK) that differs from START's CRD
		// fail without sending any SMS.
		assertFalse(new FileEdiCommonUtil("Y", "[EDI]").GetFileList(badTotal, new ArrayList<FileEdiCardList>(), new String[1]));
		assertFalse(new FileEdiCommonUtil("Y", "[EDI]").GetFileList(file(1, "BNK"), new ArrayList<FileEdiCardList>(), new String[1]));
		assertEquals(0, sms.received(0).size());
		// With "N", the wrong count and then the missing file each alert both configured phones,
		// with the [EDI] prefix.
		assertFalse(new FileEdiCommonUtil("N", "[EDI]").GetFileList(badTotal, new ArrayList<FileEdiCardList>(), new String[1]));
		assertFalse(new FileEdiCommonUtil("N", "[EDI]").GetFileList(badTotal + ".none", new ArrayList<FileEdiCardList>(), new String[1]));
		assertEquals(Arrays.asList("01012345678 01000000000 [EDI]Error Chk_Count 불일치", "01087654321 01000000000 [EDI]Error Chk_Count 불일치",
			"01012345678 01000000000 [EDI]파일없음", "01087654321 01000000000 [EDI]파일없음"), alerts());
	}
}
