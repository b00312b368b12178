/*
 * Stand-in for the file-transfer library FtpClient was written against (no registry serves it):
 * the members FtpClient calls, doing the real transfer through JSch.
 */
package com.zehon.sftp;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.Session;
import com.zehon.exception.FileTransferException;
import com.zehon.ftp.FTP;

import java.io.File;

/**
 * SFTP transfers with password login. Same status rules as FTP.
 */
public class SFTP {
	public static final int DEFAULT_PORT = 22;

	public static int getFile(String fileName, String ftpDir, String host, String user, String password, String localDir) throws FileTransferException {
		return getFile(fileName, ftpDir, host, DEFAULT_PORT, user, password, localDir);
	}

	public static int getFile(String fileName, String ftpDir, String host, int port, String user, String password, String localDir) throws FileTransferException {
		return transfer(host, port, user, password, FTP.path(ftpDir, fileName), new File(localDir, fileName).getPath(), false);
	}

	public static int sendFile(String localFilePath, String ftpDir, String host, String user, String password) throws FileTransferException {
		return transfer(host, DEFAULT_PORT, user, password, FTP.path(ftpDir, new File(localFilePath).getName()), localFilePath, true);
	}

	private static int transfer(String host, int port, String user, String password, String remote, String local, boolean upload) throws FileTransferException {
		Session session = null;
		ChannelSftp channel = null;
		try {
			try {
				session = new JSch().getSession(user, host, port);
				session.setPassword(password);
				session.setConfig("StrictHostKeyChecking", "no");
				session.connect(10000);
				channel = (ChannelSftp) session.openChannel("sftp");
				channel.connect(10000);
			} catch (Exception ex) {
				throw new FileTransferException("Connect Failure:" + host + ":" + port, ex);
			}
			if (upload) {
				channel.put(local, remote);
			} else {
				channel.get(remote, local);
			}
			return 1;
		} catch (FileTransferException ex) {
			throw ex;
		} catch (Exception ex) {
			return 0;
		} finally {
			if (channel != null) channel.disconnect();
			if (session != null) session.disconnect();
		}
	}
}
