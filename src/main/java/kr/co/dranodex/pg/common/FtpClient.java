/*
 * Downloads or uploads a single file over FTP, FTPS or SFTP by delegating to the zehon transfer
 * class chosen by a mode string. Each method maps the library's status code to a boolean and
 * reports the outcome to both standard output and the logger. An unknown mode returns false
 * without any transfer call.
 */
package kr.co.dranodex.pg.common;

import com.zehon.exception.FileTransferException;
import com.zehon.ftp.FTP;
import com.zehon.ftps.FTPs;
import com.zehon.sftp.SFTP;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FtpClient {

    /**
     * Modes are compared with equals, so they are case-sensitive: "ftp" is treated as an unknown
     * mode.
     */
    public static final String FTP_MODE = "FTP";
    public static final String FTPS_MODE = "FTPS";
    public static final String SFTP_MODE = "SFTP";

    private final static Logger logger = LoggerFactory.getLogger(FtpClient.class);

    public static boolean downloadFile(
    		  String mode
    		, String fileName
    		, String ftpDir
    		, String host
    		, String userName
    		, String userPw
    		, String localDir
    ) {
        boolean result = false;
        // 99 is a starting value that no branch below tests. If the library returns a status other
        // than 1 or 0, the result stays false and nothing is logged.
        int status = 99;
        try {
        	// A null mode fails every equals test and reaches the unknown-type branch, which
        	// returns false.
        	if(FTP_MODE.equals(mode))
        		status = FTP.getFile(fileName, ftpDir, host, userName, userPw, localDir);
        	else if(FTPS_MODE.equals(mode))
        		status = FTPs.getFile(fileName, ftpDir, host, userName, userPw, localDir);
        	else if(SFTP_MODE.equals(mode))
        		status = SFTP.getFile(fileName, ftpDir, host, userName, userPw, localDir);
        	else {
        		System.out.println("Unkown transfer type [" + mode+"]");
        		logger.info("Unkown transfer type [" + mode+"]");
        		return false;
        	}

            // Status 1 is the only value treated as success.
            if (1 == status) {
                System.out.println(fileName + " got downloaded successfully to  folder "
                    + localDir);
                logger.info(fileName + " got downloaded successfully to  folder "
                        + localDir);
                result = true;
            } else if (0 == status) {
                System.out.println("Fail to download  to  folder " + localDir);
                logger.info("Fail to download  to  folder " + localDir);
            }

        } catch (FileTransferException fte) {
        	// Only FileTransferException is caught here; any runtime exception from the library
        	// reaches the caller.
        	logger.error("Fail to download :" + fte);
        }

        return result;

    }

    /**
     * Same as the first downloadFile but with an explicit port. A non-numeric port makes
     * Integer.parseInt throw NumberFormatException, which is not caught and reaches the caller.
     */
    public static boolean downloadFile(
  		  String mode
  		, String fileName
  		, String ftpDir
  		, String host
  		, String port
  		, String userName
  		, String userPw
  		, String localDir
  ) {
      boolean result = false;
      int status = 99;
      try {
      	if(FTP_MODE.equals(mode))
      		status = FTP.getFile(fileName, ftpDir, host, Integer.parseInt(port), userName, userPw, localDir);
      	else if(SFTP_MODE.equals(mode))
      		status = SFTP.getFile(fileName, ftpDir, host, Integer.parseInt(port), userName, userPw, localDir);
      	else if(FTPS_MODE.equals(mode))
      		status = FTPs.getFile(fileName, ftpDir, host, Integer.parseInt(port), userName, userPw, localDir);
      	else {
      		System.out.println("Unkown transfer type [" + mode+"]");
      		logger.info("Unkown transfer type [" + mode+"]");
      		return false;
      	}

          if (1 == status) {
              System.out.println(fileName + " got downloaded successfully to  folder "
                  + localDir);
              logger.info(fileName + " got downloaded successfully to  folder "
                      + localDir);
              result = true;
          } else if (0 == status) {
              System.out.println("Fail to download  to  folder " + localDir);
              logger.info("Fail to download  to  folder " + localDir);
          }

      } catch (FileTransferException fte) {
      	logger.error("Fail to download :" + fte);
      }

      return result;

  }

    /**
     * Upload supports only FTP and SFTP; "FTPS" falls into the unknown-type branch and returns
     * false.
     */
    public static boolean uploadFile(
      String mode
    , String localDir
    , String fileName
    , String ftpDir
    , String host
    , String userName
    , String userPw
    ) {
        boolean result = false;
        int status = 99;
        try {
        	// The local path is plain concatenation, so localDir needs a trailing separator:
        	// "/data/" plus "a.txt" gives "/data/a.txt", while "/data" gives "/dataa.txt".
        	if(FTP_MODE.equals(mode))
        		status = FTP.sendFile(localDir + fileName, ftpDir, host, userName, userPw);
        	else if(SFTP_MODE.equals(mode))
        		status = SFTP.sendFile(localDir + fileName, ftpDir, host, userName, userPw);
        	else {
        		System.out.println("Unkown transfer type [" + mode+"]");
        		logger.info("Unkown transfer type [" + mode+"]");
        		return false;
        	}

            // The success and failure messages name the remote folder ftpDir, not the local file.
            if (1 == status) {
                System.out.println(fileName + " uploaded successfully to  folder "
                    + ftpDir);
                logger.info(fileName + " uploaded successfully to  folder "
                        + ftpDir);
                result = true;
            } else if (0 == status) {
                System.out.println("Fail to upload  to  folder " + ftpDir);
                logger.info("Fail to upload  to  folder " + ftpDir);
            }

        } catch (FileTransferException fte) {
        	logger.error("Fail to upload :" + fte);
        }

        return result;

    }
}
