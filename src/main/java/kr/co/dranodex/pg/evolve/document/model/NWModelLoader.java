/*
 * Parses an XML message definition with JDOM into one shared NWHeader and a version-then-id map of
 * NWDocument objects, then hands both to the NWDocumentManager, header first. The header element's
 * children become header columns, and setup computes its lengths; each message element is read
 * into a document given that same header instance. Prefix columns are attached only after every
 * message is loaded, so a prefix message may appear anywhere in the file but must share the
 * referring message's version. IOException and JDOMException are logged and rethrown; other
 * failures propagate unlogged.
 */
package kr.co.dranodex.pg.evolve.document.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.dranodex.pg.document.model.Column;
import kr.co.dranodex.pg.document.model.DynamicColumn;
import kr.co.dranodex.pg.document.model.Loop;
import kr.co.dranodex.pg.evolve.document.NWDocumentManager;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 전문 모델로더
 *
 */
public class NWModelLoader {
	private static Logger logger = LoggerFactory.getLogger(NWModelLoader.class);

	public NWModelLoader() {
		super();
	}

	public void load(InputStream in, NWDocumentManager mm) throws Exception {
		try {
			// Outer key is the version, inner key the id; a later message with the same version
			// and id replaces the earlier one, and a missing attribute becomes a null key.
			Map<String, Map<String, NWDocument>> map = Collections.synchronizedMap(new HashMap<String, Map<String, NWDocument>>());
			//------------------------------------------------------
			SAXBuilder builder = new SAXBuilder();
			// 외부 엔티티 비활성화
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = builder.build(in);
			Element xmlRoot = doc.getRootElement();
			//------------------------------------------------------
			Element columnE = null;
			//------------------------------------------------------
			// 헤더 로드
			//------------------------------------------------------
			NWHeader header = new NWHeader();
			// The root must contain a header element; each of its children is read as a plain
			// column whatever its tag.
			List headerColumns = xmlRoot.getChild("header").getChildren();
			for (int i = 0; i < headerColumns.size(); i++) {
				columnE = (Element) headerColumns.get(i);
				header.add(readColumn(columnE, new Column()));
			}
			// setup sums the sizes of the columns added above, so it must follow the loop.
			header.setup();
			logger.debug("Header Length:" + header.getLength());
			logger.debug("Header LengthPosition:" + header.getLengthPosition());
			logger.debug("Header LengthPoSize:" + header.getLengthPoSize());
			mm.setHeader(header);
			//------------------------------------------------------
			// 전문 로드
			//------------------------------------------------------
			List msgList = xmlRoot.getChildren("message");
			NWDocument document = null;
			Element documentE = null;
			for (int i = 0; i < msgList.size(); i++) {
				documentE = (Element) msgList.get(i);
				document = readMessage(documentE);
				document.setHeader(header);				
				if (map.containsKey(document.getVersion())) {
					Map<String, NWDocument> messagesMap = map.get(document.getVersion());
					messagesMap.put(document.getId(), document);
					map.put(document.getVersion(), messagesMap);
				} else {
					Map<String, NWDocument> messagesMap = Collections.synchronizedMap(new HashMap<String, NWDocument>());
					messagesMap.put(document.getId(), document);
					map.put(document.getVersion(), messagesMap);
				}
			}
			// prefix 전문: 같은 버전의 prefix ID 전문 컬럼을 앞에 붙인다
			for (Map<String, NWDocument> messagesMap : map.values())
				for (NWDocument message : messagesMap.values())
					if (message.getPrefixId() != null) message.appendPrefix(messagesMap.get(message.getPrefixId()));
			//------------------------------------------------------
			mm.addAll(map);
		} catch (IOException ex) {
			logger.error("Message Model Load Error", ex);
			throw ex;
		} catch (JDOMException jex) {
			logger.error("Message Model Load Error", jex);
			throw jex;
		}
	}

	/**
	 * Fills the given column from attributes and returns that same object, which lets callers pass
	 * a Loop or DynamicColumn and cast back. size must be an integer string or parseInt throws;
	 * encrypt and required are true only for Y in either case, so a missing attribute gives false.
	 */
	private Column readColumn(Element columnE, Column column) {
		String name = columnE.getAttributeValue("name");
		String description = columnE.getAttributeValue("description");
		String size = columnE.getAttributeValue("size");
		String encrypt = columnE.getAttributeValue("encrypt");
		String required = columnE.getAttributeValue("required");
		String mode = columnE.getAttributeValue("mode");
		//----------------------------------------------------
		column.setName(name);
		column.setDescription(description);
		column.setSize(Integer.parseInt(size));
		column.setEncrypt("Y".equalsIgnoreCase(encrypt));
		column.setRequired("Y".equalsIgnoreCase(required));
		// 모드 코드: A=1, N=2, AN=3, AH=4
		if (mode.equals("A")) {
			column.setMode(1);
		} else if (mode.equals("N")) {
			column.setMode(2);
		} else if (mode.equals("AN")) {
			column.setMode(3);
		} else if (mode.equals("AH")) {
			column.setMode(4);
		}
		//----------------------------------------------------
		return column;
	}

	/**
	 * A missing prefix attribute leaves prefixId null, which the loader treats as no prefix.
	 * Children are dispatched by tag: loop, dynamic, and anything else as a plain column.
	 */
	private NWDocument readMessage(Element documentE) {
		String id = documentE.getAttributeValue("id");
		String version = documentE.getAttributeValue("version");
		String description = documentE.getAttributeValue("description");
		String prefixId = documentE.getAttributeValue("prefix");
		NWDocument document = new NWDocument();
		document.setId(id);
		document.setVersion(version);
		document.setDescription(description);
		document.setPrefixId(prefixId);
		//--------------------------------------------------------------------------
		Element columnE = null;
		List columns = documentE.getChildren();
		for (int i = 0; i < columns.size(); i++) {
			columnE = (Element) columns.get(i);
			if ("loop".equals(columnE.getName())) {
				document.add(readMessageLoop(columnE));
			} else if ("dynamic".equals(columnE.getName())) {
				document.add(readMessageDynamic(columnE));
			} else {
				document.add(readMessageColumn(columnE));
			}
		}
		//--------------------------------------------------------------------------
		return document;
	}

	private Column readMessageColumn(Element columnE) {
		return readColumn(columnE, new Column());
	}

	/**
	 * The nested column child describes the value and goes into the DynamicColumn constructor; the
	 * dynamic element's own attributes then fill the DynamicColumn itself.
	 */
	private Column readMessageDynamic(Element columnE) {
		Element valueColumnE = columnE.getChild("column");
		Column valueColumn = readColumn(valueColumnE, new Column());
		return readColumn(columnE, new DynamicColumn(valueColumn));
	}

	/**
	 * Inside a loop only dynamic children are handled specially; a nested loop element is read as
	 * a plain column.
	 */
	private Column readMessageLoop(Element columnE) {
		Element loopColumnE = null;
		Loop column = (Loop) readColumn(columnE, new Loop());
		List loopList = columnE.getChildren();
		for (int j = 0; j < loopList.size(); j++) {
			loopColumnE = (Element) loopList.get(j);
			if ("dynamic".equals(loopColumnE.getName())) {
				column.add(readMessageDynamic(loopColumnE));
			} else {
				column.add(readMessageColumn(loopColumnE));
			}
		}
		return column;
	}
}
