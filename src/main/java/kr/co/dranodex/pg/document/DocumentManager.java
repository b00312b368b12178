/*
 * Wraps an NWDocumentManager and creates empty message boxes from its definitions, always looking
 * them up with a null version.
 */
package kr.co.dranodex.pg.document;

import java.io.InputStream;

import kr.co.dranodex.pg.evolve.document.NWDocumentManager;
import kr.co.dranodex.pg.evolve.document.model.NWDocument;
import kr.co.dranodex.pg.evolve.document.model.NWHeader;

/**
 * 버전 없는 전문 관리자: 전문 정의를 ID 로만 찾는다.
 */
public class DocumentManager {
	private NWDocumentManager manager = null;

	/**
	 * Private, so instances come only from newInstance, which loads the definitions from the
	 * stream.
	 */
	private DocumentManager(NWDocumentManager manager) {
		this.manager = manager;
	}

	public static DocumentManager newInstance(InputStream in) throws Exception {
		return new DocumentManager(NWDocumentManager.newInstance(in));
	}

	public NWDocumentManager getManager() {
		return manager;
	}

	public GiftBox newGiftBox(String id) {
		NWDocument document = manager.getMessage(null, id);
		// An unknown id fails at once with RuntimeException; PGClientTest relies on this for
		// "P999".
		if (document == null) {
			throw new RuntimeException("id : [" + id + "] Document is not exist");
		}
		GiftBox gbox = new GiftBox();
		gbox.setModel(document);
		// Every new box starts with the header length field set to "0".
		gbox.put(NWHeader.HEADER_LENGTH_KEY, "0");
		return gbox;
	}
}
