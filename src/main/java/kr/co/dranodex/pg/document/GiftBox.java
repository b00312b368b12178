package kr.co.dranodex.pg.document;

import kr.co.dranodex.pg.evolve.document.NWGiftBox;

/**
 * 버전 없는 전문 데이터 셋
 */
public class GiftBox extends NWGiftBox {
	private static final long serialVersionUID = 1L;
}
