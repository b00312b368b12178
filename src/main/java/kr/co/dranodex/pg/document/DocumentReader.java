/*
 * Reads messages with the wrapped manager's definitions and returns them as GiftBox.
 */
package kr.co.dranodex.pg.document;

import java.io.InputStream;

import kr.co.dranodex.pg.evolve.document.NWDocumentReader;
import kr.co.dranodex.pg.evolve.document.NWGiftBox;

/**
 * 버전 없는 전문 수신
 */
public class DocumentReader extends NWDocumentReader {

	public DocumentReader(DocumentManager documentManager) {
		super(documentManager.getManager());
	}

	@Override
	public synchronized GiftBox readFull(InputStream in) throws Exception {
		return (GiftBox) super.readFull(in);
	}

	@Override
	public synchronized GiftBox read(InputStream in) throws Exception {
		// Copies the parsed fields and model into a new GiftBox. Both methods are synchronized on
		// this reader, so threads sharing it read one at a time.
		NWGiftBox data = super.read(in);
		GiftBox gbox = new GiftBox();
		gbox.putAll(data);
		gbox.setModel(data.getModel());
		return gbox;
	}
}
