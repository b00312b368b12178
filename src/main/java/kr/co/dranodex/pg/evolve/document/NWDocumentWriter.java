/*
 * Serializes an NWGiftBox into a fixed-width byte message, the reverse of the reader. It resolves
 * the layout and validates the box. It then renders the body into memory first, so that its size
 * is known before the length header field is set. After that it writes the header columns and then
 * the body to the stream. Every column is padded or truncated to its fixed byte size according to
 * its mode. Dynamic columns get a byte-count prefix and loops get an item count, with counts and
 * prefixes padded like any other column.
 */
package kr.co.dranodex.pg.evolve.document;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Iterator;

import kr.co.dranodex.pg.document.Box;
import kr.co.dranodex.pg.document.DocumentCharset;
import kr.co.dranodex.pg.document.LoopValue;
import kr.co.dranodex.pg.document.model.Column;
import kr.co.dranodex.pg.document.model.DynamicColumn;
import kr.co.dranodex.pg.document.model.Loop;
import kr.co.dranodex.pg.evolve.document.model.NWDocument;
import kr.co.dranodex.pg.evolve.document.model.NWHeader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NWDocumentWriter extends DocumentCharset{
	private static final Logger logger = LoggerFactory.getLogger(NWDocumentWriter.class);
	
	private NWDocumentManager documentManager = null;
	
	public NWDocumentWriter(NWDocumentManager documentManager){
		this(documentManager,Charset.forName("UTF-8"));
	}
	
	public NWDocumentWriter(NWDocumentManager documentManager,Charset charset){
		this.documentManager = documentManager;
		this.charset = charset;
		logger.debug("DocumentWriter created");
	}
	
	public synchronized void write(NWGiftBox data,OutputStream out) throws Exception{
		long startTime = System.nanoTime();
		NWDocument document = null;
		// A box from newGiftBox or read already has its layout; otherwise the layout is looked up
		// from the version and id header values, and an unknown version throws inside getMessage.
		if(data.getModel()!= null){
			document = data.getModel();
		}else{
			String id = data.getString(NWHeader.HEADER_ID_KEY);
			String version = data.getString(NWHeader.HEADER_VERSION_KEY);
			logger.debug("Document version:" + version);
			logger.debug("Document ID:" + id);
			
			document = documentManager.getMessage(version, id);
			if(document == null)
				throw new Exception("Not Found Document");	
		// Stores the layout in the caller's box, so later writes of the same box skip the lookup.
		data.setModel(document);
		}
		// A placeholder so the length header column is not empty during validation; it is
		// overwritten once the body size is known.
		data.put(NWHeader.HEADER_LENGTH_KEY, "0");
		data.validate();
				
		NWHeader header = document.getHeader();
		Column column = null;
		long totalSize = 0;
		
		//Body Write
		ByteArrayOutputStream bbuf = new ByteArrayOutputStream();
		Iterator<Column> bodyIterator = document.values().iterator();
		while(bodyIterator.hasNext()){
			column = 	bodyIterator.next();
			
			if (column instanceof Loop)
			{
				totalSize += writeColumn(bbuf, (Loop)column, data);
			}
			else if(column instanceof DynamicColumn){
				totalSize += writeColumn(bbuf, (DynamicColumn)column, data);
			}
			else
			{
				totalSize += writeColumn(bbuf, column, data);
			}
		}
		
		logger.debug("Total Size {}",totalSize+header.getLength());
		// The reader adds lengthPosition + lengthPoSize back to this field, so the two sides agree
		// only when those sum to 10. Example: header 50 and body 150 give the field "190", and the
		// reader with position 0 and width 10 expects 200 bytes.
		data.put(NWHeader.HEADER_LENGTH_KEY, String.valueOf(totalSize+header.getLength()-10));
		//Write Header
		Iterator<Column> headerIterator =header.values().iterator();
		while(headerIterator.hasNext()){
			column = headerIterator.next();
			String value =data.getString(column.getName());
			this.write(out,column,value);
		}
		// The body follows the header directly.
		out.write(bbuf.toByteArray());
		logger.debug("Writer time: {}",(System.nanoTime()-startTime));
	}

	
	/**
	 * A missing value becomes "", which writes the column as padding only.
	 */
	private int writeColumn(ByteArrayOutputStream bbuf,Column column,Box data) throws IOException
	{
		Object obj = data.get(column.getName());
		return this.write(bbuf,column,obj != null ? obj.toString() : "");
	}
	
	
	/**
	 * The prefix is the value's length in bytes in this writer's charset, matching the reader's
	 * byte-count use. Example in UTF-8: "héllo" is 6 bytes, so the prefix is "6" padded to the
	 * prefix width, followed by the 6 bytes. The value itself is never truncated. The return value
	 * is the prefix width plus the value bytes.
	 */
	private int writeColumn(ByteArrayOutputStream bbuf,DynamicColumn dcolumn,Box data) throws IOException
	{
		int size = 0;
		Column vcolumn = dcolumn.getColumn();
		Object vobj = data.get(vcolumn.getName());
		String vstring = vobj != null ? vobj.toString() : "";
		byte[] wb = this.getBytes(vstring);
		int wbSize = wb != null ? wb.length : 0;
		size += this.write(bbuf,dcolumn,String.valueOf(wbSize));
		if (wb != null)
		{
			bbuf.write(wb);
		}
		size += wbSize;
		return size;
	}
	
	/**
	 * A missing loop value, or one that is not a LoopValue, writes the count "0" with no items, so
	 * the reader sees an empty loop. Item columns are written in the loop layout's order, with the
	 * same dynamic or plain split as the reader.
	 */
	private int writeColumn(ByteArrayOutputStream bbuf,Loop loop,Box data) throws IOException
	{
		int size = 0;
		
		Object obj = data.get(loop.getName());
		if (obj != null)
		{
			if (obj instanceof LoopValue)
			{
				LoopValue lv = (LoopValue) obj;
				int lvSize = lv.size();
				size += this.write(bbuf, loop, String.valueOf(lvSize));
				Box lvb = null;
				Column lcolumn = null;
				for (int i = 0; i < lvSize; i++)
				{
					lvb = lv.get(i);
					Iterator<Column> lit = loop.values().iterator();
					while (lit.hasNext())
					{
						lcolumn = lit.next();
						if (lcolumn instanceof DynamicColumn)
						{
							size += writeColumn(bbuf, (DynamicColumn)lcolumn, lvb);
						}
						else
						{
							size += writeColumn(bbuf, lcolumn, lvb);
						}
					}
				}
			}
			else
			{
				logger.warn("Not Loop Value {} = {}",loop.getName(),obj);
				size += this.write(bbuf, loop, "0");
			}
		}
		else
		{
			logger.debug("Loop Value Not Found {}",loop.getName());
			size += this.write(bbuf, loop, "0");
		}
		return size;
	}
	
	// Writes the value padded to the column's fixed size according to its mode; returns the column size
	private int write(OutputStream out,Column column, String str) throws IOException{
		// Modes 1 and 3 and any unknown mode are left-aligned and space-padded. Mode 2 is
		// right-aligned and zero-padded, for example "42" at width 5 becomes "00042". Mode 4 is
		// space-padded but cuts on whole characters. Each path writes exactly the column size, so
		// the returned size always matches the bytes written.
		switch(column.getMode()){
			case 1 :
				this.fixPadWrite(column.getName(), out, column.getSize(), str, ' ', false);
				break;
			case 2 :
				this.fixPadWrite(column.getName(), out, column.getSize(), str, '0', true);
				break;
			case 3 :
				this.fixPadWrite(column.getName(), out, column.getSize(), str, ' ', false);
				break;
			case 4 :
				this.fixPadWriteAH(column.getName(), out, column.getSize(), str, ' ', false);				
				break;
			default : this.fixPadWrite(column.getName(), out, column.getSize(), str, ' ', false);
		}
		return column.getSize();
	}
	
	/**
	 * Writes exactly fix bytes. Text longer than fix is cut at the byte limit, which can split a
	 * multi-byte character. Example: "ab" at width 5 gives "ab   " with left false and "   ab"
	 * with left true.
	 */
	private void fixPadWrite(String name,OutputStream out, int fix, String str, char pad, boolean left) throws IOException{
		byte[] b = str != null ? this.getBytes(str) : null;
		int bSize = b != null ? b.length : 0;
		
		if(bSize > fix){
			logger.warn(name + " Column Data Fix Size Over: fix:" + fix + " size:"+bSize);
			bSize = fix;
		}
		 
		int padSize = fix-bSize;
		
		if (left)
			for(int i =0 ; i < padSize; i++) out.write((byte)pad);
		if (b != null)
			for(int i =0 ; i < bSize; i++) out.write(b[i]);
		if (!left)
			for(int i =0 ; i < padSize; i++) out.write((byte)pad);
	}
	
	/**
	 * Like fixPadWrite, but oversized text is shortened to whole characters first, so the result
	 * may fall short of fix and be padded. Example in UTF-8: "가나" is 6 bytes; at width 4 it is cut
	 * to "가" (3 bytes) plus one pad byte.
	 */
	public void fixPadWriteAH(String name,OutputStream out, int fix, String str, char pad, boolean left) throws IOException{
		byte[] b = null;
		if(str != null){
			if(this.getBytes(str).length > fix){
				logger.warn(name + " Column Data Fix Size Over: fix:" + fix + " size:"+this.getBytes(str).length);
				b = this.getLenBytes(str, fix);
			}else{
				b = this.getBytes(str);
			}
		}
		int bSize = b != null ? b.length : 0;
		if(bSize > fix){
			logger.warn(name + " Column Data Fix Size Over: fix:" + fix + " size:"+bSize);
			bSize = fix;
		}
		int padSize = fix-bSize;
		
		if (left)
			for(int i =0 ; i < padSize; i++) out.write((byte)pad);
		if (b != null)
			for(int i =0 ; i < bSize; i++) out.write(b[i]);
		if (!left)
			for(int i =0 ; i < padSize; i++) out.write((byte)pad);
	}
	
	/**
	 * Returns the longest leading part of str whose encoding fits in len bytes, or null for empty
	 * input or a len below 1; a null result makes the caller write padding only.
	 */
	public byte[] getLenBytes(String str, int len)
	{
		if (str == null || str.length() == 0)
		{
			return null;
		}
		
		if (len < 1)
		{
			return null;
		}
		
		// Every character encodes to at least one byte, so more than len characters can never fit;
		// trimming first shortens the loop below.
		if (str.length() > len)
		{
			str = str.substring(0, len);
		}
		
		while (this.getBytes(str).length > len)
		{
			str = str.substring(0, str.length() - 1);
		}
		
		return this.getBytes(str);
	}
}
