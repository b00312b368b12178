package kr.co.dranodex.pg.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each call opens, uses and closes its own FTP session, so the static methods share no state and
 * report every failure as false instead of throwing.
 */
public class ApachFTPClient {

    private static final Logger logger = LoggerFactory.getLogger(ApachFTPClient.class);

    /**
     * 파일 다운로드
     * @param fileName 파일명
     * @param ftpDir 파일 다운로드 경로
     * @param host host
     * @param userName user id
     * @param userPw password
     * @param localDir 로컬 저장 경로
     * @param isPassive passive 사용 설정, true : 사용, false : 미사용
     * @param encoding control encoding ("UTF-8" 일 때만 적용)
     * @return result true or false
     */
    public static boolean downloadFile(String fileName, String ftpDir, String host, String userName,
            String userPw, String localDir, boolean isPassive, String encoding) {
        boolean result = false;
        FTPClient ftp = null;
        FileOutputStream fos = null;
        File downloadfile = null;

        try {
            // localDir is joined without a separator, so it must end with one; only the last path
            // segment of the result is used as the remote name in retrieveFile.
            downloadfile = new File(localDir + fileName);
            ftp = new FTPClient();
            // FTP encoding set
            if ("UTF-8".equals(encoding)) {
                // The control encoding has to be set before connect to apply to the session; any
                // value other than exactly "UTF-8" leaves the client default in place.
                ftp.setControlEncoding(encoding);
            }
            ftp.connect(host);

            // check conn status(Login process)
            if (!ftp.login(userName, userPw)) {
                logger.info("FTP Connect Fail!!");
                // Returning here still runs the outer finally, which logs out and disconnects the
                // connection opened above.
                return false;
            } else {
                logger.info("FTP Connect Success!!");
                // check passive mode
                if (isPassive) {
                    logger.info("FTP Passive Mode On!!");
                    ftp.enterLocalPassiveMode();
                }
            }
            ftp.changeWorkingDirectory(ftpDir);
            // Parameter for determining the file type. Setting the file type to transfer to binary.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            try {
                // Opening the stream creates or truncates the local file before any transfer, so a
                // failed download leaves an empty or partial file behind.
                fos = new FileOutputStream(downloadfile);
                if (ftp.retrieveFile(downloadfile.getName(), fos)) {
                    logger.info("FTP File download Success!!");
                    result = true;
                } else {
                    logger.info("FTP File not found !!");
                }
            } catch (IOException ioe) {
                logger.info("FTP File IO Error !! : " + ioe);
            } finally {
                // The local stream is closed in this inner finally, before the session is logged
                // out in the outer one.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception fce) {
                    logger.info("FTP File Close Error !! : " + fce);
                }
            }
        } catch (Exception e) {
            logger.info("FTP File Error !! : " + e);
        } finally {
            // connect may throw before a connection exists, so logout and disconnect run only on a
            // live connection.
            if (ftp != null && ftp.isConnected()) {
                try {
                    // FTP seesion logout
                    ftp.logout();
                    // FTP seesion disconect
                    ftp.disconnect();
                } catch (Exception ftpe) {
                    logger.info("FTP Disconect Error !! : " + ftpe);
                }
            }
        }

        return result;
    }

    /**
     * 파일 업로드
     * @param localDir 로컬 파일 경로
     * @param fileName 파일명
     * @param ftpDir 파일 업로드 경로
     * @param host host
     * @param userName user id
     * @param userPw password
     * @param isPassive passive 사용 설정, true : 사용, false : 미사용
     * @param encoding control encoding ("UTF-8" 일 때만 적용)
     * @return result true or false
     */
    public static boolean uploadFile(String localDir, String fileName, String ftpDir, String host,
            String userName, String userPw, boolean isPassive, String encoding) {
        boolean result = false;
        FTPClient ftp = null;
        FileInputStream fis = null;
        File uploadfile = null;

        try {
            // As in downloadFile, localDir must end with a separator, and the file is stored under
            // its local name in ftpDir.
            uploadfile = new File(localDir + fileName);
            ftp = new FTPClient();
            // FTP encoding set
            if ("UTF-8".equals(encoding)) {
                ftp.setControlEncoding(encoding);
            }
            ftp.connect(host);

            // check conn status(Login process)
            if (!ftp.login(userName, userPw)) {
                logger.info("FTP Connect Fail!!");
                return false;
            } else {
                logger.info("FTP Connect Success!!");
                // check passive mode
                if (isPassive) {
                    logger.info("FTP Passive Mode On!!");
                    ftp.enterLocalPassiveMode();
                }
            }
            ftp.changeWorkingDirectory(ftpDir);
            // Parameter for determining the file type. Setting the file type to transfer to binary.
            ftp.setFileType(FTP.BINARY_FILE_TYPE);
            try {
                // A missing local file throws FileNotFoundException here, which is caught below as
                // an IOException, so the method returns false.
                fis = new FileInputStream(uploadfile);
                if (ftp.storeFile(uploadfile.getName(), fis)) {
                    logger.info("FTP File upload Success!!");
                    result = true;
                } else {
                    logger.info("FTP File upload Fail!!");
                }
            } catch (IOException ioe) {
                logger.info("FTP File IO Error !! : " + ioe);
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (Exception fce) {
                    logger.info("FTP File Close Error !! : " + fce);
                }
            }
        } catch (Exception e) {
            logger.info("FTP File Error !! : " + e);
        } finally {
            if (ftp != null && ftp.isConnected()) {
                try {
                    //FTP seesion logout
                    ftp.logout();
                    //FTP seesion disconect
                    ftp.disconnect();
                } catch (Exception ftpe) {
                    logger.info("FTP Disconect Error !! : " + ftpe);
                }
            }
        }

        return result;
    }
}
