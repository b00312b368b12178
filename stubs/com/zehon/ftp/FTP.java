/*
 * Stand-in for the file-transfer library FtpClient was written against (no registry serves it):
 * the members FtpClient calls, doing the real transfer through commons-net.
 */
package com.zehon.ftp;

import com.zehon.exception.FileTransferException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

/**
 * FTP transfers. Status 1 is a finished transfer, 0 a failed one; a connection or login failure
 * throws FileTransferException.
 */
public class FTP {
	public static final int DEFAULT_PORT = 21;

	public static int getFile(String fileName, String ftpDir, String host, String user, String password, String localDir) throws FileTransferException {
		return getFile(fileName, ftpDir, host, DEFAULT_PORT, user, password, localDir);
	}

	public static int getFile(String fileName, String ftpDir, String host, int port, String user, String password, String localDir) throws FileTransferException {
		return transfer(new FTPClient(), host, port, user, password, fileName, ftpDir, localDir, null);
	}

	public static int sendFile(String localFilePath, String ftpDir, String host, String user, String password) throws FileTransferException {
		return transfer(new FTPClient(), host, DEFAULT_PORT, user, password, null, ftpDir, null, localFilePath);
	}

	/**
	 * Downloads ftpDir/fileName into localDir, or uploads localFilePath into ftpDir when it is
	 * given, in binary passive mode; a TLS client gets a private data channel.
	 */
	public static int transfer(FTPClient client, String host, int port, String user, String password,
			String fileName, String ftpDir, String localDir, String localFilePath) throws FileTransferException {
		try {
			try {
				client.connect(host, port);
				if (!FTPReply.isPositiveCompletion(client.getReplyCode()) || !client.login(user, password)) {
					throw new FileTransferException("Login Failure:" + host + ":" + port, null);
				}
				if (client instanceof FTPSClient) {
					((FTPSClient) client).execPBSZ(0);
					((FTPSClient) client).execPROT("P");
				}
				client.enterLocalPassiveMode();
				client.setFileType(org.apache.commons.net.ftp.FTP.BINARY_FILE_TYPE);
			} catch (FileTransferException ex) {
				throw ex;
			} catch (Exception ex) {
				throw new FileTransferException("Connect Failure:" + host + ":" + port, ex);
			}
			if (localFilePath != null) {
				File local = new File(localFilePath);
				try (InputStream in = new FileInputStream(local)) {
					return client.storeFile(path(ftpDir, local.getName()), in) ? 1 : 0;
				}
			}
			File local = new File(localDir, fileName);
			boolean done;
			try (OutputStream out = new FileOutputStream(local)) {
				done = client.retrieveFile(path(ftpDir, fileName), out);
			}
			if (!done) {
				local.delete();
			}
			return done ? 1 : 0;
		} catch (FileTransferException ex) {
			throw ex;
		} catch (Exception ex) {
			return 0;
		} finally {
			try {
				client.disconnect();
			} catch (Exception ex) {
			}
		}
	}

	public static String path(String dir, String name) {
		if (dir == null || dir.length() == 0) {
			return name;
		}
		return dir.endsWith("/") ? dir + name : dir + "/" + name;
	}
}
