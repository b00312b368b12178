/*
 * Contract for a source of socket connections that can close all of them on shutdown.
 */
package kr.co.dranodex.pg.client;

/**
 * 소켓 커넥션 자원
 */
public interface SocketResource {

	public SocketConnection getConnection() throws Exception;

	public void shutdown() throws Exception;
}
