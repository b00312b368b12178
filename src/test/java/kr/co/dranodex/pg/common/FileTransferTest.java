/*
 * Starts two FTP servers with TLS set up and two SFTP servers on the loopback address, each rooted
 * in its own temporary folder, and checks that FtpClient and ApachFTPClient move files byte for
 * byte, reach an explicitly given port, and report failures as false. Class setup builds a
 * keystore with keytool, picks a free port and starts all four servers. Every test shares these
 * folders and servers, and teardown stops whichever servers started. The test files hold CR, LF,
 * NUL and 0xFF bytes, so any text-mode conversion shows up as a mismatch.
 */
package kr.co.dranodex.pg.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ssl.SslConfigurationFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FtpClient and ApachFTPClient against local servers: FTP with explicit TLS on 21, SFTP on 22 (the
 * default ports the code reaches), and a second FTP and SFTP server on free ports.
 */
public class FileTransferTest {

	/**
	 * Host, user and password passed to every client call; the FTP user and the SFTP password
	 * check accept only this user and password.
	 */
	static final String H = "127.0.0.1", U = "pg", P = "pw";
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * up is the upload folder under the server root "root", alt is the root of the alternate
	 * servers, local holds files before upload, and ks is the generated keystore.
	 */
	static File ks, up, alt, local;
	static String dir;
	/**
	 * Port for the alternate FTP server; the alternate SFTP server picks its own port, which is
	 * read back through getPort.
	 */
	static int altPort;
	static FtpServer ftp, ftpAlt;
	static SshServer sftp, sftpAlt;

	@BeforeClass
	public static void start() throws Exception {
		// The default servers are rooted at the parent of up, so the client path "/up" lands in
		// this folder.
		up = new File(tmp.newFolder("root"), "up");
		up.mkdir();
		alt = tmp.newFolder("alt");
		local = tmp.newFolder("local");
		// dir ends with a separator; this is the form the upload calls receive for the local
		// folder.
		dir = local.getPath() + File.separator;
		ks = new File(tmp.getRoot(), "ks.p12");
		// keytool from the running JDK writes an RSA key pair into ks under the password "secret".
		// A non-zero exit fails setup before any listener tries to load the keystore.
		assertEquals(0, new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-keystore", ks.getPath(), "-storepass", "secret", "-keyalg", "RSA", "-dname", "CN=localhost")
				.inheritIO().start().waitFor());
		// Binding port 0 and closing the socket right away frees a port number for the FTP server
		// to bind next.
		try (ServerSocket s = new ServerSocket(0)) {
			altPort = s.getLocalPort();
		}
		// On Unix-like systems, binding ports 21 and 22 needs the rights to open ports below 1024.
		ftp = ftp(21, up.getParentFile());
		ftpAlt = ftp(altPort, alt);
		sftp = sftp(22, up.getParentFile());
		// Port 0 lets the SSH server choose a free port itself.
		sftpAlt = sftp(0, alt);
	}

	/**
	 * Builds an SSH server with a generated host key, password login for U and P only, the SFTP
	 * subsystem, and a virtual file system rooted at home, so the client path "/" means home.
	 */
	static SshServer sftp(int port, File home) throws Exception {
		SshServer s = SshServer.setUpDefaultServer();
		s.setPort(port);
		s.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		s.setPasswordAuthenticator((u, p, ss) -> U.equals(u) && P.equals(p));
		s.setSubsystemFactories(List.of(new SftpSubsystemFactory()));
		s.setFileSystemFactory(new VirtualFileSystemFactory(home.toPath()));
		s.start();
		return s;
	}

	/**
	 * Builds an FTP server with one listener on port, whose SSL configuration comes from ks so
	 * clients can switch to TLS, and one user U with password P, home directory home and write
	 * permission.
	 */
	static FtpServer ftp(int port, File home) throws Exception {
		FtpServerFactory f = new FtpServerFactory();
		ListenerFactory l = new ListenerFactory();
		l.setPort(port);
		SslConfigurationFactory ssl = new SslConfigurationFactory();
		ssl.setKeystoreFile(ks);
		ssl.setKeystorePassword("secret");
		l.setSslConfiguration(ssl.createSslConfiguration());
		f.addListener("default", l.createListener());
		BaseUser u = new BaseUser();
		u.setName(U);
		u.setPassword(P);
		u.setHomeDirectory(home.getPath());
		// Without WritePermission the server would refuse the uploads.
		u.setAuthorities(List.of(new WritePermission()));
		f.getUserManager().save(u);
		FtpServer s = f.createServer();
		s.start();
		return s;
	}

	@AfterClass
	public static void stop() throws Exception {
		// The null checks cover a setup that failed partway, because JUnit still runs @AfterClass
		// after an exception in @BeforeClass.
		if (ftp != null) ftp.stop();
		if (ftpAlt != null) ftpAlt.stop();
		// stop(true) closes the SSH server at once instead of waiting for open sessions.
		if (sftp != null) sftp.stop(true);
		if (sftpAlt != null) sftpAlt.stop(true);
	}

	// Line ends and high bytes show whether the transfer ran in binary mode.
	static byte[] bytes(String name) {
		return (name + "\r\n\n\0\u00ff").getBytes(StandardCharsets.ISO_8859_1);
	}

	static void write(File d, String name) throws Exception {
		Files.write(new File(d, name).toPath(), bytes(name));
	}

	static void check(File d, String name) throws Exception {
		// The file name is the assertion message, so a failure shows which file differed.
		assertArrayEquals(name, bytes(name), Files.readAllBytes(new File(d, name).toPath()));
	}

	@Test
	public void uploadAndDownloadInEachMode() throws Exception {
		// FTP and SFTP upload from local and then download. For FTPS only the download is tested,
		// and the server copy is written straight into up.
		for (String m : new String[] { "FTP", "SFTP", "FTPS" }) {
			String n = m + ".txt";
			if (m.equals("FTPS")) {
				write(up, n);
			} else {
				write(local, n);
				assertTrue(m, FtpClient.uploadFile(m, dir, n, "/up", H, U, P));
			}
			// Confirms the upload arrived unchanged before the download is tried.
			check(up, n);
			// A fresh folder for each mode means a leftover file cannot make a download look
			// successful.
			File in = tmp.newFolder(m);
			// FtpClient receives the target folder without a trailing separator.
			assertTrue(m, FtpClient.downloadFile(m, n, "/up", H, U, P, in.getPath()));
			check(in, n);
		}
	}

	@Test
	public void portOverloadReachesThatPort() throws Exception {
		// Only the server on altPort holds the file.
		write(alt, "alt.txt");
		for (String m : new String[] { "FTP", "FTPS", "SFTP" }) {
			File in = tmp.newFolder("port" + m);
			// Only the alternate servers hold alt.txt, so a successful download shows the port was
			// used. FTP and FTPS go to altPort, SFTP goes to the port sftpAlt chose, and the port
			// is passed as a String.
			String port = String.valueOf(m.equals("SFTP") ? sftpAlt.getPort() : altPort);
			assertTrue(m, FtpClient.downloadFile(m, "alt.txt", "/", H, port, U, P, in.getPath()));
			check(in, "alt.txt");
		}
	}

	@Test
	public void failuresReturnFalse() throws Exception {
		write(up, "r.txt");
		write(local, "r.txt");
		File in = tmp.newFolder("rules");
		// A wrong password gives false for both FTP and SFTP.
		assertFalse(FtpClient.downloadFile("FTP", "r.txt", "/up", H, U, "bad", in.getPath()));
		assertFalse(FtpClient.downloadFile("SFTP", "r.txt", "/up", H, U, "bad", in.getPath()));
		// The lowercase mode "ftp" gives false even with correct credentials, so the mode name
		// must match exactly.
		assertFalse(FtpClient.downloadFile("ftp", "r.txt", "/up", H, U, P, in.getPath()));
		// None of the failed downloads left a file in the target folder.
		assertFalse(new File(in, "r.txt").exists());
		// With the FTPS and lowercase modes, uploadFile returns false and nothing appears in the
		// server root.
		assertFalse(FtpClient.uploadFile("FTPS", dir, "r.txt", "/", H, U, P));
		assertFalse(FtpClient.uploadFile("ftp", dir, "r.txt", "/", H, U, P));
		assertFalse(new File(up.getParentFile(), "r.txt").exists());
		// A missing remote file also gives false rather than an exception.
		assertFalse(FtpClient.downloadFile("FTP", "none.txt", "/up", H, U, P, in.getPath()));
		assertFalse(FtpClient.downloadFile("SFTP", "none.txt", "/up", H, U, P, in.getPath()));
	}

	@Test
	public void apachFtpClientMovesBytes() throws Exception {
		// Runs in active mode (false) and then passive mode (true); the flag is in the file and
		// folder names so the two runs do not collide.
		for (boolean passive : new boolean[] { false, true }) {
			String n = "apach" + passive + ".txt";
			File in = tmp.newFolder("apach" + passive);
			write(local, n);
			// The upload is given the encoding "UTF-8" and the download is given null; both runs
			// must still match byte for byte.
			assertTrue(n, ApachFTPClient.uploadFile(dir, n, "/up", H, U, P, passive, "UTF-8"));
			check(up, n);
			// Unlike FtpClient, this download is given the target folder with a trailing
			// separator.
			assertTrue(n, ApachFTPClient.downloadFile(n, "/up", H, U, P, in.getPath() + File.separator, passive, null));
			check(in, n);
		}
		assertFalse(ApachFTPClient.downloadFile("none.txt", "/up", H, U, P, dir, false, null));
	}
}
