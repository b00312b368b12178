/*
 * Stand-in for the file-transfer library FtpClient was written against (no registry serves it):
 * the members FtpClient calls, doing the real transfer through commons-net.
 */
package com.zehon.ftps;

import com.zehon.exception.FileTransferException;
import com.zehon.ftp.FTP;

import org.apache.commons.net.ftp.FTPSClient;

/**
 * FTP over explicit TLS, with a private data channel. Same status rules as FTP.
 */
public class FTPs {

	public static int getFile(String fileName, String ftpDir, String host, String user, String password, String localDir) throws FileTransferException {
		return getFile(fileName, ftpDir, host, FTP.DEFAULT_PORT, user, password, localDir);
	}

	public static int getFile(String fileName, String ftpDir, String host, int port, String user, String password, String localDir) throws FileTransferException {
		return FTP.transfer(new FTPSClient(), host, port, user, password, fileName, ftpDir, localDir, null);
	}
}
