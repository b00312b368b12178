/*
 * Stand-in for the payment gateway server that NWPGClient (versioned messages) and PGClient
 * (messages without version) talk to. It reads each request with the project's own reader and the
 * same message definitions the clients use, and answers on the same connection with the request's
 * fields plus RES_CODE/RES_MSG, written by the project's writer.
 *
 * Program: GatewayStandIn [port] [legacyPort] [holdCode]
 *   (or -Dgateway.port, -Dgateway.legacy.port, -Dgateway.hold; defaults 19000, 19100, none)
 * holdCode: requests with this TRANS_CODE get no answer, so the client's SO time-out and net cancel
 * can be seen.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kr.co.dranodex.pg.document.DocumentManager;
import kr.co.dranodex.pg.document.DocumentReader;
import kr.co.dranodex.pg.document.DocumentWriter;
import kr.co.dranodex.pg.evolve.document.NWDocumentManager;
import kr.co.dranodex.pg.evolve.document.NWDocumentReader;
import kr.co.dranodex.pg.evolve.document.NWDocumentValidator;
import kr.co.dranodex.pg.evolve.document.NWDocumentWriter;
import kr.co.dranodex.pg.evolve.document.NWGiftBox;

public class GatewayStandIn implements AutoCloseable {
	public static final String DOCUMENT = "/kr/co/dranodex/pg/client/new_xpgmessage.xml";
	public static final String LEGACY_DOCUMENT = "/kr/co/dranodex/pg/client/xpgmessage.xml";

	private final NWDocumentManager manager;
	private final DocumentManager legacyManager;
	private final List<ServerSocket> servers = new ArrayList<ServerSocket>();
	private final List<Socket> sockets = Collections.synchronizedList(new ArrayList<Socket>());
	private final List<NWGiftBox> received = Collections.synchronizedList(new ArrayList<NWGiftBox>());
	private volatile String hold;

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("gateway.port", "19000"));
		int legacyPort = Integer.parseInt(args.length > 1 ? args[1] : System.getProperty("gateway.legacy.port", "19100"));
		start(port, legacyPort, args.length > 2 ? args[2] : System.getProperty("gateway.hold"));
	}

	/** Listens on 127.0.0.1: port for the versioned definition, legacyPort for the legacy one. */
	public static GatewayStandIn start(int port, int legacyPort, String hold) throws Exception {
		GatewayStandIn gw = new GatewayStandIn(hold);
		gw.listen(port, false);
		gw.listen(legacyPort, true);
		System.out.println("[gateway] listening on " + port + " (versioned), " + legacyPort + " (legacy), hold " + hold);
		return gw;
	}

	private GatewayStandIn(String hold) throws Exception {
		this.hold = hold;
		this.manager = NWDocumentManager.newInstance(GatewayStandIn.class.getResourceAsStream(DOCUMENT));
		this.legacyManager = DocumentManager.newInstance(GatewayStandIn.class.getResourceAsStream(LEGACY_DOCUMENT));
	}

	/** TRANS_CODE whose requests get no answer (null: answer all). */
	public void setHold(String hold) {
		this.hold = hold;
	}

	/** Every request read so far, in arrival order. */
	public List<NWGiftBox> received() {
		return received;
	}

	private void listen(int port, boolean legacy) throws Exception {
		ServerSocket server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress("127.0.0.1", port));
		servers.add(server);
		Thread t = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket s = server.accept();
					sockets.add(s);
					Thread c = new Thread(() -> serve(s, legacy), "gateway-conn-" + port);
					c.setDaemon(true);
					c.start();
				} catch (Exception ex) {
					// closed
				}
			}
		}, "gateway-" + port);
		t.start();
	}

	private void serve(Socket s, boolean legacy) {
		// A reader and writer per connection: their methods are synchronized.
		NWDocumentReader reader = legacy ? new DocumentReader(legacyManager) : new NWDocumentReader(manager);
		NWDocumentWriter writer = legacy ? new DocumentWriter(legacyManager) : new NWDocumentWriter(manager);
		try {
			PushbackInputStream in = new PushbackInputStream(new BufferedInputStream(s.getInputStream()));
			OutputStream out = new BufferedOutputStream(s.getOutputStream());
			int b;
			while ((b = in.read()) >= 0) {
				in.unread(b);
				NWGiftBox req = reader.readFull(in);
				received.add(req);
				String code = req.getString("TRANS_CODE");
				System.out.println("[gateway " + s.getLocalPort() + "] " + ("9".equals(req.getString("CANCEL_TYPE")) ? "net cancel " : "request ") + req);
				if (code.equals(hold)) {
					System.out.println("[gateway " + s.getLocalPort() + "] holding back the answer to " + code);
					continue;
				}
				NWGiftBox rep = new NWGiftBox();
				rep.putAll(req);
				rep.setModel(req.getModel());
				boolean valid = new NWDocumentValidator().validate(req.getModel(), req);
				rep.put("RES_CODE", valid ? "0000" : "9999");
				rep.put("RES_MSG", valid ? code + " 정상처리" : code + " 필수항목 누락");
				writer.write(rep, out);
				out.flush();
			}
		} catch (Exception ex) {
			if (!s.isClosed()) System.out.println("[gateway " + s.getLocalPort() + "] " + ex);
		} finally {
			try { s.close(); } catch (Exception ex) { }
			sockets.remove(s);
		}
	}

	public void close() {
		for (ServerSocket server : servers) {
			try { server.close(); } catch (Exception ex) { }
		}
		synchronized (sockets) {
			for (Socket s : sockets) {
				try { s.close(); } catch (Exception ex) { }
			}
		}
	}
}
