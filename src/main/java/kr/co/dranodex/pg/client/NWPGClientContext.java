/*
 * Ties one named server's socket resource to a message document layout and runs request/response
 * exchanges over it. The constructor creates the socket resource. init must run next, because it
 * loads the document definitions and builds the reader and writer that send, getReader and
 * getWriter use. send opens a connection, writes the request, reads the full response and closes
 * the connection in every case. On a read timeout for a listed transaction code, send first sends
 * a network-cancel message through processNetCancel. getConnection instead hands out a connection
 * that stays open for the caller.
 */
package kr.co.dranodex.pg.client;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import kr.co.dranodex.pg.evolve.document.NWDocumentManager;
import kr.co.dranodex.pg.evolve.document.NWDocumentReader;
import kr.co.dranodex.pg.evolve.document.NWDocumentWriter;
import kr.co.dranodex.pg.evolve.document.NWGiftBox;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NWPGClientContext {
	private static Logger logger = LoggerFactory.getLogger(NWPGClientContext.class);
	/**
	 * Static and shared by every context. It maps an original transaction code to its
	 * network-cancel code, and each init writes the same pairs again.
	 */
	private static Map<String, String> NET_CANCEL_TARGETS = Collections.synchronizedMap(new HashMap<String, String>());
	
	private String name = null;
	private NWDocumentManager documentManager = null;
	private NWDocumentReader reader = null;
	private NWDocumentWriter writer = null;
	private SocketResource socketResource = null;
	
	public NWPGClientContext(String name, SocketInfo[] socketInfos) {
		logger.info("PGClientContext init:{}", name);
		this.name = name;
		this.socketResource = new SocketConnectResource(socketInfos);
	}
	
	public void init(InputStream is) throws Exception{
		logger.debug("init:{}", name);
		this.documentManager = NWDocumentManager.newInstance(is);
		this.reader = new NWDocumentReader(this.documentManager);
		this.writer = new NWDocumentWriter(this.documentManager);
		// 원거래 코드 -> 망취소 거래 코드
		NET_CANCEL_TARGETS.put("P300", "P301");
		NET_CANCEL_TARGETS.put("P400", "P401");
		NET_CANCEL_TARGETS.put("5200", "5201");
		NET_CANCEL_TARGETS.put("5300", "5301");
		NET_CANCEL_TARGETS.put("6200", "6201"); 
	}
	
	public NWDocumentManager getManager() {
		return this.documentManager;
	}
	
	public NWGiftBox newGiftBox(String version, String documentName) {
		return getManager().newGiftBox(version, documentName);
	}
	
	public NWDocumentReader getReader() {
		return this.reader;
	}
	
	public NWDocumentWriter getWriter() {
		return this.writer;
	}
	
	public NWGiftBox send(NWGiftBox req) throws Exception {
		NWGiftBox rep = null;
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
			// On any failure the connection is flagged invalid before the finally block closes it.
			if( conn != null)
				conn.setInvalidate(true);
			// sd is taken when the flush finishes, so this logs the seconds spent waiting for the
			// reply: 30,000,000,000 ns logs as 30.0.
			logger.error("Time Out:"+(System.nanoTime() - sd) / 1000000000d, sx);
			
			// The cancel attempt runs before the rethrow, so the caller waits for it and still
			// gets the original SocketTimeoutException. processNetCancel catches its own errors,
			// so it cannot replace that exception.
			if (NET_CANCEL_TARGETS.containsKey(req.getString("TRANS_CODE"))) {
			    this.processNetCancel(req);// 망취소 처리 진행
			}
			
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
	/**
	 * 
	 * <pre>
	 * 망취소 처리 시도를 하는 메소드
	 * </pre>
	 * 
	 * @param req Request DataSet
	 */
	private void processNetCancel(NWGiftBox req) {
	    SocketConnection netCancelConn = null;// 망취소 처리용 커넥선
        NWGiftBox netCancelRequest = null;
        try {
            netCancelConn = this.socketResource.getConnection();
            
            // 접속 성공시 망 취소요청 처리를 위한 전문 셋팅
            netCancelRequest = new NWGiftBox();
            // Copies the original fields first, then sets TRANS_CODE and CANCEL_TYPE so they carry
            // the cancel values. A timed-out P300 request goes out as P301 with CANCEL_TYPE 9.
            netCancelRequest.putAllIfNotExist(req);
            netCancelRequest.put("TRANS_CODE", NET_CANCEL_TARGETS.get(req.getString("TRANS_CODE"))); // 망취소 거래구분(원거래에 따라서 거래구분변경)
            netCancelRequest.put("CANCEL_TYPE", "9");  // 망취소 처리 구분값
            this.getWriter().write(netCancelRequest, netCancelConn.getOutputStream());
            netCancelConn.getOutputStream().flush();
            netCancelConn.resetSoTimeOut();
            // The cancel response is only printed to standard output; nothing goes back to send.
            NWGiftBox netCancelResponse = this.getReader().readFull(netCancelConn.getInputStream());
            
            System.out.println("######### 망취소 처리 요청 전문 :["+netCancelRequest+"] #########");
            System.out.println("######### 망취소 처리 응답 전문 :["+netCancelResponse+"] #########");
        } catch (Exception e) {
            // Errors are printed and swallowed here, so a failed cancel never reaches the caller
            // of send.
            if( netCancelConn != null)
                netCancelConn.setInvalidate(true);
            System.out.println("######### 망취소 처리 오류 [요청:"+netCancelRequest+"]:[오류내용:"+e+"] ##############");
        } finally {
            if( netCancelConn != null) {
                try { netCancelConn.close(); } catch (Exception e) { }
            }
        }
	}
	/**
	 * Unlike send, this does not close the socket connection; the caller must close the returned
	 * NWPGConnection.
	 */
	public synchronized NWPGConnection getConnection() throws Exception {
		
		return new NWPGConnection(this, socketResource.getConnection());
	}
	
	public void shutdown()throws Exception {
		socketResource.shutdown();
	}
}
