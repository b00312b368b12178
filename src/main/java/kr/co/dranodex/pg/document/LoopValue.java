package kr.co.dranodex.pg.document;

import java.util.ArrayList;

/**
 * 반복부 값 (반복 항목마다 Box 하나)
 */
public class LoopValue extends ArrayList<Box> {
	private static final long serialVersionUID = 1L;
}
