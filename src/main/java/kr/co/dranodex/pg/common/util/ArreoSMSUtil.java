/*
 * Static helpers that hand SMS messages to SmsHelperClient under its ARREO_USE and SMS codes, sent
 * either now or at a time the caller gives. Each method builds a string map holding the MID and,
 * for the single-message forms, the callback number, text and send time. It then calls
 * sendSmsOneToOne, sendSmsOneToMany or sendSmsManyToMany, depending on how the recipients are
 * shaped. A null result from the client and every exception, the argument checks included, are
 * caught, logged by message only and turned into false, so callers learn only whether the send
 * succeeded.
 */
package kr.co.dranodex.pg.common.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.dranodex.pg.common.TimeUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ArreoSMSUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(ArreoSMSUtil.class);
	
	/**
	 * CP 발송 SMS : 1:1
	 */
	public static boolean sendDirectMessageToOne(String sendCellphoneNum, String recvCellphoneNum, String sendMsg) {
		// The checks run in this order and stop at the first null, so the logged message names the
		// first missing argument.
		try {
			if (null == sendCellphoneNum) {
				throw new RuntimeException("송신자의 번호가 입력되지 않았습니다.");
			} else if (null == recvCellphoneNum) {
				throw new RuntimeException("수신자의 번호가 입력되지 않았습니다.");
			} else if (null == sendMsg) {
				throw new RuntimeException("송신 메시지가 입력되지 않았습니다.");
			} else if (sendMsg.getBytes("EUC-KR").length > 80) {
				throw new RuntimeException("송신 메시지가 80bytes를 초과하였습니다.");
			}
			
			SmsHelperClient smsHelperClient = new SmsHelperClient();
			Map<String, String> dataMap = new HashMap<String, String>();
			
			dataMap.put("CALL_BACK", sendCellphoneNum); 	// [SMS] 콜백전화번호
			dataMap.put("RECV_CP_NO", recvCellphoneNum); 	// [SMS] 수신자전화번호
			dataMap.put("SMS_MSG", sendMsg); 				// [SMS] 전송메시지
			dataMap.put("MID", "MID_PLACEHOLDER"); 				// 프로젝트별MID
			// An immediate send stamps the current time in yyyyMMddHHmmss form; the reserve
			// methods put the caller's time here instead.
			dataMap.put("SEND_DT_TM", TimeUtils.getyyyyMMddHHmmss()); 			// 전송시간
			
			// The client signals failure by returning null; any non-null result counts as sent.
			if (null == smsHelperClient.sendSmsOneToOne(SmsHelperClient.SMS_USE_CODE.ARREO_USE, SmsHelperClient.SMS_TYPE_CODE.SMS, dataMap)) {			// SMS
				throw new RuntimeException("SMS 전송에 실패하였습니다.");
			}
			
			return true;
		} catch (Exception e) {
			// Only the exception message is logged, so a validation failure and a transport
			// failure differ only in their text.
			LOGGER.error("[내부SMS공지에러-OneToOne] : {}", e.getMessage());
			return false;
		}
	}
	
	/**
	 * CP 발송 SMS : 1:M	 
	 */
	public static boolean sendDirectMessageToMany(String sendCellphoneNum, List<String> recvCellphoneNums, String sendMsg) {
		try {
			if (null == sendCellphoneNum) {
				throw new RuntimeException("송신자의 번호가 입력되지 않았습니다.");
			} else if (null == recvCellphoneNums || recvCellphoneNums.size() == 0) {
				throw new RuntimeException("수신자의 번호가 입력되지 않았습니다.");
			} else if (null == sendMsg) {
				throw new RuntimeException("송신 메시지가 입력되지 않았습니다.");
			} else if (sendMsg.getBytes("EUC-KR").length > 80) {
				throw new RuntimeException("송신 메시지가 80bytes를 초과하였습니다.");
			}
			
			SmsHelperClient smsHelperClient = new SmsHelperClient();
			Map<String, String> dataMap = new HashMap<String, String>();
			
			// There is no RECV_CP_NO key here: the recipients travel as the separate list
			// argument, and all of them get the same callback number and text.
			dataMap.put("CALL_BACK", sendCellphoneNum); 	// [SMS] 콜백전화번호
			dataMap.put("SMS_MSG", sendMsg); 				// [SMS] 전송메시지
			dataMap.put("MID", "MID_PLACEHOLDER"); 				// 프로젝트별MID
			dataMap.put("SEND_DT_TM", TimeUtils.getyyyyMMddHHmmss()); 			// 전송시간
			
			if (null == smsHelperClient.sendSmsOneToMany(SmsHelperClient.SMS_USE_CODE.ARREO_USE, SmsHelperClient.SMS_TYPE_CODE.SMS, dataMap, recvCellphoneNums)) {		// SMS
				throw new RuntimeException("SMS 전송에 실패하였습니다.");
			}
			
			return true;
		} catch (Exception e) {
			LOGGER.error("[내부SMS공지에러-OneToMany] : {}", e.getMessage());
			return false;
		}
	}
	
	/**
	 * CP 발송 SMS : M:M	
	 */
	public static boolean sendDirectMessagesToMany(List<Map<String, String>> smsDataMap) {
		try {
			// No checks run here; the per-message fields come from the caller's list as given, and
			// this shared map supplies only the MID.
			SmsHelperClient smsHelperClient = new SmsHelperClient();
			Map<String, String> dataMap = new HashMap<String, String>();
			dataMap.put("MID", "MID_PLACEHOLDER"); 				// 프로젝트별MID
			
			if (null == smsHelperClient.sendSmsManyToMany(SmsHelperClient.SMS_USE_CODE.ARREO_USE, SmsHelperClient.SMS_TYPE_CODE.SMS, dataMap, smsDataMap)) {		// SMS
				throw new RuntimeException("SMS 전송에 실패하였습니다.");
			}
			
			return true;
		} catch (Exception e) {
			LOGGER.error("[내부SMS공지에러-ManyToMany] : {}", e.getMessage());
			return false;
		}
	}
	
	/**
	 * CP 발송 예약 SMS : 1:1
	 */
	public static boolean reserveDirectMessageToOne(String sendDateTime, String sendCellphoneNum, String recvCellphoneNum, String sendMsg) {
		try {
			if (null == sendCellphoneNum) {
				throw new RuntimeException("송신자의 번호가 입력되지 않았습니다.");
			} else if (null == recvCellphoneNum) {
				throw new RuntimeException("수신자의 번호가 입력되지 않았습니다.");
			} else if (null == sendMsg) {
				throw new RuntimeException("송신 메시지가 입력되지 않았습니다.");
			} else if (sendMsg.getBytes("EUC-KR").length > 80) {
				throw new RuntimeException("송신 메시지가 80bytes를 초과하였습니다.");
			}
			
			SmsHelperClient smsHelperClient = new SmsHelperClient();
			Map<String, String> dataMap = new HashMap<String, String>();
			
			dataMap.put("CALL_BACK", sendCellphoneNum); 	// [SMS] 콜백전화번호
			dataMap.put("RECV_CP_NO", recvCellphoneNum); 	// [SMS] 수신자전화번호
			dataMap.put("SMS_MSG", sendMsg); 				// [SMS] 전송메시지
			dataMap.put("MID", "MID_PLACEHOLDER"); 				// 프로젝트별MID
			// sendDateTime is passed through unchecked; this is the only difference from
			// sendDirectMessageToOne.
			dataMap.put("SEND_DT_TM", sendDateTime); 			// 전송시간
			
			if (null == smsHelperClient.sendSmsOneToOne(SmsHelperClient.SMS_USE_CODE.ARREO_USE, SmsHelperClient.SMS_TYPE_CODE.SMS, dataMap)) {			// SMS
				throw new RuntimeException("SMS 전송에 실패하였습니다.");
			}
			
			return true;
		} catch (Exception e) {
			LOGGER.error("[내부SMS공지에러-OneToOne] : {}", e.getMessage());
			return false;
		}
	}
	
	/**
	 * CP 발송 예약 SMS : 1:M	
	 */
	public static boolean reserveDirectMessageToMany(String sendDateTime, String sendCellphoneNum, List<String> recvCellphoneNums, String sendMsg) {
		try {
			if (null == sendCellphoneNum) {
				throw new RuntimeException("송신자의 번호가 입력되지 않았습니다.");
			} else if (null == recvCellphoneNums || recvCellphoneNums.size() == 0) {
				throw new RuntimeException("수신자의 번호가 입력되지 않았습니다.");
			} else if (null == sendMsg) {
				throw new RuntimeException("송신 메시지가 입력되지 않았습니다.");
			} else if (sendMsg.getBytes("EUC-KR").length > 80) {
				throw new RuntimeException("송신 메시지가 80bytes를 초과하였습니다.");
			}
			
			SmsHelperClient smsHelperClient = new SmsHelperClient();
			Map<String, String> dataMap = new HashMap<String, String>();
			
			dataMap.put("CALL_BACK", sendCellphoneNum); 	// [SMS] 콜백전화번호
			dataMap.put("SMS_MSG", sendMsg); 				// [SMS] 전송메시지
			dataMap.put("MID", "MID_PLACEHOLDER"); 				// 프로젝트별MID
			// This matches sendDirectMessageToMany except that the send time comes from the
			// caller.
			dataMap.put("SEND_DT_TM", sendDateTime); 			// 전송시간
			
			if (null == smsHelperClient.sendSmsOneToMany(SmsHelperClient.SMS_USE_CODE.ARREO_USE, SmsHelperClient.SMS_TYPE_CODE.SMS, dataMap, recvCellphoneNums)) {		// SMS
				throw new RuntimeException("SMS 전송에 실패하였습니다.");
			}
			
			return true;
		} catch (Exception e) {
			LOGGER.error("[내부SMS공지에러-OneToMany] : {}", e.getMessage());
			return false;
		}
	}
	
	
	/**
	 * CP 발송 예약 SMS : M:M	
	 */
	public static boolean reserveDirectMessagesToMany(List<Map<String, String>> smsDataMap) {
		try {
			SmsHelperClient smsHelperClient = new SmsHelperClient();
			Map<String, String> dataMap = new HashMap<String, String>();
			// The body matches sendDirectMessagesToMany exactly; this method adds no send time to
			// either map.
			dataMap.put("MID", "MID_PLACEHOLDER"); 				// 프로젝트별MID
			
			if (null == smsHelperClient.sendSmsManyToMany(SmsHelperClient.SMS_USE_CODE.ARREO_USE, SmsHelperClient.SMS_TYPE_CODE.SMS, dataMap, smsDataMap)) {		// SMS
				throw new RuntimeException("SMS 전송에 실패하였습니다.");
			}
			
			return true;
		} catch (Exception e) {
			LOGGER.error("[내부SMS공지에러-ManyToMany] : {}", e.getMessage());
			return false;
		}
	}

}
