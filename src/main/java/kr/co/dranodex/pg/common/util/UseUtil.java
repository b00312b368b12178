/*
 * Reports JVM heap figures as one line of text and offers static helpers that create, delete or
 * test a file by path; creation replaces an existing file by deleting it first.
 */
package kr.co.dranodex.pg.common.util;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 시스템 사용량 확인 유틸
 */
public class UseUtil {
	private static final Logger logger = LoggerFactory.getLogger(UseUtil.class);
	
    /**
     * The used size is total heap minus free heap; for example, a total of 1000 and a free size of
     * 400 bytes report a useSize of 600. Any exception leaves an empty string.
     */
    public String GetMemoryReport(){
        String returnValue = "";
        try {
            Runtime rt = Runtime.getRuntime();
            long freeSize = rt.freeMemory();
            long totalSize = rt.totalMemory();
            long maxSize = rt.maxMemory();
            
            returnValue = " freeSize : "+freeSize+"bytes ";
            returnValue+= " useSize : "+(totalSize - freeSize) + "bytes";
            returnValue+= " totalSize : "+totalSize + "bytes";
            returnValue+= " maxSize : "+maxSize + "bytes" ;
        } catch (Exception ex) {
        }
        
        return returnValue;
    }
	
    /**
     * 파일 생성
     * 
     * @param fullPath
     * @return
     * @throws Exception
     */
    public static boolean fileCreate(String fullPath) throws Exception {
        // Returns true only if createNewFile made the file. An IOException is logged and yields
        // false, and if the earlier delete failed the file still exists, so createNewFile returns
        // false.
        boolean result = false;
        File file = new File(fullPath);
        try {
            if (file.exists()) {
            	//파일이 있을경우 삭제
                fileDelete(fullPath);
            }
            result = file.createNewFile();
        } catch (IOException ie) {
    		logger.error("===============================================================");
    		logger.error("Ftp Result File Create Error:{}",fullPath);
    		logger.error("===============================================================");
        }
        return result;
    }
    
    /**
     * 파일 삭제
     * 
     * @param fullPath
     * @return
     * @throws Exception
     */
    public static boolean fileDelete(String fullPath) throws Exception {
    	File file = new File(fullPath);
    	// Returns false when nothing was deleted, including when the path does not exist.
    	return file.delete();
    }
    
    /**
     *  파일 존재여부 체크
     * 
     * @param fileFullPath
     * @return
     * @throws Exception
     */
    public static boolean fileExistCheck(String fileFullPath) throws Exception {
    	boolean isExist = false;
    	File file = new File(fileFullPath);
    	if(file.exists()) isExist = true;
    	return isExist;
    }
	
}
