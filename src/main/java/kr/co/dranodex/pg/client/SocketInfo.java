/*
 * Settings for one server that the pool reads when it picks a server and opens a socket to it.
 */
package kr.co.dranodex.pg.client;

import java.net.InetSocketAddress;

/**
 * 접속 서버 정보
 */
public class SocketInfo {
	private InetSocketAddress socketAddress = null;
	/**
	 * Weight in the pool's server choice; values of 0 or less count as 0.
	 */
	private int rate = 0;
	/**
	 * Milliseconds allowed for Socket.connect; 0 means no limit.
	 */
	private int connectTimeout = 0;
	/**
	 * Milliseconds allowed for a blocking read, set on each new socket and again by
	 * SocketConnection.resetSoTimeOut; 0 means no limit.
	 */
	private int soTimeout = 0;
	private boolean reuseAddress = false;

	public InetSocketAddress getSocketAddress() {
		return socketAddress;
	}

	public void setSocketAddress(InetSocketAddress socketAddress) {
		this.socketAddress = socketAddress;
	}

	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	public int getSoTimeout() {
		return soTimeout;
	}

	public void setSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
	}

	public boolean isReuseAddress() {
		return reuseAddress;
	}

	public void setReuseAddress(boolean reuseAddress) {
		this.reuseAddress = reuseAddress;
	}

	@Override
	public String toString() {
		// Address followed by "(rate:N)", as written in the pool's connect log.
		return socketAddress + "(rate:" + rate + ")";
	}
}
