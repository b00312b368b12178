/*
 * Translates three-digit numeric currency codes into three-letter alphabetic codes using a fixed
 * table filled once in a static initializer. Lookups go through getCurencyType, which returns an
 * empty string rather than null for any code not in the table.
 */
package kr.co.dranodex.pg.common;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * <p>Title: CurrencyCodeTranslator Class</p>
 *
 */
public abstract class CurrencyCodeTranslator {
    

	/**
	 * Keyed by the numeric code as a String, so matching is textual: leading zeros count, and "36"
	 * does not find the "036" entry. The map is private and written only in the static block, so
	 * after class initialization it is only read; the synchronized wrapper locks each single call.
	 */
	private static final Map<String, String> CUR_CODE_MAP = Collections.synchronizedMap(new HashMap<String, String>());
	
	static {
		// Entries are grouped four to a row rather than sorted by key. Order has no effect on a
		// HashMap, so new codes can go anywhere, but a repeated key would silently replace the
		// earlier value.
		CUR_CODE_MAP.put("784", "AED");
		CUR_CODE_MAP.put("233", "EEK");
		CUR_CODE_MAP.put("422", "LBP");
		CUR_CODE_MAP.put("090", "SBD");
		CUR_CODE_MAP.put("971", "AFN");
		CUR_CODE_MAP.put("818", "EGP");
		CUR_CODE_MAP.put("144", "LKR");
		CUR_CODE_MAP.put("690", "SCR");
		// Codes below 100 are stored with leading zeros so every key is three characters long. A
		// caller must pass the padded form: "008" gives "ALL", while "8" gives an empty string.
		CUR_CODE_MAP.put("008", "ALL");
		CUR_CODE_MAP.put("232", "ERN");
		CUR_CODE_MAP.put("430", "LRD");
		CUR_CODE_MAP.put("938", "SDG");
		CUR_CODE_MAP.put("051", "AMD");
		CUR_CODE_MAP.put("230", "ETB");
		CUR_CODE_MAP.put("426", "LSL");
		CUR_CODE_MAP.put("752", "SEK");
		CUR_CODE_MAP.put("532", "ANG");
		CUR_CODE_MAP.put("978", "EUR");
		CUR_CODE_MAP.put("440", "LTL");
		CUR_CODE_MAP.put("702", "SGD");
		CUR_CODE_MAP.put("973", "AOA");
		CUR_CODE_MAP.put("242", "FJD");
		CUR_CODE_MAP.put("428", "LVL");
		CUR_CODE_MAP.put("654", "SHP");
		CUR_CODE_MAP.put("032", "ARS");
		CUR_CODE_MAP.put("238", "FKP");
		CUR_CODE_MAP.put("434", "LYD");
		CUR_CODE_MAP.put("694", "SLL");
		CUR_CODE_MAP.put("036", "AUD");
		CUR_CODE_MAP.put("826", "GBP");
		CUR_CODE_MAP.put("504", "MAD");
		CUR_CODE_MAP.put("706", "SOS");
		CUR_CODE_MAP.put("533", "AWG");
		CUR_CODE_MAP.put("981", "GEL");
		CUR_CODE_MAP.put("498", "MDL");
		CUR_CODE_MAP.put("968", "SRD");
		CUR_CODE_MAP.put("944", "AZN");
		CUR_CODE_MAP.put("936", "GHS");
		CUR_CODE_MAP.put("807", "MKD");
		CUR_CODE_MAP.put("678", "STD");
		CUR_CODE_MAP.put("977", "BAM");
		CUR_CODE_MAP.put("292", "GIP");
		CUR_CODE_MAP.put("104", "MMK");
		CUR_CODE_MAP.put("760", "SYP");
		CUR_CODE_MAP.put("052", "BBD");
		CUR_CODE_MAP.put("270", "GMD");
		CUR_CODE_MAP.put("496", "MNT");
		CUR_CODE_MAP.put("748", "SZL");
		CUR_CODE_MAP.put("050", "BDT");
		CUR_CODE_MAP.put("324", "GNF");
		CUR_CODE_MAP.put("446", "MOP");
		CUR_CODE_MAP.put("764", "THB");
		CUR_CODE_MAP.put("975", "BGN");
		CUR_CODE_MAP.put("320", "GTQ");
		CUR_CODE_MAP.put("480", "MUR");
		CUR_CODE_MAP.put("972", "TJS");
		CUR_CODE_MAP.put("048", "BHD");
		CUR_CODE_MAP.put("328", "GYD");
		CUR_CODE_MAP.put("462", "MVR");
		CUR_CODE_MAP.put("795", "TMT");
		CUR_CODE_MAP.put("108", "BIF");
		CUR_CODE_MAP.put("344", "HKD");
		CUR_CODE_MAP.put("454", "MWK");
		CUR_CODE_MAP.put("788", "TND");
		CUR_CODE_MAP.put("060", "BMD");
		CUR_CODE_MAP.put("340", "HNL");
		CUR_CODE_MAP.put("484", "MXN");
		CUR_CODE_MAP.put("776", "TOP");
		CUR_CODE_MAP.put("096", "BND");
		CUR_CODE_MAP.put("191", "HRK");
		CUR_CODE_MAP.put("458", "MYR");
		CUR_CODE_MAP.put("949", "TRY");
		CUR_CODE_MAP.put("068", "BOB");
		CUR_CODE_MAP.put("332", "HTG");
		CUR_CODE_MAP.put("943", "MZN");
		CUR_CODE_MAP.put("780", "TTD");
		CUR_CODE_MAP.put("986", "BRL");
		CUR_CODE_MAP.put("348", "HUF");
		CUR_CODE_MAP.put("516", "NAD");
		CUR_CODE_MAP.put("901", "TWD");
		CUR_CODE_MAP.put("044", "BSD");
		CUR_CODE_MAP.put("360", "IDR");
		CUR_CODE_MAP.put("566", "NGN");
		CUR_CODE_MAP.put("834", "TZS");
		CUR_CODE_MAP.put("064", "BTN");
		CUR_CODE_MAP.put("376", "ILS");
		CUR_CODE_MAP.put("558", "NIO");
		CUR_CODE_MAP.put("980", "UAH");
		CUR_CODE_MAP.put("072", "BWP");
		CUR_CODE_MAP.put("356", "INR");
		CUR_CODE_MAP.put("578", "NOK");
		CUR_CODE_MAP.put("800", "UGX");
		CUR_CODE_MAP.put("974", "BYR");
		CUR_CODE_MAP.put("368", "IQD");
		CUR_CODE_MAP.put("524", "NPR");
		// Example: getCurencyType("840") finds this entry and returns "USD".
		CUR_CODE_MAP.put("840", "USD");
		CUR_CODE_MAP.put("084", "BZD");
		CUR_CODE_MAP.put("364", "IRR");
		CUR_CODE_MAP.put("554", "NZD");
		CUR_CODE_MAP.put("858", "UYU");
		CUR_CODE_MAP.put("124", "CAD");
		CUR_CODE_MAP.put("352", "ISK");
		CUR_CODE_MAP.put("512", "OMR");
		CUR_CODE_MAP.put("860", "UZS");
		CUR_CODE_MAP.put("976", "CDF");
		CUR_CODE_MAP.put("388", "JMD");
		CUR_CODE_MAP.put("590", "PAB");
		CUR_CODE_MAP.put("937", "VEF");
		CUR_CODE_MAP.put("756", "CHF");
		CUR_CODE_MAP.put("400", "JOD");
		CUR_CODE_MAP.put("604", "PEN");
		CUR_CODE_MAP.put("704", "VND");
		CUR_CODE_MAP.put("152", "CLP");
		CUR_CODE_MAP.put("392", "JPY");
		CUR_CODE_MAP.put("598", "PGK");
		CUR_CODE_MAP.put("548", "VUV");
		CUR_CODE_MAP.put("156", "CNY");
		CUR_CODE_MAP.put("404", "KES");
		CUR_CODE_MAP.put("608", "PHP");
		CUR_CODE_MAP.put("882", "WST");
		CUR_CODE_MAP.put("170", "COP");
		CUR_CODE_MAP.put("417", "KGS");
		CUR_CODE_MAP.put("586", "PKR");
		CUR_CODE_MAP.put("950", "XAF");
		CUR_CODE_MAP.put("188", "CRC");
		CUR_CODE_MAP.put("116", "KHR");
		CUR_CODE_MAP.put("985", "PLN");
		CUR_CODE_MAP.put("951", "XCD");
		CUR_CODE_MAP.put("192", "CUP");
		CUR_CODE_MAP.put("174", "KMF");
		CUR_CODE_MAP.put("600", "PYG");
		CUR_CODE_MAP.put("952", "XOF");
		CUR_CODE_MAP.put("132", "CVE");
		CUR_CODE_MAP.put("408", "KPW");
		CUR_CODE_MAP.put("634", "QAR");
		CUR_CODE_MAP.put("953", "XPF");
		CUR_CODE_MAP.put("203", "CZK");
		// Example: getCurencyType("410") returns "KRW"; the table holds only alphabetic codes, not
		// names or symbols.
		CUR_CODE_MAP.put("410", "KRW");
		CUR_CODE_MAP.put("946", "RON");
		CUR_CODE_MAP.put("886", "YER");
		CUR_CODE_MAP.put("262", "DJF");
		CUR_CODE_MAP.put("414", "KWD");
		CUR_CODE_MAP.put("941", "RSD");
		CUR_CODE_MAP.put("710", "ZAR");
		CUR_CODE_MAP.put("208", "DKK");
		CUR_CODE_MAP.put("136", "KYD");
		CUR_CODE_MAP.put("643", "RUB");
		CUR_CODE_MAP.put("894", "ZMK");
		CUR_CODE_MAP.put("214", "DOP");
		CUR_CODE_MAP.put("398", "KZT");
		CUR_CODE_MAP.put("646", "RWF");
		CUR_CODE_MAP.put("935", "ZWL");
		CUR_CODE_MAP.put("012", "DZD");
		CUR_CODE_MAP.put("418", "LAK");
		// Any entry added to this block is loaded before the first lookup, because the static
		// block runs during class initialization.
		CUR_CODE_MAP.put("682", "SAR");
	}

	/**
	 * Returns the alphabetic code on an exact key match, else "". A null argument also gives "",
	 * since no null key is stored; callers should test for an empty result rather than null.
	 */
	public static String getCurencyType(String currencyCode) {
		if (CUR_CODE_MAP.containsKey(currencyCode)) {
			return CUR_CODE_MAP.get(currencyCode);
		}
		// An empty string marks an unknown code, for example "999" or "12".
		return "";
	}
}
