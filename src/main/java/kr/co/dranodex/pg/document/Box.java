package kr.co.dranodex.pg.document;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 필드명 -> 값 데이터 셋
 */
public class Box extends HashMap<String, Object> {
	private static final long serialVersionUID = 1L;

	/**
	 * Returns the value as text, or null when the key is missing.
	 */
	public String getString(String key) {
		Object value = get(key);
		return value != null ? value.toString() : null;
	}

	/**
	 * Numbers give their long value and numeric text is parsed; a missing or blank value gives 0.
	 */
	public long getLong(String key) {
		Object value = get(key);
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		String text = value != null ? value.toString().trim() : "";
		return text.length() == 0 ? 0 : Long.parseLong(text);
	}

	/**
	 * True when the key is missing or its value is an empty string.
	 */
	public boolean isEmpty(String key) {
		Object value = get(key);
		return value == null || value.toString().length() == 0;
	}

	public void putIfNotExist(String key, Object value) {
		if (!containsKey(key)) {
			put(key, value);
		}
	}

	public void putAllIfNotExist(Box box) {
		Iterator<Map.Entry<String, Object>> it = box.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Object> entry = it.next();
			putIfNotExist(entry.getKey(), entry.getValue());
		}
	}
}
