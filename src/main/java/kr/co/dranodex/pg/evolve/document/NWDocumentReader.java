/*
 * Parses fixed-width byte messages into an NWGiftBox. readFull takes exactly one message off a
 * stream: it reads the header bytes, reads the length field from them, buffers the rest of the
 * message, and then hands the buffer to read. read fills the header columns in header order, uses
 * the version and id values to find the body layout, and reads the body columns in layout order.
 * Plain columns have a fixed size, dynamic columns carry a size prefix before the value, and loops
 * carry a count before repeated items. Validation runs at the end and only logs problems.
 */
package kr.co.dranodex.pg.evolve.document;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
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

public class NWDocumentReader extends DocumentCharset{
	private static final Logger logger = LoggerFactory.getLogger(NWDocumentReader.class);
	private static final int READ_BUFFER_FULL_SIZE = 2048;
	/**
	 * Scratch buffer size for one column read; a fixed column or prefix larger than this would
	 * overflow the buffer.
	 */
	private static final int READ_BUFFER_COLUMN_SIZE = 2048;
	
	private NWDocumentManager documentManager = null;
	
	public NWDocumentReader(NWDocumentManager documentManager){
		this(documentManager, Charset.forName("UTF-8"));
	}
	
	public NWDocumentReader(NWDocumentManager documentManager,Charset charset){
		this.documentManager = documentManager;
		this.charset = charset;
		logger.info("DocumentReader created");
	}
	
	public synchronized NWGiftBox readFull(InputStream in) throws Exception{
		// Header byte count, offset of the length field inside the header, and the width of that
		// field.
		int headerSize = documentManager.getHeader().getLength();
		int lengthPosition = documentManager.getHeader().getLengthPosition();
		int lengthPoSize = documentManager.getHeader().getLengthPoSize();
		byte[] headerBuf = new byte[headerSize];
		for (int i = 0; i < headerBuf.length; i++) {
			int b = in.read();
			if (b < 0)
				throw new EOFException("Unexpected end of stream");
			headerBuf[i] = (byte) b;
		}
		char[] lengthByte = new char[lengthPoSize]; 
		for (int i = 0; i < lengthPoSize; i++) {
			// Each byte is cast straight to a char, so the length field must hold single-byte
			// digits, optionally padded with spaces.
			lengthByte[i] = (char)headerBuf[lengthPosition+i];
		}
		String lengthString = String.valueOf(lengthByte); 
		// T_LENGTH는 길이 필드 뒤의 바이트 수: 전체전문사이즈는 길이 필드 끝까지 더한 값
		int length = lengthPosition + lengthPoSize + Integer.parseInt(lengthString.trim());
		// Starts at no more than the header plus one chunk; the stream grows as the body arrives.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, headerBuf.length + READ_BUFFER_FULL_SIZE));//초기 크기, 전체전문사이즈(헤더포함)까지 증가
		out.write(headerBuf);
		int totalRead = headerBuf.length;
		byte[] buff = new byte[READ_BUFFER_FULL_SIZE];
		int readCount = 0;
		// Each request is capped at the bytes still missing, so bytes of the next message stay in
		// the stream. Reading stops early if the stream ends.
		while(totalRead < length && (readCount = in.read(buff, 0, Math.min(buff.length, length - totalRead))) > 0){
			totalRead += readCount;
			out.write(buff,0,readCount);
		}
		out.flush();
		logger.info("read:{}",this.newString(out.toByteArray()));
		ByteArrayInputStream byteIn = new ByteArrayInputStream(out.toByteArray());
		return this.read(byteIn);
	}
	
	public synchronized NWGiftBox read(InputStream in) throws Exception{
		long startTime = System.nanoTime();
		NWGiftBox data = new NWGiftBox();
		logger.debug("parsing start time : {}",startTime);
		
		Column column = null;			
		//Read Header
		Iterator<Column> headerIterator = documentManager.getHeader().values().iterator();
		byte[] buff = new byte[READ_BUFFER_COLUMN_SIZE];			
		while(headerIterator.hasNext()){
			column = headerIterator.next();
			// The count returned by read is not checked here; each value is decoded from the fixed
			// column width and trimmed.
			in.read(buff, 0, column.getSize());
			data.put(column.getName(), newString(buff,0,column.getSize()).trim());
		}
		
		String version = data.getString(NWHeader.HEADER_VERSION_KEY);
		String id = data.getString(NWHeader.HEADER_ID_KEY);
		// An unknown version throws inside getMessage; an unknown id returns null and is reported
		// below together with the parsed header values.
		NWDocument document = documentManager.getMessage(version, id);
		if(document == null)
			throw new Exception("Not Found Document version:" + version + " id:" + id + " ==>" + data.toString());
		data.setModel(document);
		
		//Read Body
		Iterator<Column> columnIterator = document.values().iterator();
		
		while (columnIterator.hasNext())
		{
			column = columnIterator.next();
			// Each column type needs its own overload, and the overload is chosen by the static
			// type, which is why each branch casts.
			if (column instanceof Loop)
			{
				readColumn(in, (Loop) column, buff, data);
			}
			else if (column instanceof DynamicColumn)
			{
				readColumn(in, (DynamicColumn) column, buff, data);
			}
			else
			{
				readColumn(in, column, buff, data);
			}
		}

		long endTime = System.nanoTime();
		logger.debug("parsing end time : {}",endTime);
		
		// The validator result is discarded, so missing required fields only produce log warnings
		// and do not stop the parse.
		data.validate();
		return data;
	}
	
	public void readColumn(InputStream in, Column column, byte[]buff,Box data) throws IOException{
		readBytes(in, buff, column.getSize());
		data.put(column.getName(),newString(buff,0,column.getSize()).trim());
	}
	
	/**
	 * The prefix holds the value's length in bytes as decimal text. Example: prefix "005" followed
	 * by "hello". The prefix text is stored under the prefix column's name. The value bytes are
	 * collected in full before decoding, so a multi-byte character split across buffer chunks
	 * still decodes correctly. With a size of 0, the value key is never set.
	 */
	public void readColumn(InputStream in, DynamicColumn dcolumn, byte[]buff,Box data) throws IOException{
		Column vcolumn = dcolumn.getColumn();
		readBytes(in, buff, dcolumn.getSize());
		String dynSizeStr = new String(buff,0,dcolumn.getSize()).trim();
		int dynSize = Integer.parseInt(dynSizeStr);
		
		data.put(dcolumn.getName(),dynSizeStr);
		if (dynSize > 0)
		{
			ByteArrayOutputStream valueOut = new ByteArrayOutputStream(Math.min(dynSize, buff.length));
			int remaining = dynSize;
			int readCount;
			// Reads in chunks of at most the buffer size until the declared length is reached or
			// the stream ends.
			while (remaining > 0 && (readCount = in.read(buff, 0, Math.min(remaining, buff.length))) > 0)
			{
				valueOut.write(buff, 0, readCount);
				remaining -= readCount;
			}
			data.put(vcolumn.getName(),newString(valueOut.toByteArray()).trim());
		}
	}

	/**
	 * Fails only on end of stream; a short read returns fewer bytes, and callers ignore the count.
	 */
	private int readBytes(InputStream in, byte[] b, int len) throws IOException{
		int n = in.read(b, 0, len);
		if (n < 0)
		{
			throw new EOFException("Unexpected end of stream");
		}
		return n;
	}

	
	/**
	 * Reads the item count, then for each item a new Box with the loop's columns in order. Each
	 * item column is either a dynamic column or a plain one. The LoopValue goes into data before
	 * its items are read.
	 */
	public void readColumn(InputStream in, Loop loop, byte[]buff,Box data) throws IOException{
		LoopValue lv = new LoopValue();
		
		readBytes(in, buff, loop.getSize());
		// A count field that is not a number throws NumberFormatException.
		long loopCount = Long.parseLong(new String(buff,0,loop.getSize()).trim());
		
		data.put(loop.getName(), lv);
		
		for (int l = 0; l < loopCount; l++) //Loop 횟수만큼 반복
		{
			Box loopItem = new Box();
			Iterator<Column> loopColumnIterator = loop.values().iterator();
			

			Column iColumn = null;
			while (loopColumnIterator.hasNext())
			{
				iColumn = loopColumnIterator.next();
				if (iColumn instanceof DynamicColumn)
				{
					readColumn(in, (DynamicColumn)iColumn, buff,  loopItem);
				}
				else
				{
					readColumn(in, iColumn, buff,  loopItem);
				}
			}
			
			lv.add(loopItem);
		}
	}
}
