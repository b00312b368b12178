package kr.co.dranodex.pg.document.model;

import java.util.Collection;
import java.util.LinkedHashMap;

/**
 * 반복부 컬럼: 자신의 크기는 반복 횟수 필드의 크기이고, 반복 항목의 컬럼을 순서대로 가진다.
 */
public class Loop extends Column {
	private LinkedHashMap<String, Column> map = new LinkedHashMap<String, Column>();

	public void add(Column column) {
		map.put(column.getName(), column);
	}

	public Collection<Column> values() {
		return map.values();
	}

	@Override
	public String toString() {
		return super.toString() + map.values();
	}
}
