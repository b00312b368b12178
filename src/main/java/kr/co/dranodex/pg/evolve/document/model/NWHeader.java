/*
 * Ordered map of header columns keyed by name that, once setup runs, knows the header's total size
 * and where the T_LENGTH column sits. All columns must be added before setup, since the three
 * values are computed only there and stay 0 until then.
 */
package kr.co.dranodex.pg.evolve.document.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;

import kr.co.dranodex.pg.document.model.Column;

/**
 * 헤더 클래스
 *
 */
public class NWHeader extends LinkedHashMap<String, Column> {
	private static final long serialVersionUID = 7322495857993841000L;
	//-------------------------------------------------------------------------------
	/** 
	 * 헤더:전문 총길이 키
	 */
	public static final String HEADER_LENGTH_KEY = "T_LENGTH";
	/**
	 * 헤더:전문 ID 키
	 */
	public static final String HEADER_ID_KEY = "TRANS_CODE";
	/**
	 * 헤더:전문 버전 키
	 */
	public static final String HEADER_VERSION_KEY = "T_VERSION";
	//-------------------------------------------------------------------------------
	private int length = 0;
	private int lengthPosition = 0;
	private int lengthPoSize = 0;

	public NWHeader() {
		super();
	}

	public int getLength() {
		return length;
	}
	
	public int getLengthPosition() {
		return lengthPosition;
	}

	public int getLengthPoSize() {
		return lengthPoSize;
	}
	
	/**
	 * 전문헤더 컬럼추가
	 * @param column 전문헤더컬럼
	 */
	public void add(Column column) {
		put(column.getName(), column);
	}
	
	/**
	 * 전문헤더 구성정보
	 */
	public void setup() {
		// Example: columns A(4), T_LENGTH(6), B(10) give length 20, lengthPoSize 6 and
		// lengthPosition 4, the sum of the sizes before T_LENGTH.
		Column column = null;
		int length = 0;
		Collection<Column> c = values();
		Iterator<Column> it = c.iterator();
		while(it.hasNext()) {
			column = it.next();
			length += column.getSize();
		}
		this.length = length;
		//----------------------------------------
		Column lec = get(HEADER_LENGTH_KEY);
		this.lengthPoSize = lec.getSize();
		//----------------------------------------
		it = c.iterator();
		int lp = 0;
		while(it.hasNext()) {
			column = it.next();
			// The offset scan matches the name ignoring case.
			if (column.getName().equalsIgnoreCase(HEADER_LENGTH_KEY)) {
				break;
			}
			lp += column.getSize();
		}
		this.lengthPosition = lp;
		//----------------------------------------
	}	
}
