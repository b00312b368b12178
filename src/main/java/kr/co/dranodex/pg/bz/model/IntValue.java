package kr.co.dranodex.pg.bz.model;

/**
 * 변경 가능한 int (읽기 위치 등)
 */
public class IntValue {
	private int value = 0;

	public IntValue(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	public void sum(int add) {
		value += add;
	}
}
