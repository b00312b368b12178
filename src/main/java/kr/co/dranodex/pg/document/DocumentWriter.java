/*
 * Writes messages with the wrapped manager's definitions; all writing behaviour is inherited
 * unchanged.
 */
package kr.co.dranodex.pg.document;

import kr.co.dranodex.pg.evolve.document.NWDocumentWriter;

/**
 * 버전 없는 전문 송신
 */
public class DocumentWriter extends NWDocumentWriter {

	public DocumentWriter(DocumentManager documentManager) {
		super(documentManager.getManager());
	}
}
