/*
 * A Box that also carries the layout it was parsed from or will be written with, plus an optional
 * raw byte array.
 */
package kr.co.dranodex.pg.evolve.document;

import kr.co.dranodex.pg.document.Box;
import kr.co.dranodex.pg.evolve.document.model.NWDocument;

public class NWGiftBox extends Box{
	
	private static final long serialVersionUID = 9068728586651133285L;
	
	private byte[] binary = null;
	private NWDocument model = null;
	
	public NWDocument getModel() {
		return model;
	}

	public void setModel(NWDocument model) {
		this.model = model;
	}

	public byte[] getBinary() {
		return binary;
	}

	public void setBinary(byte[] binary) {
		this.binary = binary;
	}
	
	/**
	 * Skips checking when no layout is set. The validator's result is discarded, so missing fields
	 * show up only as log warnings.
	 */
	public void validate() throws Exception{
		if(model!= null){
			NWDocumentValidator validator = new NWDocumentValidator();
			validator.validate(this.getModel(), this);
		}
	}
}
