/*
 * Escapes markup characters and percent signs in parameter strings, replacing them in one fixed
 * order that the single-string and array overloads share. Null is handled differently by each
 * overload: it becomes the default value, stays null, or is left as an array element. The
 * three-argument form does no escaping.
 */
package kr.co.dranodex.pg.common;

/**
 * Title : SECURITY 를 위한 파라미터 유효성 체크.
 * Description : 파라미터의 특수문자를 치환한다.
 */
abstract public class SecureFilter {

	public static String getSecureParameter(String param, String defaultValue) {
		/*
			( 	&	--> &amp; 	)
			( 	<	--> &lt; 	)
			( 	>	--> &gt; 	)
			( 	"	--> &34; 	)
			( 	'	--> &39; 	)
			( 	%00	--> 제거 	)
			( 	%	--> &37; 	)
		 */
		if (param != null) {
			// Ampersand is replaced first so the ampersands added by later steps are not escaped
			// again; for example a<b becomes a&lt;b, not a&amp;lt;b.
			param = param.replaceAll("&", "&amp;");
			param = param.replaceAll("<", "&lt;");
			param = param.replaceAll(">", "&gt;");
			param = param.replaceAll("\"", "&34;");
			param = param.replaceAll("'", "&39;");
			// %00 must be removed before single percent signs are replaced; otherwise it would
			// become &37;00 and remain in the output.
			param = param.replaceAll("%00", "");
			param = param.replaceAll("%", "&37;");
		} else {
			param = defaultValue;
		}
		return param;
	}
	
	public static String getSecureParameter(String param) {
		/*
			( 	&	--> &amp; 	)
			( 	<	--> &lt; 	)
			( 	>	--> &gt; 	)
			( 	"	--> &34; 	)
			( 	'	--> &39; 	)
			( 	%00	--> 제거 	)
			( 	%	--> &37; 	)
		 */
		if (param != null) {
			param = param.replaceAll("&", "&amp;");
			param = param.replaceAll("<", "&lt;");
			param = param.replaceAll(">", "&gt;");
			param = param.replaceAll("\"", "&34;");
			param = param.replaceAll("'", "&39;");
			param = param.replaceAll("%00", "");
			param = param.replaceAll("%", "&37;");
		} 

		return param;
	}
	
	/**
	 * Rewrites the caller's array in place and returns that same array; a null array and null
	 * elements are left unchanged.
	 */
	public static String[] getSecureParameter(String arrParam[]) {
		if (arrParam != null) {
			for(int i=0; i< arrParam.length; i++) {
				if(arrParam[i] != null) {
					arrParam[i] = arrParam[i].replaceAll("&", "&amp;");
					arrParam[i] = arrParam[i].replaceAll("<", "&lt;");
					arrParam[i] = arrParam[i].replaceAll(">", "&gt;");
					arrParam[i] = arrParam[i].replaceAll("\"", "&34;");
					arrParam[i] = arrParam[i].replaceAll("'", "&39;");
					arrParam[i] = arrParam[i].replaceAll("%00", "");
					arrParam[i] = arrParam[i].replaceAll("%", "&37;");
				}
			}
		} 
		return arrParam;
	}
	

	/**
	 * Returns userParamValue unescaped whenever param is non-null.
	 */
	public static String getSecureParameter(String param, String defaultValue, String userParamValue) {
		/*
			( 	param 이 null 이면 --> defaultValue 	)
			( 	그 외 --> userParamValue 	)
		 */
		if (param != null) {
			param = userParamValue;
		} else {
			param = defaultValue;
		}
		return param;
	}
	
}
