/*
 * Sends one SMS by writing a fixed 91-byte frame over a new TCP socket to the host and port read
 * from Config, then closes the connection. Nothing is read back, so true means only that the frame
 * was written and flushed.
 */
package kr.co.dranodex.pg.common.util;

import java.io.OutputStream;
import java.net.Socket;

import kr.co.dranodex.pg.common.Config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SMSUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(SMSUtil.class);
	
	/**
	 * Read once when the class loads; the defaults apply when the properties are absent.
	 */
	private static final String SMS_SERVER_IP = Config.getInstance().getProperty("sms.server.host", "10.0.1.234");
	private static final int SMS_SERVER_PORT = Config.getInstance().getInt("sms.server.port", 8282);
	
	/**
	 * SMS발송
	 */
	public static boolean send(String receiveCellNo, String smsText) {
		Socket s = null;
		OutputStream os = null;
		try {
			if (null == receiveCellNo) {
				throw new IllegalArgumentException("수신자번호는 필수값입니다.");
			} else if (null == smsText) {
				throw new IllegalArgumentException("송신 내용은 필수값입니다.");
			}
			
			// The number is encoded in the platform default charset, while the text is forced to
			// EUC-KR.
			byte[] recvCellNoBuffer = receiveCellNo.getBytes();
			byte[] smsTextBuffer = smsText.getBytes("EUC-KR");
			
			if (recvCellNoBuffer.length > 11) {
				throw new IllegalArgumentException("수신자번호는 11바이트 초과할 수 없습니다.");
			} else if (smsTextBuffer.length > 80) {
				throw new IllegalArgumentException("송신내용은 80바이트 초과할 수 없습니다.");
			}
			
			s = new Socket(SMS_SERVER_IP, SMS_SERVER_PORT);
			os = s.getOutputStream();
			
			// 수신번호 11바이트 + 송신내용 80바이트 고정길이 전문
			byte[] sendBytes = new byte[91];
			// Bytes 0–10 hold the number and bytes 11–90 the text, with unused bytes left zero: a
			// 10-digit number leaves byte 10 zero, and a 5-byte text leaves bytes 16–90 zero.
			System.arraycopy(recvCellNoBuffer, 0, sendBytes, 0, recvCellNoBuffer.length);
			System.arraycopy(smsTextBuffer, 0, sendBytes, 11, smsTextBuffer.length);
			os.write(sendBytes);
			os.flush();
			LOGGER.info("SMS전송완료[{}][{}]", receiveCellNo, smsText);
			return true;
		} catch (Exception e) {
			LOGGER.error("SMS 전송 요청 중 예외 발생!!!! : {}", e);
			return false;
		} finally {
			try {
				// Close errors are swallowed so they cannot change the returned result.
				if (null != os) os.close();
				if (null != s) s.close();
			} catch (Exception e) {
				s = null;
				os = null;
			}
		}
	}
	
	
}
