/*
 * Encrypts and decrypts strings with Triple DES in ECB mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text, using a key read once from a classpath resource. One lazily created
 * instance owns a single Cipher and key. Both public methods are synchronized because each
 * re-inits that shared Cipher before use. Any exception is logged and yields an empty string, the
 * same result as blank input.
 */
package kr.co.dranodex.pg.common;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * TripleDES ECB모드로 암호화 하고 베이스64인코딩한 문자열을 반환한다.
 * 
 * </pre>
 */
public class TripleDESCipher {
    
    private static final Logger LOGGER = LoggerFactory.getLogger(TripleDESCipher.class);
    
    /** 암호사 객체 */
    private Cipher cipher;
    
    /** 비밀키 */
    private SecretKey secretKey;
    
    /** static 변수 **/
    private  static  TripleDESCipher instance;
    
    
    // private 생성자
	private TripleDESCipher() {
		init();
	}
	
	
	/**
	 * Locks on the class so only one instance is ever created and the key is read once; later
	 * calls return that same object.
	 */
	public static TripleDESCipher getInstance() {
		synchronized (TripleDESCipher.class) {
			if(instance == null) {
				instance = new TripleDESCipher();
			}
		}
		
		return instance;
	}

    /**
     * <pre>
     * 초기화
     * </pre>
     * @return void
     */
    private void init() {
        InputStream is = null;
        
        try {
            cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");

            //비밀값
            is = this.getClass().getResourceAsStream("/kr/co/dranodex/pg/common/baseinfo_secretkey.spk");
            // Reads the whole resource in 128-byte chunks and decodes each chunk with the platform
            // default charset.
            byte[] buffer = new byte[128];
            StringBuffer readStringBuffer = new StringBuffer();
            int readCnt = 0;
            while((readCnt = is.read(buffer)) > -1) {
                readStringBuffer.append(new String(buffer, 0, readCnt));
            }
            
            String secretKeyString = readStringBuffer.toString();
            // The key is the text between the start and end markers; the start index is moved past
            // the start marker itself.
            int startIdx = secretKeyString.indexOf("<!--ENCRYPT_KEY_START-->");
            int endIdx = secretKeyString.indexOf("<!--ENCRYPT_KEY_END-->");
            String key = secretKeyString.substring(startIdx+"<!--ENCRYPT_KEY_START-->".length(), endIdx);
            // The key text's default-charset bytes are used as DESede key material as they are; a
            // key of unusable length shows up only when cipher.init runs in the methods below.
            secretKey = new SecretKeySpec(key.getBytes(), "DESede");
        } 
        catch (NoSuchAlgorithmException e) {
            // After any of these failures, cipher or secretKey stays null, so later encrypt and
            // decrypt calls end in a catch block and return an empty string.
            LOGGER.error("지원하지 않는 알로리즘입니다. : {}", e);
        }
        catch(NoSuchPaddingException e) {
            LOGGER.error("지원하지 않는 패딩방법입니다. : {}", e);
        }
        catch(IOException e) {
            LOGGER.error("키가 존재하지 않습니다. : {}", e);
        }
        finally {
            if(is != null) {
                try { is.close(); } catch(Exception ignore) {}
            }
        }
        
    }
    
    /**
     * <pre>
     * baseinfo_secretkey.spk에 기재된 키를 이용하여 triple des 알로리즘 기반으로 암호화  하고 
     * BASE64인코딩한다.   
     * </pre>
     * @param plain
     * @return String
     */
    public synchronized String encryptAndBase64Encoding(String plain)  { 
        try {
            if(plain == null || "".equals(plain.trim())) {
                return "";
            }
            
            // Each call re-inits the shared Cipher because the other method may have left it in
            // the opposite mode; synchronized stops another thread from switching the mode between
            // init and doFinal.
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            
            byte[] plainBytes = plain.getBytes();
            // PKCS5 padding always adds 1 to 8 bytes to reach a multiple of 8, so 13 bytes become
            // 16 and 16 bytes become 24.
            byte[] encryptBytes = cipher.doFinal(plainBytes);
            
            return new String(Base64.encodeBase64(encryptBytes));
            
        } 
        catch (InvalidKeyException e) {
            LOGGER.error("유효하지 않은 키입니다. : {}", e);
        }
        catch (IllegalBlockSizeException e) {
            LOGGER.error("블록사이즈가 유효하지 않습니다.. : {}", e);
        } 
        catch (BadPaddingException e) {
            LOGGER.error("패딩 오류가 발생했습니다.. : {}", e);
        }
        catch (Exception e) {
            LOGGER.error("기타오류. : {}", e);
        }
        
        return "";
    }
    
    /**
     * <pre>
     * base64디코딩후  baseinfo_secretkey.spk에 기재된 키를 이용하여 복호화한다.
     * </pre>
     * @param encrypt
     * @return String
     */
    public synchronized String decryptAndBase64Decoding(String encrypt)  { 
        try {
            
            if(encrypt == null || "".equals(encrypt.trim())) {
                return "";
            }
            
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            // If the decoded ciphertext length is not a multiple of 8, doFinal fails with
            // IllegalBlockSizeException.
            byte[] encryptBytes = Base64.decodeBase64(encrypt.getBytes());
            byte[] plainBytes = cipher.doFinal(encryptBytes);
            // Uses the default charset, matching plain.getBytes in encrypt, so a round trip on one
            // JVM returns the original text.
            return new String(plainBytes);
            
        } 
        catch (InvalidKeyException e) {
            LOGGER.error("유효하지 않은 키입니다. : {}", e);
        }
        catch (IllegalBlockSizeException e) {
            LOGGER.error("블록사이즈가 유효하지 않습니다.. : {}", e);
        } 
        catch (BadPaddingException e) {
            LOGGER.error("패딩 오류가 발생했습니다.. : {}", e);
        }
        catch (Exception e) {
            LOGGER.error("기타오류. : {}", e);
        }
   
        return "";
    }
    
    
    
    public static void main(String[] args) {
        // For the 13-character sample, the 16 cipher bytes Base64-encode to 24 characters, so this
        // prints 24.
        System.out.println(TripleDESCipher.getInstance().encryptAndBase64Encoding("1234561234567").getBytes().length);
    }

}
