package kr.co.dranodex.pg.document.model;

/**
 * 가변길이 컬럼: 자신은 길이 필드이고, 값 컬럼을 감싼다.
 */
public class DynamicColumn extends Column {
	private Column column = null;

	public DynamicColumn(Column column) {
		this.column = column;
	}

	public Column getColumn() {
		return column;
	}

	@Override
	public String toString() {
		return super.toString() + "[" + column + "]";
	}
}
