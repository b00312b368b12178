/*
 * Pools socket connections for a fixed array of servers, keeping one idle list per server at the
 * same index as its SocketInfo plus a list of every connection it has opened. getConnection picks
 * a server by weight, reuses that server's oldest idle connection that is still open, and
 * otherwise connects a new socket. SocketConnection.close hands the connection back to release,
 * which requeues or closes it. Both lists are shared state and are touched only inside blocks
 * synchronized on this object.
 */
package kr.co.dranodex.pg.client;

import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 서버별 커넥션 풀. 서버는 rate 비율로 고르고, 그 서버의 유휴 커넥션을 재사용하거나 새로 연결한다.
 */
public class SocketConnectResource implements SocketResource {
	private static Logger logger = LoggerFactory.getLogger(SocketConnectResource.class);

	private SocketInfo[] socketInfos = null;
	private List<LinkedList<SocketConnection>> idles = new ArrayList<LinkedList<SocketConnection>>();
	private List<SocketConnection> all = new ArrayList<SocketConnection>();
	private Random random = new Random();

	public SocketConnectResource(SocketInfo[] socketInfos) {
		this.socketInfos = socketInfos;
		for (int i = 0; i < socketInfos.length; i++) {
			idles.add(new LinkedList<SocketConnection>());
		}
	}

	/**
	 * Weighted pick: with rates 3 and 1 the total is 4 and pick is 0 to 3; 0, 1 or 2 drop below
	 * zero at index 0, while 3 reaches 0 there and -1 at index 1. Negative rates count as 0, and
	 * when no rate is above 0 each server is equally likely.
	 */
	private int select() {
		int total = 0;
		for (SocketInfo info : socketInfos) {
			total += Math.max(info.getRate(), 0);
		}
		if (total == 0) {
			return random.nextInt(socketInfos.length);
		}
		int pick = random.nextInt(total);
		for (int i = 0; i < socketInfos.length; i++) {
			pick -= Math.max(socketInfos[i].getRate(), 0);
			if (pick < 0) {
				return i;
			}
		}
		return socketInfos.length - 1;
	}

	public SocketConnection getConnection() throws Exception {
		// An empty server array would make select call nextInt(0), so it is rejected here first.
		if (socketInfos.length == 0) {
			throw new Exception("No Server");
		}
		int idx = select();
		SocketInfo info = socketInfos[idx];
		synchronized (this) {
			LinkedList<SocketConnection> idle = idles.get(idx);
			while (!idle.isEmpty()) {
				SocketConnection conn = idle.removeFirst();
				if (conn.isConnected()) {
					return conn;
				}
				// A closed idle connection is dropped from the full list and the loop tries the
				// next one before falling back to a new socket.
				all.remove(conn);
			}
		}
		// The connect runs outside the lock, so a slow connect does not hold up other threads
		// using the pool; if it fails nothing is added to either list.
		Socket socket = new Socket();
		socket.setReuseAddress(info.isReuseAddress());
		socket.connect(info.getSocketAddress(), info.getConnectTimeout());
		socket.setSoTimeout(info.getSoTimeout());
		logger.debug("connect:{}", info);
		SocketConnection conn = new SocketConnection(this, info, socket);
		synchronized (this) {
			all.add(conn);
		}
		return conn;
	}

	synchronized void release(SocketConnection conn) throws IOException {
		if (!conn.isInvalidate() && conn.isConnected()) {
			for (int i = 0; i < socketInfos.length; i++) {
				// Matches by object identity, so only a connection built from one of this pool's
				// own SocketInfo objects is requeued; anything else falls through to be closed.
				if (socketInfos[i] == conn.getSocketInfo()) {
					idles.get(i).addLast(conn);
					return;
				}
			}
		}
		all.remove(conn);
		conn.closeSocket();
	}

	public synchronized void shutdown() throws Exception {
		// Borrowed connections are in this list too, so shutdown closes them along with idle ones,
		// ignoring any close error.
		for (SocketConnection conn : all) {
			try {
				conn.closeSocket();
			} catch (Exception ex) {
			}
		}
		all.clear();
		for (LinkedList<SocketConnection> idle : idles) {
			idle.clear();
		}
	}
}
