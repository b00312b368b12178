/*
 * Stand-in for the two SMS servers the code sends through: the direct SMS server that SMSUtil
 * writes 91-byte frames to, and the SMS gateway that SmsHelperClient speaks SMT!@# frames with
 * (S001, S002 and S003 sends, Q001 state queries). It issues a SID for every message it receives,
 * answers queries from the SIDs it issued, keeps the messages in memory and prints each one.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmsStandIn implements Closeable {

	/** State answered for a SID this stand-in issued, and for one it never issued. */
	public static final String STATE_SENT = "00";
	public static final String STATE_UNKNOWN = "99";

	private static final Charset EUC_KR = Charset.forName("EUC-KR");
	private static final String PREFIX = "SMT!@#";

	/**
	 * One message received. frame numbers the connections both ports accepted, from 1, so a
	 * connection that brought no complete frame still takes a number. code is the gateway frame
	 * code, null on the direct SMS port.
	 */
	public static class Message {
		public final int frame;
		public final String code, receiver, callback, text, time, sid;

		Message(int frame, String code, String receiver, String callback, String text, String time, String sid) {
			this.frame = frame;
			this.code = code;
			this.receiver = receiver;
			this.callback = callback;
			this.text = text;
			this.time = time;
			this.sid = sid;
		}

		@Override
		public String toString() {
			return "SMS[" + frame + (code == null ? "" : " " + code) + "] to=" + receiver + " callback=" + callback
				+ (time == null ? "" : " time=" + time) + (sid == null ? "" : " sid=" + sid) + " text=" + text;
		}
	}

	private interface Handler {
		void handle(Socket s) throws IOException;
	}

	private final ServerSocket direct;
	private final ServerSocket gateway;
	private final List<Message> messages = new ArrayList<Message>();
	private final List<Thread> threads = new ArrayList<Thread>();
	private int frames;
	private long sidSeq;

	/** Listens on 127.0.0.1: directPort for SMSUtil, gatewayPort for SmsHelperClient. */
	public SmsStandIn(int directPort, int gatewayPort) throws IOException {
		direct = new ServerSocket(directPort, 50, InetAddress.getLoopbackAddress());
		try {
			gateway = new ServerSocket(gatewayPort, 50, InetAddress.getLoopbackAddress());
		} catch (IOException e) {
			direct.close();
			throw e;
		}
		serve(direct, this::direct);
		serve(gateway, this::gateway);
	}

	public static void main(String[] args) throws Exception {
		int directPort = args.length > 0 ? Integer.parseInt(args[0]) : 8282;
		int gatewayPort = args.length > 1 ? Integer.parseInt(args[1]) : 9302;
		new SmsStandIn(directPort, gatewayPort);
		System.out.println("SMS stand-in: direct SMS on 127.0.0.1:" + directPort + ", gateway on 127.0.0.1:" + gatewayPort);
		Thread.currentThread().join();
	}

	/** Waits up to 5 seconds until at least count messages have arrived; returns all received so far. */
	public synchronized List<Message> received(int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		while (messages.size() < count && System.currentTimeMillis() < end) {
			wait(Math.max(1, end - System.currentTimeMillis()));
		}
		return new ArrayList<Message>(messages);
	}

	/** Returns once both ports are free: the socket is only released when its accept thread has left. */
	@Override
	public void close() throws IOException {
		direct.close();
		gateway.close();
		try {
			for (Thread t : threads) {
				t.join(5000);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Connections on one port are handled one after another, in the order they arrive. */
	private void serve(ServerSocket ss, Handler handler) {
		Thread t = new Thread(() -> {
			while (!ss.isClosed()) {
				try (Socket s = ss.accept()) {
					s.setSoTimeout(5000);
					handler.handle(s);
				} catch (Exception e) {
					if (!ss.isClosed()) System.out.println("SMS stand-in: " + e);
				}
			}
		}, "sms-standin-" + ss.getLocalPort());
		t.setDaemon(true);
		t.start();
		threads.add(t);
	}

	/** 11-byte receiver (platform charset) and 80-byte EUC-KR text, both zero-padded. */
	private void direct(Socket s) throws IOException {
		int frame;
		synchronized (this) {
			frame = ++frames;
		}
		byte[] b = new byte[91];
		new DataInputStream(s.getInputStream()).readFully(b);
		add(frame, null, zeroCut(b, 0, 11, Charset.defaultCharset()), null, zeroCut(b, 11, 80, EUC_KR), null);
	}

	private void gateway(Socket s) throws IOException {
		int frame;
		synchronized (this) {
			frame = ++frames;
		}
		DataInputStream in = new DataInputStream(s.getInputStream());
		byte[] head = new byte[10];
		in.readFully(head);
		if (!PREFIX.equals(new String(head, 0, 6))) {
			throw new IOException("not an " + PREFIX + " frame");
		}
		// rest: the 90 header bytes after PREFIX and DATALEN (DATETIME, CODE, ...), then the body
		byte[] rest = new byte[Integer.parseInt(new String(head, 6, 4))];
		in.readFully(rest);
		String code = new String(rest, 12, 4);
		Fields f = new Fields(rest, 90);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if ("S001".equals(code)) {
			String callback = f.next(15), receiver = f.next(15), text = f.next(f.num(3));
			f.skip(100);
			body.write(add(frame, code, receiver, callback, text, f.next(14)).getBytes());
		} else if ("S002".equals(code)) {
			int n = f.num(2);
			body.write(String.format("%02d", n).getBytes());
			for (int i = 0; i < n; i++) {
				String callback = f.next(15), receiver = f.next(15), text = f.next(f.num(3));
				f.skip(100);
				body.write(add(frame, code, receiver, callback, text, f.next(14)).getBytes());
			}
		} else if ("S003".equals(code)) {
			String callback = f.next(15);
			int n = f.num(2);
			List<String> receivers = new ArrayList<String>();
			for (int i = 0; i < n; i++) {
				receivers.add(f.next(15));
			}
			String text = f.next(f.num(3));
			f.skip(100);
			String time = f.next(14);
			body.write(String.format("%02d", n).getBytes());
			for (String receiver : receivers) {
				body.write(add(frame, code, receiver, callback, text, time).getBytes());
			}
		} else if ("Q001".equals(code)) {
			int n = f.num(2);
			body.write(String.format("%02d", n).getBytes());
			for (int i = 0; i < n; i++) {
				String sid = f.next(20);
				body.write(String.format("%-20s%s", sid, issued(sid) ? STATE_SENT : STATE_UNKNOWN).getBytes());
			}
			System.out.println("SMS state query: " + n + " SID(s)");
		} else {
			throw new IOException("unknown code " + code);
		}
		// reply: PREFIX, DATALEN, the request's own header fields, then the reply body; it goes out
		// in two parts, the second a moment later, as a network may deliver it
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		reply.write(PREFIX.getBytes());
		reply.write(String.format("%04d", 90 + body.size()).getBytes());
		reply.write(rest, 0, 90);
		body.writeTo(reply);
		byte[] r = reply.toByteArray();
		OutputStream out = s.getOutputStream();
		out.write(r, 0, 50);
		out.flush();
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		out.write(r, 50, r.length - 50);
		out.flush();
	}

	/** Records and prints one message; returns its SID (null on the direct port). */
	private synchronized String add(int frame, String code, String receiver, String callback, String text, String time) {
		String sid = code == null ? null : new SimpleDateFormat("yyMMddHHmmss").format(new Date()) + String.format("%08d", ++sidSeq);
		Message m = new Message(frame, code, receiver, callback, text, time, sid);
		messages.add(m);
		System.out.println(m);
		notifyAll();
		return sid;
	}

	private synchronized boolean issued(String sid) {
		for (Message m : messages) {
			if (sid.equals(m.sid)) return true;
		}
		return false;
	}

	private static String zeroCut(byte[] b, int off, int len, Charset cs) {
		int end = off;
		while (end < off + len && b[end] != 0) end++;
		return new String(b, off, end - off, cs).trim();
	}

	/** Reads fixed-width fields (platform charset, trimmed) one after another. */
	private static class Fields {
		private final byte[] b;
		private int pos;

		Fields(byte[] b, int pos) {
			this.b = b;
			this.pos = pos;
		}

		String next(int len) {
			String s = new String(b, pos, len).trim();
			pos += len;
			return s;
		}

		int num(int len) {
			return Integer.parseInt(next(len));
		}

		void skip(int len) {
			pos += len;
		}
	}
}
