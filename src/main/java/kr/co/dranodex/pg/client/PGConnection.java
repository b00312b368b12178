package kr.co.dranodex.pg.client;

import java.net.SocketTimeoutException;

import kr.co.dranodex.pg.document.GiftBox;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <pre>
 * PG 커넥션 클래스 
 * </pre>
 */
public class PGConnection {
	private static Logger logger = LoggerFactory.getLogger(PGConnection.class);
	private PGClientContext context = null;
	
	private SocketConnection socketConn = null;
	
	/**
	 * Wraps one pooled socket. send never closes it, so several exchanges can share it until close
	 * is called.
	 */
	public PGConnection(PGClientContext context, SocketConnection socketConn){
		this.context = context;
		this.socketConn = socketConn;
	}
	
	/**
	 * 
	 * <pre>
     * 거래 요청 전송 및 응답처리 메소드.
	 * 거래전문을 네트워크 소켓스트림에 write 한 다음 응답을 읽어서 반환한다.
	 * </pre>
	 * 
	 * @param req GiftBox 요청 객체
	 * @return GiftBox 응답 객체
	 * @throws Exception
	 */
	public GiftBox send(GiftBox req) throws Exception {
		logger.debug("send");
		// Fails before writing anything if the socket is not connected.
		if(!this.socketConn.isConnected())
			throw new Exception("Not Connected");
		
		long sd = 0;
		try {
			long st = System.nanoTime(); // 네트워크 명령문 실행전 시간 측정
			// 전문송신
			this.context.getWriter().write(req, this.socketConn.getOutputStream());
			this.socketConn.getOutputStream().flush(); // 네트워크 전송
			sd = System.nanoTime();
			this.socketConn.resetSoTimeOut();
			// 전문수신
			GiftBox rep = this.context.getReader().read(this.socketConn.getInputStream());
			long ed = System.nanoTime();
			logger.info("send time:{} ,receive time:{}", ( sd - st ), (ed - sd));
			
			return rep;
		}catch( SocketTimeoutException sx ) {
			// Marks the socket invalid on timeout. Unlike PGClientContext.send, no net cancel is
			// sent here.
			socketConn.setInvalidate(true);
			logger.error("Time Out:"+(System.nanoTime() - sd) / 1000000000d, sx);
			throw sx;
		}catch(Exception ex) {
			if( this.socketConn != null)
				this.socketConn.setInvalidate(true);
			logger.error("Error", ex);
			throw ex;
		}
	}
	
	public void close() {
		logger.debug("close");
		try {
			socketConn.close();
		}catch(Exception ex) {
			logger.error("close error : {}", ex);
		}
	}
}
