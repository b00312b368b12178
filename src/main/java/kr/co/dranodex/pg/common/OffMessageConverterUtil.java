package kr.co.dranodex.pg.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 오프라인 메시지 변환.
 * 
 */
public class OffMessageConverterUtil {

    /**
     * Several offline codes share one category. Any two-digit prefix not listed here is treated as
     * the R6 system error.
     */
    private static final Map<String, String> MESSAGE_TABLES = new HashMap<String, String>();
    
    static {
        
        MESSAGE_TABLES.put("11", "R1");     // 승인성공
        MESSAGE_TABLES.put("15", "R2");     // 결제내역없음
        MESSAGE_TABLES.put("16", "R2");     // 이미취소된 내역
        MESSAGE_TABLES.put("17", "R2");     // 부분취소
        
        MESSAGE_TABLES.put("30", "R3");     // 접수범위초과   
        
        MESSAGE_TABLES.put("40", "R3");     // 카드사측장애
        MESSAGE_TABLES.put("41", "R3");     // 카드사가맹점번호장애

        MESSAGE_TABLES.put("70", "R3");     // 데이타오류
        
        MESSAGE_TABLES.put("20", "R4");     // 거절
        MESSAGE_TABLES.put("22", "R4");     // 가맹점정지
        
        MESSAGE_TABLES.put("21", "R5");     // 고객취소

        MESSAGE_TABLES.put("99", "R6");     // 서버처리오류
    }

    /**
     * 변환 결과코드
     * 00R1 : 승인성공
     * 00R2 : 환불불가
     * 00R3 : 결제장애
     * 00R4 : 결제거부
     * 00R5 : 고객취소
     * 00R6 : 시스템오류
     * 
     * @param resultCode 오프라인 결과코드(4자리)
     * @return 온라인 결과코드(4자리)
     */
    public static String convertCode(String resultCode) {
        // Only the first two characters choose the category, and the last two are ignored. For
        // example, "2099" gives "00R4". A null resultCode throws NullPointerException here.
        if (resultCode.length() == 4) {
            String categoryCode = MESSAGE_TABLES.get(resultCode.substring(0,2));
            if (categoryCode == null) {
                return "00R6";
            }
            else {
                return "00" + categoryCode;
            }
        }
        else {
            return "0099";
        }
    }

    /**
     * 변환 결과코드
     * 00R1 : 승인성공
     * 00R2 : 환불불가
     * 00R3 : 결제장애
     * 00R4 : 결제거부
     * 00R5 : 고객취소
     * 00R6 : 시스템오류
     * 
     * @param resultCode 오프라인 결과코드(4자리)
     * @return 결과메시지
     */
    public static String convertMessage(String resultCode) {
        // An unknown prefix returns the R6 message from CommonMessage, while a code that is not 4
        // characters long returns fixed text instead.
        if (resultCode.length() == 4) {
            String categoryCode = MESSAGE_TABLES.get(resultCode.substring(0,2));
            if (categoryCode == null) {
                return CommonMessage.getInstance().getMessage("R6");
            }
            else {
            	return CommonMessage.getInstance().getMessage(categoryCode);
            }
        }
        else {
            return "PG승인시스템 오류";
        }
    }
}
