/*
 * Wraps one pooled socket with buffered streams, the server it came from and a flag marking it
 * unusable. Callers read and write through the streams and call close when done, which hands it to
 * the pool's release: a connection still open and not flagged goes back to the idle list, any
 * other is closed.
 */
package kr.co.dranodex.pg.client;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * 풀에서 빌려주는 소켓 커넥션. close 는 유효한 커넥션을 풀에 돌려주고, 무효화된 커넥션은 닫는다.
 */
public class SocketConnection {
	private SocketConnectResource resource = null;
	private SocketInfo socketInfo = null;
	private Socket socket = null;
	private InputStream in = null;
	private OutputStream out = null;
	private boolean invalidate = false;

	public SocketConnection(SocketConnectResource resource, SocketInfo socketInfo, Socket socket) throws IOException {
		this.resource = resource;
		this.socketInfo = socketInfo;
		this.socket = socket;
		// The output is buffered, so written bytes reach the network only after flush.
		this.in = new BufferedInputStream(socket.getInputStream());
		this.out = new BufferedOutputStream(socket.getOutputStream());
	}

	public SocketInfo getSocketInfo() {
		return socketInfo;
	}

	public InputStream getInputStream() {
		return in;
	}

	public OutputStream getOutputStream() {
		return out;
	}

	/**
	 * Reflects this side's state only: true once connected and until this socket is closed.
	 */
	public boolean isConnected() {
		return socket.isConnected() && !socket.isClosed();
	}

	/**
	 * Sets the read time-out back to the server's configured soTimeout.
	 */
	public void resetSoTimeOut() throws IOException {
		socket.setSoTimeout(socketInfo.getSoTimeout());
	}

	public void setInvalidate(boolean invalidate) {
		this.invalidate = invalidate;
	}

	public boolean isInvalidate() {
		return invalidate;
	}

	public void close() throws IOException {
		resource.release(this);
	}

	/**
	 * Package-private so that only the pool closes the real socket; callers go through close.
	 */
	void closeSocket() throws IOException {
		socket.close();
	}
}
