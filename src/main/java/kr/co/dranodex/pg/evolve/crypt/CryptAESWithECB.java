/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding, using one of 100
 * fixed 16-byte keys chosen by index or a key the caller passes in. A caller picks an index
 * (randomKeyIndex also stores it in keyIndex), calls an init method to create and key the shared
 * cipher field, then calls one of the doFinal wrappers. The Base64 variants encode after
 * encrypting or decode before decrypting. Every failure is rethrown as a RuntimeException.
 */
package kr.co.dranodex.pg.evolve.crypt;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class CryptAESWithECB {
    
    // 100 AES-128 keys, selected by index; placeholder values
    private final static byte[][] KEY_DATAS = new byte[100][16];
    
    /**
     * Set only by randomKeyIndex and read by encrypt, so encrypt uses key 0 until randomKeyIndex
     * runs.
     */
    private int keyIndex;
    /**
     * Replaced on every init call; without a prior init it is null, and the doFinal wrappers then
     * fail with a wrapped NullPointerException.
     */
    private Cipher cipher;
    
    public void encryptInit(int keyIndex) {
        try {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // An index outside 0..99 throws ArrayIndexOutOfBoundsException, which the catch below
            // rewraps.
            byte[] privateKey = KEY_DATAS[keyIndex];
            SecretKeySpec keySpec = new SecretKeySpec(privateKey, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        } catch(Exception e) {
            throw new RuntimeException("지원하지 않는 블록모드입니다.", e);
        }
    }
    public void decryptInit(int keyIndex) {
        try {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] privateKey = KEY_DATAS[keyIndex];
            SecretKeySpec keySpec = new SecretKeySpec(privateKey, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
        } catch(Exception e) {
            throw new RuntimeException("지원하지 않는 블록모드입니다.", e);
        }
    }
    
    // ECB mode uses no IV, so decryptIVBase64Encode is ignored
    public void decryptInit(byte[] privateKey, String decryptIVBase64Encode) {
        try {
            cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(privateKey, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
        } catch(Exception e) {
            throw new RuntimeException("지원하지 않는 블록모드입니다.", e);
        }
    }
    
    public int randomKeyIndex() {
        Random random = new Random();
        // nextInt(100) yields 0..99, exactly the valid KEY_DATAS indexes.
        keyIndex = random.nextInt(100);
        return keyIndex;
    }
    
    public byte[] getPrivateKey(int keyIdx) {
        // Returns the shared static array itself, so a caller's writes change that key for every
        // instance.
        return KEY_DATAS[keyIdx];
    }
    
    public byte[] encryptWithBase64Encode(byte[] plainBytes) {
        try {
            return Base64.encodeBase64(cipher.doFinal(plainBytes));
        } catch (Exception e) {
            throw new RuntimeException("암호화 중 오류가 발생하였습니다.", e);
        }
    }
    
    public byte[] encrypt(byte[] plainBytes) {
        try {
            byte[] privateKey = KEY_DATAS[keyIndex];
            SecretKeySpec keySpec = new SecretKeySpec(privateKey, "AES");
            // Rekeys into encrypt mode on each call, so this works after decryptInit too, but
            // cipher must already exist from an init call.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return cipher.doFinal(plainBytes);
        } catch (Exception e) {
            throw new RuntimeException("암호화 중 오류가 발생하였습니다.", e);
        }
    }
    
    public byte[] decryptWithBase64Decode(byte[] cryptBytes) {
        try {
            // The input must be the Base64 text from encryptWithBase64Encode; a wrong key or
            // damaged data usually fails the padding check and throws.
            return cipher.doFinal(Base64.decodeBase64(cryptBytes));
        } catch (Exception e) {
            throw new RuntimeException("암호화 중 오류가 발생하였습니다.", e);
        }
    }
    
    public byte[] decrypt(byte[] cryptBytes) {
        try {
            return cipher.doFinal(cryptBytes);
        } catch (Exception e) {
            throw new RuntimeException("암호화 중 오류가 발생하였습니다.", e);
        }
        
    }
    
    public static void main(String[] args) {
        CryptAESWithECB cryptAESWithECB = new CryptAESWithECB();
        int randomKeyIndex = cryptAESWithECB.randomKeyIndex();
        cryptAESWithECB.encryptInit(randomKeyIndex);
        byte[] encryptWithBase64Encode = cryptAESWithECB.encryptWithBase64Encode("어히야디얌ㅁㄴㅇㅁㄹ".getBytes());
        // Decryption needs the same index used for encryption, and the cipher must be
        // re-initialized in decrypt mode first.
        cryptAESWithECB.decryptInit(randomKeyIndex);
        byte[] decryptWithBase64Decode = cryptAESWithECB.decryptWithBase64Decode(encryptWithBase64Encode);
        System.out.println(new String(decryptWithBase64Decode));
    }
}
