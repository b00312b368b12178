/*
 * Holds the message layouts loaded from a stream, keyed first by version and then by id, together
 * with one shared header layout, and hands them to the readers and writers. newInstance creates an
 * empty manager and passes it to the model loader, which receives the manager to fill; addAll and
 * setHeader are the public ways to fill it. Lookups go through getMessage, and newGiftBox uses it
 * to start an outgoing message already bound to its layout.
 */
package kr.co.dranodex.pg.evolve.document;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kr.co.dranodex.pg.evolve.document.model.NWDocument;
import kr.co.dranodex.pg.evolve.document.model.NWHeader;
import kr.co.dranodex.pg.evolve.document.model.NWModelLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NWDocumentManager {
	private static final Logger logger = LoggerFactory.getLogger(NWDocumentManager.class);
	
	/**
	 * Version to (id to layout). The outer map is synchronized per call, but the inner maps are
	 * whatever addAll is given.
	 */
	private Map<String, Map<String, NWDocument>> map = Collections.synchronizedMap(new HashMap<String, Map<String, NWDocument>>());
	
	private NWHeader header = null;
	
	private NWDocumentManager(){
		
	}
	
	public static NWDocumentManager newInstance(InputStream in) throws Exception{
		NWDocumentManager docMgr = new NWDocumentManager();
		try{
			NWModelLoader loader = new NWModelLoader();
			loader.load(in, docMgr);
			logger.debug("Model Loaded - size:"+docMgr.getMap().size());
			logger.debug("Model Loaded : {}", docMgr.getMap());
		}catch(Exception ex){
			logger.error(ex.toString());
			logger.error("Model Load Failure");
			throw ex;
		}
		logger.info("DocumentManager create");
		return docMgr;
	}
	
	public Map<String, Map<String, NWDocument>> getMap() {
		return map;
	}

	/**
	 * Throws only when the version is unknown; a known version with an unknown id returns null, so
	 * callers must still check for null.
	 */
	public NWDocument getMessage(String version, String id){
		Map<String, NWDocument> docsMap = map.get(version);
		if(docsMap != null){
			return docsMap.get(id);
		}else{
			throw new RuntimeException("version : ["+version+"],id : ["+id+"] Document is not exist");
		}
	}
	
	public void addAll(Map<String, Map<String, NWDocument>> subMap){
		map.putAll(subMap);
	}

	public NWHeader getHeader() {
		return header;
	}

	public void setHeader(NWHeader header) {
		this.header = header;
	}
	
	/**
	 * Throws for an unknown version. The length header is preset to "0" so validation of the
	 * header sees a value; the writer replaces it with the real length.
	 */
	public NWGiftBox newGiftBox(String version,String id) {
		NWGiftBox gbox = new NWGiftBox();
		NWDocument document = this.getMessage(version, id);
		gbox.setModel(document);
		gbox.put(NWHeader.HEADER_LENGTH_KEY, "0");
		return gbox;
	}
}
