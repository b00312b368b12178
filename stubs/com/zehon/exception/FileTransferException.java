/*
 * Stand-in for the file-transfer library FtpClient was written against (no registry serves it):
 * the members FtpClient calls, doing the real transfer through commons-net and JSch.
 */
package com.zehon.exception;

/**
 * A connection or login failure.
 */
public class FileTransferException extends Exception {
	private static final long serialVersionUID = 1L;

	public FileTransferException(String message, Throwable cause) {
		super(message, cause);
	}
}
