package kr.co.dranodex.pg.common;

import java.text.DecimalFormat;

import org.apache.commons.lang.StringUtils;

/**
 * 문자열을 위한 유틸
 */

public class StrUtils {
	
	
	public static final String getMoneyType(long v){
		DecimalFormat dcf = new DecimalFormat("#,###,###,###");
		return dcf.format(v);
	}

	/**
	 * 객체 문자열을 숫자만 반환
	 * @param str
	 * @return
	 */
	public static final String getNumString(String str){
		if(str==null) return null;
		char[] ca = str.toCharArray();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ca.length; i++) {
			if(ca[i] <= '9' && ca[i] >= '0'){
				sb.append(ca[i]);
			}
		}
		return sb.toString();
	}

	/**
	 * 객체 문자열을 날짜형식으로 반환
	 * @param str
	 * @return
	 */
	public static final String getDateString(String str){
		String strRet ="";
		if(str==null) return strRet;
		if(str.length()<8) return str;
		strRet = str.substring(0,4)+"-"+str.substring(4,6)+"-"+str.substring(6,8);
		
		return strRet;
	}

	/**
	 * 객체 문자열을 바이트 단위로 잘라 반환
	 * @param str
	 * @return
	 */
	public static String cutStr(String str, int length)
	{
		byte[] bytes = str.getBytes(java.nio.charset.Charset.forName("EUC-KR"));
		int len = bytes.length;
		int counter = 0;
		
		//string 값의 길이가 length 보다 작으면 뒤쪽에 공백문자를 추가한 뒤 trim 한다
		if(length >= len)
		{
			StringBuffer sb = new StringBuffer();
			sb.append(str);
			
			for(int i=0; i < (length - len); i++)
			{
				sb.append(' ');
			}
			
			return sb.toString().trim();
		}
		
		for (int i = length-1; i >= 0; i--)
		{
			if ((bytes[i] & 0x80) != 0)
				counter++;
		}

		String f_str = new String(bytes, 0, length - counter%2, java.nio.charset.Charset.forName("EUC-KR"));
    
		return f_str.trim(); 
	}
	
	/**
	 * 주민번호/카드번호/현/금영 번호, 사업자번호 문자 마스킹 처리
	 * 
	 * @param  data
	 * @return 주민번호, 카드번호일 경우 마스킹 처리된 String, 그 외 경우 : (원본 데이터)
	 * 
	 */
	public static String maskingJuminOrCardNo(String data) {
		String str = StringUtils.defaultIfEmpty(data, "");
		
		if (str.length() == 16) {		// 신용카드
			return str.substring(0, 4) + str.substring(4, 6) + "******" + str.substring(12);
		} else if (str.length() == 13) {	// 주민번호
			return str.substring(0, 6) + str.substring(6, 7) + "******";
		} else if (str.length() == 10) { 	// 사업자번호
			return str.substring(0, 7) + "***";
		}
		else if (str.length() == 11) { 	// 사업자번호
			return str.substring(0, 8) + "***";
		}

		return data;
	}
	
	
	/**
	 * 현/금영 번호 문자 마스킹 처리
	 * 
	 * @param  receiptTypeNo
	 * @return 번호가 마스킹 처리된 String, 그 외 경우 : (원본 데이터)
	 * 
	 */
	public static String maskingCashReceiptTypeNo(String receiptTypeNo) {
		String str = StringUtils.defaultIfEmpty(receiptTypeNo, "").trim();
		
		if (str.length() == 13) {
			return str.substring(0, 6) + "*******";
		} else if (str.length() == 11) {
			return str.substring(0, 2) + "***" + str.substring(5, 7) + "*" + str.substring(8);
		} else if (str.length() == 10) {
			if( str.startsWith("01") )
				return str.substring(0, 2) + "***" + str.substring(5, 6) + "*" + str.substring(7);
			else return str.substring(0, 5) + "*****";
		}
		return receiptTypeNo;
	}
	
	/**
	 * 입력된 번호 타입
	 * 
	 * @param  receiptTypeNo
	 * @return 번호 타입 코드, 해당 없으면 빈 문자열
	 * 
	 */
	public static String getReceiptNumType(String receiptTypeNo) {
		String str = StringUtils.defaultIfEmpty(receiptTypeNo, "").trim();
		
		if (str.length() == 13) {
			return "2";
		} else if (str.length() == 11) {
			return "1";
		} else if (str.length() == 10) {
			if( str.startsWith("01") )
				return "1";
			else return "3";
		}
		return "";
	}

	/**
	 * java.lang.Character.isDigit() the character contains a digit a Unicode decimal digit character 
	 * - Arabic numbers 1 - 9 (\u0031-\u0039),  Devanagari numbers (\u0967-\u096F), etc 
	 * but not fraction already existing no-number character   ::: 일부 문자열이 아니라도 TRUE 반환됨 주의
	 */
	public static boolean isPositiveNumeric(String str) {
		for (char c : str.toCharArray()) {
			if (!Character.isDigit(c)) return false;
		}
		return true;
	}

}
