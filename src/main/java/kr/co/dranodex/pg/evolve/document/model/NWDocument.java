/*
 * Holds one message definition: identifying fields, the header it is read with, and its columns in
 * an insertion-ordered map keyed by column name. appendPrefix rebuilds that map so another
 * document's columns come first.
 */
package kr.co.dranodex.pg.evolve.document.model;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kr.co.dranodex.pg.document.model.Column;

/**
 * 전문 클래스
 *
 */
public class NWDocument {
	private NWHeader header = null;
	/**
	 * Insertion order is the field order; adding a column whose name already exists replaces it
	 * but keeps its first slot.
	 */
	private LinkedHashMap<String, Column> map = new LinkedHashMap<String, Column>();
	private String id = null;
	private String version = null;
	private String description = null;
	private String prefixId = null;

	public NWDocument() {
		
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	protected String getPrefixId() {
		return prefixId;
	}

	protected void setPrefixId(String prefixId) {
		this.prefixId = prefixId;
	}

	public NWHeader getHeader() {
		return header;
	}

	public void setHeader(NWHeader header) {
		this.header = header;
	}

	public Map<String, Column> getMap() {
		return map;
	}

	public Collection<Column> values() {
		return map.values();
	}

	public void add(Column column) {
		map.put(column.getName(), column);
	}
	
	/**
	 * A name found in both maps keeps the prefix's position but takes this document's column; the
	 * field is replaced, so a map obtained earlier from getMap no longer reflects the document.
	 */
	protected void appendPrefix(NWDocument message) {
		LinkedHashMap<String, Column> newMap = new LinkedHashMap<String, Column>();
		newMap.putAll(message.getMap());
		newMap.putAll(map);
		map = newMap;
	}
}
