/*
 * Ties one named server's socket resource to a DocumentManager message layout. The constructor
 * sets up the sockets, and init must run before send, getReader or getWriter, because it builds
 * the manager, reader and writer they use. send runs one full exchange on a fresh connection and
 * closes it in every case. getConnection returns a connection the caller keeps open.
 */
package kr.co.dranodex.pg.client;

import java.io.InputStream;
import java.net.SocketTimeoutException;

import kr.co.dranodex.pg.document.DocumentManager;
import kr.co.dranodex.pg.document.DocumentReader;
import kr.co.dranodex.pg.document.DocumentWriter;
import kr.co.dranodex.pg.document.GiftBox;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <pre>
 * PG 클라이언트 컨텐스트 클래스
 * </pre>
 */
public class PGClientContext {
	private static Logger logger = LoggerFactory.getLogger(PGClientContext.class);
	private String name = null;
	private DocumentManager documentManager = null;
	private DocumentReader reader = null;
	private DocumentWriter writer = null;
	private SocketResource socketResource = null;
	
	public PGClientContext(String name, SocketInfo[] socketInfos) {
		logger.info("PGClientContext init:{}", name);
		this.name = name;
		this.socketResource = new SocketConnectResource(socketInfos);
	}
	
	public void init(InputStream is) throws Exception{
		logger.debug("init:{}", name);
		this.documentManager = DocumentManager.newInstance(is);
		this.reader = new DocumentReader(this.documentManager);
		this.writer = new DocumentWriter(this.documentManager);
	}
	
	public DocumentManager getManager() {
		return this.documentManager;
	}
	
	public GiftBox newGiftBox(String documentName) {
		return getManager().newGiftBox(documentName);
	}
	
	public DocumentReader getReader() {
		return this.reader;
	}
	
	public DocumentWriter getWriter() {
		return this.writer;
	}
	
	public GiftBox send(GiftBox req) throws Exception {
		GiftBox rep = null;
		SocketConnection conn = null;
		long sd = 0;
		try {
			conn = socketResource.getConnection();
			long st = System.nanoTime();
			getWriter().write(req, conn.getOutputStream());
			conn.getOutputStream().flush();
			sd = System.nanoTime();
			conn.resetSoTimeOut();
			rep = getReader().readFull(conn.getInputStream());
			long ed = System.nanoTime();
			logger.debug("send time:{} ,receive time:{}", ( sd - st ), (ed - sd));
		}catch(SocketTimeoutException sx) {
			// Any failure flags the connection invalid before finally closes it, and the exception
			// is rethrown to the caller.
			if( conn != null)
				conn.setInvalidate(true);
			// sd marks the end of the flush, so this logs the seconds spent waiting for the reply.
			// For example, 30,000,000,000 ns elapsed logs 30.0.
			logger.error("Time Out:"+(System.nanoTime() - sd) / 1000000000d, sx);
			throw sx;
		}catch(Exception ex) {
			logger.error("Error", ex);
			if( conn != null)
				conn.setInvalidate(true);
			throw ex;
		}finally {
			if( conn != null ) {
				try {
					conn.close();
				}catch(Exception eex) {}
			}
		}

		return rep;
	}
	
	public synchronized PGConnection getConnection() throws Exception {
		// The socket connection stays open inside the returned PGConnection until the caller
		// closes it.
		return new PGConnection(this, socketResource.getConnection());
	}
	
	public void shutdown()throws Exception {
		socketResource.shutdown();
	}
}
