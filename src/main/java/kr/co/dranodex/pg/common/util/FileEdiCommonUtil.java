/*
 * Reads a fixed-width card settlement file line by line, turns each data line into a
 * FileEdiCardList entry in the caller's list, and checks the file's own control totals against
 * sums built from those lines. The first two bytes of every line pick the record kind. A start
 * line sets the service code, and each header line opens a group and must repeat that code. Data
 * lines are parsed and added to running sums, total lines check the sums of their group, and the
 * end line checks sums over the whole file. A missing file, a failed check or an exception stops
 * the run with false after a call to SendSmsErrorMessage, which sends an alert unless the instance
 * was built in test mode.
 */
package kr.co.dranodex.pg.common.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

import kr.co.dranodex.pg.bz.ByteUtils;
import kr.co.dranodex.pg.bz.bean.SystemNotiBean;
import kr.co.dranodex.pg.bz.model.FileEdiCardList;
import kr.co.dranodex.pg.bz.model.IntValue;
import kr.co.dranodex.pg.common.FileUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only the test flag and the alert prefix given at construction. The parsing state lives in
 * locals of GetFileList, so each call starts from zero sums, but ItemList and ServiceType belong
 * to the caller and keep whatever the method wrote into them.
 */
public class FileEdiCommonUtil {

	/**
	 * Only the exact value "Y" suppresses alerts in SendSmsErrorMessage; any other value,
	 * including the empty default, lets them go out.
	 */
	private String TEST_YN		= "";
	/**
	 * Prepended as-is to every alert text, so the receiver sees this prefix followed by the short
	 * reason passed in by GetFileList.
	 */
	private String SmsErrorMessage = "";

    private static final Logger logger = LoggerFactory.getLogger(FileEdiCommonUtil.class);


	/**
	 * Both values are used only by SendSmsErrorMessage, which calls equals on TEST_YN, so TEST_YN
	 * must not be null.
	 */
	public FileEdiCommonUtil(String TEST_YN, String SmsErrorMessage) {

		this.TEST_YN		= TEST_YN;
		this.SmsErrorMessage = SmsErrorMessage;

	}

	/**
	 * Returns true only when every line was read and every TOTAL and END check that appeared
	 * matched; otherwise it returns false after an alert. ItemList gets one entry per data line as
	 * soon as it is parsed, so after a false return it may already hold the lines read before the
	 * failure, and the caller decides whether to discard them. ServiceType needs at least one
	 * slot: slot 0 receives the code from the START line and is what later HEADER lines are
	 * checked against.
	 */
	public boolean  GetFileList(String fullPath, List<FileEdiCardList> ItemList, String ServiceType[]) {


		// Declared outside the try so the finally block can close the reader on every path,
		// including the early returns inside the loop.
		BufferedReader	in						= null;
		// Stays false unless the loop runs to its end; the catch also sets it to false, so only a
		// full read with no failed check yields true.
		boolean			returnValue				= false;

		try {

			// A missing file is reported and returns false before any reader is opened, so the
			// finally block finds in still null and does nothing.
			if (!FileUtils.fileIsLive(fullPath)) {
				logger.info("===============================================================");
				logger.info("[File Not Found][" + fullPath + "]");
				logger.info("===============================================================");
				// The early return skips the loop, so ItemList and ServiceType are left exactly as
				// the caller passed them.
				SendSmsErrorMessage("파일없음");
				return false;
			}else {

		        in = new BufferedReader(new FileReader(fullPath));

				String   line;
				String   RecordType;
				String   Chk_MID;
				String   Chk_ServiceType;
				// The Chk_ counters are per group: they are cleared at each HEADER line and
				// checked at the next TOTAL line. The TotalChk_ counters are never cleared and are
				// checked at the END line, so they cover every data line in the file.
				long Chk_Original_amt = 0;
				long TotalChk_Original_amt = 0;
				long Chk_Cancel_Original_amt = 0;
				long TotalChk_Cancel_Original_amt = 0;
				long Chk_Svs_amt = 0;
				long TotalChk_Svs_amt = 0;
				long Chk_Cancel_Svs_amt = 0;
				long TotalChk_Cancel_Svs_amt = 0;
				long Chk_Goods_amt = 0;
				long TotalChk_Goods_amt = 0;
				long Chk_Cancel_Goods_amt = 0;
				long TotalChk_Cancel_Goods_amt = 0;
				long Chk_Count = 0;
				long TotalChk_Count = 0;
				long Chk_Cancel_Count = 0;
				long TotalChk_Cancel_Count = 0;
				// Installment counters are fed only by record types 21 and 22 and sum goods_amt
				// alone; those lines never touch Chk_Count or the original, service and goods
				// sums.
				long Chk_Installment_count = 0;
				long TotalChk_Installment_count = 0;
				long Chk_Cancel_Installment_count = 0;
				long TotalChk_Cancel_Installment_count = 0;
				long Chk_Installment_amt = 0;
				long TotalChk_Installment_amt = 0;
				long Chk_Cancel_Installment_amt = 0;
				long TotalChk_Cancel_Installment_amt = 0;
				// Lines are handled strictly in file order. A data line before any HEADER adds to
				// counters that start at zero, and a record type not listed below is only logged.
				while ((line = in.readLine()) != null) {


			        // The record type is the first two bytes of the line in the platform default
			        // encoding, trimmed; a line shorter than two bytes throws here, and the catch
			        // turns that into a false result.
			        RecordType = new String(line.getBytes(),0,2).trim();

			        logger.info("row  처리 시작 [RecordType][" + RecordType + "]"); 


		        	Chk_MID = "";
		        	Chk_ServiceType = "";

			        // The service code is read three bytes long after a 28-byte skip from the
			        // start of the line.
			        if("01".equals(RecordType)) {//START Record

						IntValue loc = new IntValue(0);
			        	loc.sum(28);// 업무구분 위치까지 건너뜀
			        	Chk_ServiceType				= ByteUtils.readString(line.getBytes(), loc,3); 
			        	// Written before any HEADER line is checked, so the START line has to come
			        	// first; a later START line replaces the code that the following headers
			        	// must match.
			        	ServiceType[0] = Chk_ServiceType;
				        logger.info("[START Record][" + line + "]");		  
			        }else if("10".equals(RecordType)) {//HEADER Record
						// The merchant number is read for 15 bytes from offset 11, then 22 more
						// bytes are skipped; if each read moves loc past its field, the service
						// code starts at offset 48 (11 + 15 + 22).
						IntValue loc = new IntValue(0);
			        	loc.sum(11);// 가맹점번호 위치까지 건너뜀
			        	Chk_MID				= ByteUtils.readString(line.getBytes(), loc,15); //가맹점번호
			        	loc.sum(22);// 업무구분 위치까지 건너뜀
			        	String BChk_ServiceType				= ByteUtils.readString(line.getBytes(), loc,3); 	// 업무구분
			        	// Clearing the group counters here is what ties each TOTAL line to the
			        	// data lines since the most recent HEADER; without it a TOTAL would be
			        	// compared with sums that include earlier groups.
			        	Chk_Original_amt = 0;
			        	Chk_Svs_amt = 0;
			        	Chk_Goods_amt = 0;
			        	Chk_Cancel_Original_amt = 0;
			        	Chk_Cancel_Svs_amt = 0;
			        	Chk_Cancel_Goods_amt = 0;
			        	Chk_Count = 0;
			        	Chk_Cancel_Count = 0;
			        	Chk_Installment_count = 0;
			        	Chk_Cancel_Installment_count = 0;
			        	Chk_Installment_amt = 0;
			        	Chk_Cancel_Installment_amt = 0;

			        	// If no START line has set slot 0, the header is compared with whatever
			        	// the caller put there, and a null slot never matches.
			        	if(!BChk_ServiceType.equals(ServiceType[0])) {

					        logger.info("[HEADER Record]서비스구분 불일치 START Record[" + ServiceType[0] + "] HEADER Record[" + BChk_ServiceType + "] [" + line + "]");
					        SendSmsErrorMessage("Error 서비스구분 불일치");
					        // Returning here leaves the file partly read, while data lines of
					        // earlier groups are already in ItemList.
					        return false;
			        	}

				        logger.info("[HEADER Record][" + line + "]");
			        } else if ("11".equals(RecordType) || "21".equals(RecordType) ||
			        		   "12".equals(RecordType) || "22".equals(RecordType) ){

			        		// Types 11, 12, 21 and 22 share one layout of 22 back-to-back fields
			        		// totalling 200 bytes: 2+4+6+3+20+4+3+6+6+8+3+1 = 66 bytes before the
			        		// first amount, three 9-byte amounts ending at byte 93, then 107 bytes
			        		// of trailing fields.
			        		FileEdiCardList body = new FileEdiCardList();
			        		IntValue loc = new IntValue(0);
			        		// Each call re-encodes the whole line and reads from the same loc, so
			        		// the order of these setters fixes the field order; moving or resizing
			        		// one field shifts every field after it.
			        		body.setRecord_type(ByteUtils.readString(line.getBytes(), loc,2));
			    			body.setBatch_type(ByteUtils.readString(line.getBytes(), loc,4));
			    			body.setRecord_no(ByteUtils.readString(line.getBytes(), loc,6));
			    			body.setLevel_type(ByteUtils.readString(line.getBytes(), loc,3));
			    			body.setCard_no(ByteUtils.readString(line.getBytes(), loc,20));
			    			body.setExpire_dt(ByteUtils.readString(line.getBytes(), loc,4));
			    			body.setCvv(ByteUtils.readString(line.getBytes(), loc,3));
			    			body.setTr_dt(ByteUtils.readString(line.getBytes(), loc,6));
			    			body.setApp_dt(ByteUtils.readString(line.getBytes(), loc,6));
			    			body.setApp_no(ByteUtils.readString(line.getBytes(), loc,8));
			    			body.setCurrency_code(ByteUtils.readString(line.getBytes(), loc,3));
			    			body.setCurrency_index(ByteUtils.readString(line.getBytes(), loc,1));
			    			// An amount that Long.valueOf cannot parse throws
			    			// NumberFormatException, which ends the whole run through the catch
			    			// with false.
			    			String original_amt = ByteUtils.readString(line.getBytes(), loc,9);  // 원거래 금액
			    			logger.info("[DATA Record] original_amt[" + original_amt + "]");
			    			body.setOriginal_amt(Long.valueOf(original_amt));

			    			String svs_amt = ByteUtils.readString(line.getBytes(), loc,9);
			    			logger.info("[DATA Record] svs_amt[" + svs_amt + "]");
			    			body.setSvs_amt(Long.valueOf(svs_amt));
			    			String goods_amt = ByteUtils.readString(line.getBytes(), loc,9);
			    			logger.info("[DATA Record] goods_amt[" + goods_amt + "]");
			    			body.setGoods_amt(Long.valueOf(goods_amt));
			    			body.setInstiment_mon(ByteUtils.readString(line.getBytes(), loc,2));
			    			body.setRcpt_submall(ByteUtils.readString(line.getBytes(), loc,10));
			    			body.setSubmall_nm(ByteUtils.readString(line.getBytes(), loc,16));
			    			body.setTid(ByteUtils.readString(line.getBytes(), loc,40));
			    			body.setApp_co(ByteUtils.readString(line.getBytes(), loc,2));
			    			body.setMoid(ByteUtils.readString(line.getBytes(), loc,20));
			    			body.setFiller(ByteUtils.readString(line.getBytes(), loc,17));


		    				// add file data
			    			ItemList.add(body);
					        logger.info("[DATA Record][" + RecordType + "]" + body.toString());

					        // Approvals (type 11) feed the original, service and goods sums and
					        // the count, at both group and file level. For example, two 11 lines
					        // with original amounts 1000 and 2500 leave Chk_Original_amt at 3500
					        // and Chk_Count at 2 for the next TOTAL line.
					        if("11".equals(RecordType)) {

					        	Chk_Original_amt = Chk_Original_amt + Long.valueOf(original_amt);
					        	Chk_Svs_amt = Chk_Svs_amt + Long.valueOf(svs_amt);
					        	Chk_Goods_amt = Chk_Goods_amt + Long.valueOf(goods_amt);

					        	TotalChk_Original_amt = TotalChk_Original_amt + Long.valueOf(original_amt);
					        	TotalChk_Svs_amt = TotalChk_Svs_amt + Long.valueOf(svs_amt);
					        	TotalChk_Goods_amt = TotalChk_Goods_amt + Long.valueOf(goods_amt);

					        	Chk_Count = Chk_Count + 1;
					        	TotalChk_Count = TotalChk_Count + 1;
					        }
					        // Type 12 fills the separate cancel counters in the same way, so
					        // cancellations are checked against their own TOTAL fields rather than
					        // netted against approvals.
					        if("12".equals(RecordType)) {

					        	Chk_Cancel_Original_amt = Chk_Cancel_Original_amt + Long.valueOf(original_amt);
					        	Chk_Cancel_Svs_amt = Chk_Cancel_Svs_amt + Long.valueOf(svs_amt);
					        	Chk_Cancel_Goods_amt = Chk_Cancel_Goods_amt + Long.valueOf(goods_amt);

					        	TotalChk_Cancel_Original_amt = TotalChk_Cancel_Original_amt + Long.valueOf(original_amt);
					        	TotalChk_Cancel_Svs_amt = TotalChk_Cancel_Svs_amt + Long.valueOf(svs_amt);
					        	TotalChk_Cancel_Goods_amt = TotalChk_Cancel_Goods_amt + Long.valueOf(goods_amt);

					        	Chk_Cancel_Count = Chk_Cancel_Count + 1;
					        	TotalChk_Cancel_Count = TotalChk_Cancel_Count + 1;

					        }
					        // Types 21 and 22 add only goods_amt and a count to the installment
					        // counters; their original and service amounts are still stored in the
					        // entry but enter no sum.
					        if("21".equals(RecordType)) {

					        	Chk_Installment_count = Chk_Installment_count + 1;
					        	Chk_Installment_amt = Chk_Installment_amt + Long.valueOf(goods_amt);

					        	TotalChk_Installment_count = TotalChk_Installment_count + 1;
					        	TotalChk_Installment_amt = TotalChk_Installment_amt + Long.valueOf(goods_amt);
					        }
					        // A type 22 line feeds the cancel installment pair the same way; for
					        // example, goods amounts 300 and 200 give a count of 2 and an amount
					        // of 500.
					        if("22".equals(RecordType)) {

					        	Chk_Cancel_Installment_count = Chk_Cancel_Installment_count + 1;
					        	Chk_Cancel_Installment_amt = Chk_Cancel_Installment_amt + Long.valueOf(goods_amt);

					        	TotalChk_Cancel_Installment_count = TotalChk_Cancel_Installment_count + 1;
					        	TotalChk_Cancel_Installment_amt = TotalChk_Cancel_Installment_amt + Long.valueOf(goods_amt);

					        }
			        }else if("30".equals(RecordType)) {//TOTAL Record


						// TOTAL and END lines share one layout after an 11-byte skip: twelve
						// fields in the order count, three amounts, cancel count, three cancel
						// amounts, installment count, installment amount, cancel installment
						// count, cancel installment amount. Counts are 7 bytes and amounts 12
						// bytes, so 11 + 4×7 + 8×12 = 135 bytes in all.
						IntValue loc = new IntValue(0);
			        	loc.sum(11);// 건수 위치까지 건너뜀

			        	String count					= ByteUtils.readString(line.getBytes(), loc,7);
			        	logger.info("[TOTAL Record] count[" + count + "]");

			        	String original_amt				= ByteUtils.readString(line.getBytes(), loc,12);
			        	logger.info("[TOTAL Record] original_amt[" + original_amt + "]");

			        	String svs_amt					= ByteUtils.readString(line.getBytes(), loc,12);
			        	logger.info("[TOTAL Record] svs_amt[" + svs_amt + "]");

				        String goods_amt				= ByteUtils.readString(line.getBytes(), loc,12);
				        logger.info("[TOTAL Record] goods_amt[" + goods_amt + "]");

			        	String cancel_count				= ByteUtils.readString(line.getBytes(), loc,7);
			        	logger.info("[TOTAL Record] cancel_count[" + cancel_count + "]");

			        	String cancel_original_amt		= ByteUtils.readString(line.getBytes(), loc,12);
			        	logger.info("[TOTAL Record] cancel_original_amt[" + cancel_original_amt + "]");

			        	String cancel_svs_amt			= ByteUtils.readString(line.getBytes(), loc,12);
			        	logger.info("[TOTAL Record] cancel_svs_amt[" + cancel_svs_amt + "]");

				        String cancel_goods_amt			= ByteUtils.readString(line.getBytes(), loc,12);
				        logger.info("[TOTAL Record] cancel_goods_amt[" + cancel_goods_amt + "]");

				        String Installment_count		= ByteUtils.readString(line.getBytes(), loc,7);
				        logger.info("[TOTAL Record] Installment_count[" + Installment_count + "]");

			        	String Installment_amt			= ByteUtils.readString(line.getBytes(), loc,12);
			        	logger.info("[TOTAL Record] Installment_amt[" + Installment_amt + "]");

			        	String cancel_Installment_count	= ByteUtils.readString(line.getBytes(), loc,7);
			        	logger.info("[TOTAL Record] cancel_Installment_count[" + cancel_Installment_count + "]");

				        String cancel_Installment_amt	= ByteUtils.readString(line.getBytes(), loc,12);
				        logger.info("[TOTAL Record] cancel_Installment_amt[" + cancel_Installment_amt + "]");

				        // All twelve fields are parsed before any comparison, so a non-numeric
				        // field fails through the catch even when an earlier check would have
				        // failed first.
				        long BChk_Count					= Long.valueOf(count);
				        long BChk_Original_amt			= Long.valueOf(original_amt);
				        long BChk_Svs_amt				= Long.valueOf(svs_amt);
				        long BChk_Goods_amt				= Long.valueOf(goods_amt);
				        long BChk_Cancel_Count			= Long.valueOf(cancel_count);
				        long BChk_Cancel_Original_amt	= Long.valueOf(cancel_original_amt);
				        long BChk_Cancel_Svs_amt		= Long.valueOf(cancel_svs_amt);
				        long BChk_Cancel_Goods_amt		= Long.valueOf(cancel_goods_amt);
				        long BChk_Installment_count		= Long.valueOf(Installment_count);
				        long BChk_Cancel_Installment_count	= Long.valueOf(cancel_Installment_count);
				        long BChk_Installment_amt		= Long.valueOf(Installment_amt);
				        long BChk_Cancel_Installment_amt		= Long.valueOf(cancel_Installment_amt);

				        // Checks run in a fixed order and stop at the first difference, so the
				        // alert names only that one field. For example, data sums of 3500 against
				        // a TOTAL field of 3400 pass the count check and then fail at the original
				        // amount check.
				        if (Chk_Count != BChk_Count) {

					        logger.info("[TOTAL Record]Chk_Count 불일치 DATA Record[" + Chk_Count + "] TOTAL Record[" + BChk_Count + "] [" + line + "]");
					        SendSmsErrorMessage("Error Chk_Count 불일치");
					        return false;
				        }

				        if (Chk_Original_amt != BChk_Original_amt) {
				        	logger.info("[TOTAL Record]Chk_Original_amt 불일치 DATA Record[" + Chk_Original_amt + "] TOTAL Record[" + BChk_Original_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error Chk_Original_amt 불일치");
					        return false;
				        }

				        if (Chk_Svs_amt != BChk_Svs_amt) {
				        	logger.info("[TOTAL Record]Chk_Svs_amt 불일치 DATA Record[" + Chk_Svs_amt + "] TOTAL Record[" + BChk_Svs_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error Chk_Svs_amt 불일치");
					        return false;
				        }

				        if (Chk_Goods_amt != BChk_Goods_amt) {
				        	logger.info("[TOTAL Record]Chk_Goods_amt 불일치 DATA Record[" + Chk_Goods_amt + "] TOTAL Record[" + BChk_Goods_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error Chk_Goods_amt 불일치");
					        return false;
				        }

				        if (Chk_Cancel_Count != BChk_Cancel_Count) {
				        	logger.info("[TOTAL Record]Chk_Cancel_Count 불일치 DATA Record[" + Chk_Cancel_Count + "] TOTAL Record[" + BChk_Cancel_Count + "] [" + line + "]");
				        	SendSmsErrorMessage("Error Chk_Cancel_Count 불일치");
					        return false;
				        }

				        if (Chk_Cancel_Original_amt != BChk_Cancel_Original_amt) {
				        	logger.info("[TOTAL Record]Chk_Cancel_Original_amt 불일치 DATA Record[" + Chk_Cancel_Original_amt + "] TOTAL Record[" + BChk_Cancel_Original_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error Chk_Cancel_Original_amt 불일치");
					        return false;
				        }

				        if (Chk_Cancel_Svs_amt != BChk_Cancel_Svs_amt) {
				        	logger.info("[TOTAL Record]Chk_Cancel_Svs_amt 불일치 DATA Record[" + Chk_Cancel_Svs_amt + "] TOTAL Record[" + BChk_Cancel_Svs_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error Chk_Cancel_Svs_amt 불일치");
					        return false;
				        }

				        if (Chk_Cancel_Goods_amt != BChk_Cancel_Goods_amt) {
				        	logger.info("[TOTAL Record]Chk_Cancel_Goods_amt 불일치 DATA Record[" + Chk_Cancel_Goods_amt + "] TOTAL Record[" + BChk_Cancel_Goods_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error Chk_Cancel_Goods_amt 불일치");
					        return false;
				        }

				        if (Chk_Installment_count != BChk_Installment_count) {
				        	logger.info("[TOTAL Record]Chk_Installment_count 불일치 DATA Record[" + Chk_Installment_count + "] TOTAL Record[" + BChk_Installment_count + "] [" + line + "]");
				        	SendSmsErrorMessage("Error Chk_Installment_count 불일치");
					        return false;
				        }

				        if (Chk_Cancel_Installment_count != BChk_Cancel_Installment_count) {
				        	logger.info("[TOTAL Record]Chk_Cancel_Installment_count 불일치 DATA Record[" + Chk_Cancel_Installment_count + "] TOTAL Record[" + BChk_Cancel_Installment_count + "] [" + line + "]");
				        	SendSmsErrorMessage("Error Chk_Cancel_Installment_count 불일치");
					        return false;
				        }

				        if (Chk_Installment_amt != BChk_Installment_amt) {
				        	logger.info("[TOTAL Record]Chk_Installment_amt 불일치 DATA Record[" + Chk_Installment_amt + "] TOTAL Record[" + BChk_Installment_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error Chk_Installment_amt 불일치");
					        return false;
				        }

				        if (Chk_Cancel_Installment_amt != BChk_Cancel_Installment_amt) {
				        	logger.info("[TOTAL Record]Chk_Cancel_Installment_amt 불일치 DATA Record[" + Chk_Cancel_Installment_amt + "] TOTAL Record[" + BChk_Cancel_Installment_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error Chk_Cancel_Installment_amt 불일치");
					        return false;
				        }

				        // Reached only when all twelve group sums match; the group counters keep
				        // their values until the next HEADER line clears them.
				        logger.info("[TOTAL Record][" + line + "]");
				        
			        }else if("02".equals(RecordType)) {//END Record

						// Parsed exactly like the TOTAL line but compared with the TotalChk_
						// counters, which are never reset, so the END line must carry the sums of
						// every data line in the file across all groups.
						IntValue loc = new IntValue(0);
			        	loc.sum(11);// 건수 위치까지 건너뜀

			        	String count					= ByteUtils.readString(line.getBytes(), loc,7);
			        	logger.info("[END Record] count[" + count + "]");

			        	String original_amt				= ByteUtils.readString(line.getBytes(), loc,12);
			        	logger.info("[END Record] original_amt[" + original_amt + "]");

			        	String svs_amt					= ByteUtils.readString(line.getBytes(), loc,12);
			        	logger.info("[END Record] svs_amt[" + svs_amt + "]");

				        String goods_amt				= ByteUtils.readString(line.getBytes(), loc,12);
				        logger.info("[END Record] goods_amt[" + goods_amt + "]");

			        	String cancel_count				= ByteUtils.readString(line.getBytes(), loc,7);
			        	logger.info("[END Record] cancel_count[" + cancel_count + "]");

			        	String cancel_original_amt		= ByteUtils.readString(line.getBytes(), loc,12);
			        	logger.info("[END Record] cancel_original_amt[" + cancel_original_amt + "]");

			        	String cancel_svs_amt			= ByteUtils.readString(line.getBytes(), loc,12);
			        	logger.info("[END Record] cancel_svs_amt[" + cancel_svs_amt + "]");

				        String cancel_goods_amt			= ByteUtils.readString(line.getBytes(), loc,12);
				        logger.info("[END Record] cancel_goods_amt[" + cancel_goods_amt + "]");

				        String Installment_count		= ByteUtils.readString(line.getBytes(), loc,7);
				        logger.info("[END Record] Installment_count[" + Installment_count + "]");

			        	String Installment_amt			= ByteUtils.readString(line.getBytes(), loc,12);
			        	logger.info("[END Record] Installment_amt[" + Installment_amt + "]");

			        	String cancel_Installment_count	= ByteUtils.readString(line.getBytes(), loc,7);
			        	logger.info("[END Record] cancel_Installment_count[" + cancel_Installment_count + "]");

				        String cancel_Installment_amt	= ByteUtils.readString(line.getBytes(), loc,12);
				        logger.info("[END Record] cancel_Installment_amt[" + cancel_Installment_amt + "]");

				        long BTotalChk_Count				= Long.valueOf(count);
				        long BTotalChk_Original_amt			= Long.valueOf(original_amt);
						long BTotalChk_Svs_amt				= Long.valueOf(svs_amt);
						long BTotalChk_Goods_amt			= Long.valueOf(goods_amt);
						long BTotalChk_Cancel_Count			= Long.valueOf(cancel_count);
						long BTotalChk_Cancel_Original_amt	= Long.valueOf(cancel_original_amt);
						long BTotalChk_Cancel_Svs_amt		= Long.valueOf(cancel_svs_amt);
						long BTotalChk_Cancel_Goods_amt		= Long.valueOf(cancel_goods_amt);
						long BTotalChk_Installment_count	= Long.valueOf(Installment_count);
						long BTotalChk_Cancel_Installment_count	= Long.valueOf(cancel_Installment_count);
						long BTotalChk_Installment_amt		= Long.valueOf(Installment_amt);
						long BTotalChk_Cancel_Installment_amt	= Long.valueOf(cancel_Installment_amt);

				        // Same first-difference order as the group checks; for example, two groups
				        // with 2 and 3 approvals need an END count of 5.
				        if (TotalChk_Count != BTotalChk_Count) {
				        	logger.info("[END Record]TotalChk_Count 불일치 DATA Record[" + TotalChk_Count + "] TOTAL Record[" + BTotalChk_Count + "] [" + line + "]");
				        	SendSmsErrorMessage("Error TotalChk_Count 불일치");
					        return false;
				        }

				        if (TotalChk_Original_amt != BTotalChk_Original_amt) {
				        	logger.info("[END Record]TotalChk_Original_amt 불일치 DATA Record[" + TotalChk_Original_amt + "] TOTAL Record[" + BTotalChk_Original_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error TotalChk_Original_amt 불일치");
					        return false;
				        }

				        if (TotalChk_Svs_amt != BTotalChk_Svs_amt) {
				        	logger.info("[END Record]TotalChk_Svs_amt 불일치 DATA Record[" + TotalChk_Svs_amt + "] TOTAL Record[" + BTotalChk_Svs_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error TotalChk_Svs_amt 불일치");
					        return false;
				        }

				        if (TotalChk_Goods_amt != BTotalChk_Goods_amt) {
				        	logger.info("[END Record]TotalChk_Goods_amt 불일치 DATA Record[" + TotalChk_Goods_amt + "] TOTAL Record[" + BTotalChk_Goods_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error TotalChk_Goods_amt 불일치");
					        return false;
				        }

				        if (TotalChk_Cancel_Count != BTotalChk_Cancel_Count) {
				        	logger.info("[END Record]TotalChk_Cancel_Count 불일치 DATA Record[" + TotalChk_Cancel_Count + "] TOTAL Record[" + BTotalChk_Cancel_Count + "] [" + line + "]");
				        	SendSmsErrorMessage("Error TotalChk_Cancel_Count 불일치");
					        return false;
				        }

				        if (TotalChk_Cancel_Original_amt != BTotalChk_Cancel_Original_amt) {
				        	logger.info("[END Record]TotalChk_Cancel_Original_amt 불일치 DATA Record[" + TotalChk_Cancel_Original_amt + "] TOTAL Record[" + BTotalChk_Cancel_Original_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error TotalChk_Cancel_Original_amt 불일치");
					        return false;
				        }

				        if (TotalChk_Cancel_Svs_amt != BTotalChk_Cancel_Svs_amt) {
				        	logger.info("[END Record]TotalChk_Cancel_Svs_amt 불일치 DATA Record[" + TotalChk_Cancel_Svs_amt + "] TOTAL Record[" + BTotalChk_Cancel_Svs_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error TotalChk_Cancel_Svs_amt 불일치");
					        return false;
				        }

				        if (TotalChk_Cancel_Goods_amt != BTotalChk_Cancel_Goods_amt) {
				        	logger.info("[END Record]TotalChk_Cancel_Goods_amt 불일치 DATA Record[" + TotalChk_Cancel_Goods_amt + "] TOTAL Record[" + BTotalChk_Cancel_Goods_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error TotalChk_Cancel_Goods_amt 불일치");
					        return false;
				        }

				        if (TotalChk_Installment_count != BTotalChk_Installment_count) {
				        	logger.info("[END Record]TotalChk_Installment_count 불일치 DATA Record[" + TotalChk_Installment_count + "] TOTAL Record[" + BTotalChk_Installment_count + "] [" + line + "]");
				        	SendSmsErrorMessage("Error TotalChk_Installment_count 불일치");
					        return false;
				        }

				        if (TotalChk_Cancel_Installment_count != BTotalChk_Cancel_Installment_count) {
				        	logger.info("[END Record]TotalChk_Cancel_Installment_count 불일치 DATA Record[" + TotalChk_Cancel_Installment_count + "] TOTAL Record[" + BTotalChk_Cancel_Installment_count + "] [" + line + "]");
				        	SendSmsErrorMessage("Error TotalChk_Cancel_Installment_count 불일치");
					        return false;
				        }

				        if (TotalChk_Installment_amt != BTotalChk_Installment_amt) {
				        	logger.info("[END Record]TotalChk_Installment_amt 불일치 DATA Record[" + TotalChk_Installment_amt + "] TOTAL Record[" + BTotalChk_Installment_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error TotalChk_Installment_amt 불일치");
					        return false;
				        }

				        if (TotalChk_Cancel_Installment_amt != BTotalChk_Cancel_Installment_amt) {
				        	logger.info("[END Record]TotalChk_Cancel_Installment_amt 불일치 DATA Record[" + TotalChk_Cancel_Installment_amt + "] TOTAL Record[" + BTotalChk_Cancel_Installment_amt + "] [" + line + "]");
				        	SendSmsErrorMessage("Error TotalChk_Cancel_Installment_amt 불일치");
					        return false;
				        }

				        logger.info("[END Record][" + line + "]");
			        }

			        logger.info("row  처리 종료 [RecordType][" + RecordType + "]"); 
		        }

				// Set only after readLine returns null. Nothing requires a TOTAL or END line to
				// have been seen, so a file with only data lines still returns true.
				returnValue = true;
	        }
	    }  catch (Exception e) {
			// Any exception from reading, byte slicing or number parsing lands here; the alert
			// goes out and false is returned, with ItemList keeping the entries added so far.
			returnValue = false;
			logger.error("===============================================================");
			logger.error("[Error Data][fullPath :" + fullPath + "]");
			logger.error("FileEdiCardTranJob DB Error", e);
			logger.error("===============================================================");
			SendSmsErrorMessage("Error GetFileList"); 

	    }  finally{
           // Also runs after the early returns, so the reader is closed on every path that opened
           // it; a close failure is only printed and does not change the result.
           if (in!=null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	    }

		return returnValue;
	}


	/**
	 * Alerts are best-effort: in test mode nothing is sent, and a failure in the sending bean is
	 * logged and swallowed, so it never changes what GetFileList returns.
	 */
	public void SendSmsErrorMessage(String Message) {

		if(!TEST_YN.equals("Y")) {
			try {
				// The message text is the configured prefix followed directly by the reason, with
				// no separator; for example, prefix "[batch] " and reason "Error GetFileList" give
				// "[batch] Error GetFileList".
				SystemNotiBean.getInstance().doSendSmsErrorMessage("E0001", SmsErrorMessage + Message, "01000000000");
			}catch(Exception e){ 
				logger.info("===============================================================");
				logger.info("SendSmsErrorMessage 처리오류:" + e);
				logger.info("===============================================================");					
			}
		}
	}


}
