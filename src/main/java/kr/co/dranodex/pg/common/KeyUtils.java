/*
 * Builds transaction and related ids by concatenating a merchant id, service codes, a timestamp
 * and a counter taken from a CommonBiz database sequence. When that lookup fails, it falls back to
 * nanoTime digits or an empty string. Every generator is static synchronized, so all calls share
 * the class lock and the shared formatters are never used concurrently.
 */
package kr.co.dranodex.pg.common;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import kr.co.dranodex.pg.common.biz.CommonBiz;
import kr.co.dranodex.pg.document.Box;

public class KeyUtils {

	private static final SimpleDateFormat sdfyyMMddHHmmss = new SimpleDateFormat("yyMMddHHmmss"); // SimpleDateFormat is 'not thread-safe '
	/**
	 * Pads to at least four digits without truncating: 7 becomes "0007", while 12345 stays "12345"
	 * and lengthens the id.
	 */
	private static final NumberFormat NUMBER_FORMAT = new DecimalFormat("0000");
	private static final NumberFormat FIVE_DIGS_NUMBER_FORMAT = new DecimalFormat("00000");

	/**
	 * TID 생성
	 */
	public final static synchronized String genTID(String mid, String svcCd, String svcPrdtCd) {

	    final long mills = System.currentTimeMillis();
	    final long nano = System.nanoTime();

	    // The fallback takes characters len-9 to len-5 of nanoText, so nanoText must be at least
	    // nine characters long or substring throws.
	    final String nanoText = String.valueOf(nano);
	    final int len = nanoText.length();
	    final StringBuffer sb  = new StringBuffer();
	    sb.append(mid);
	    sb.append(svcCd); //SS/LL
	    sb.append(svcPrdtCd); //PP
	    // Example: mid "M01", "SS", "PP" and sequence 7 give "M01SSPP", then the twelve-digit
	    // stamp, then "0007".
	    sb.append(sdfyyMMddHHmmss.format(new Date(mills)));
	    
	    try {
		    final Box box = CommonBiz.selectTidSequence();
		    // A null box adds no counter; only an exception switches to the nanoTime fallback.
		    if (box != null) {
		    	long i = box.getLong("seq_tid");
			    sb.append(NUMBER_FORMAT.format(i));
		    }
	    } catch (Exception e) {
		    // 시퀀스 조회 실패 시 nanoTime 일부로 대체
		    sb.append(nanoText.substring(len-9, (len-9)+4));
	    }

	    return sb.toString();
	}
	
	/**
	 * TID 생성
	 */
	public final static synchronized String genTID(SqlMapClient client, String mid, String svcCd, String svcPrdtCd) {

	    final long mills = System.currentTimeMillis();
	    final long nano = System.nanoTime();

	    final String nanoText = String.valueOf(nano);
	    final int len = nanoText.length();
	    final StringBuffer sb  = new StringBuffer();
	    sb.append(mid);
	    sb.append(svcCd); //SS/LL
	    sb.append(svcPrdtCd); //PP
	    sb.append(sdfyyMMddHHmmss.format(new Date(mills)));
	    
	    try {
		    // Same construction as the first genTID, but the sequence query runs through the given
		    // SqlMapClient.
		    final Box box = CommonBiz.selectTidSequence(client);
		    if (box != null) {
		    	long i = box.getLong("seq_tid");
			    sb.append(NUMBER_FORMAT.format(i));
		    }
		} catch (Exception e) {
		    // 시퀀스 조회 실패 시 nanoTime 일부로 대체
		    sb.append(nanoText.substring(len-9, (len-9)+4));
		}

	    return sb.toString();
	}	
	
	/**
     * 테스트 TID 생성
     * @param mid MID
     * @return TID
    */
    public static synchronized String genTestTID(String mid, String svcCd, String svcPrdtCd) {
        final StringBuffer sb  = new StringBuffer();
        sb.append(mid);
        sb.append(svcCd); //SS/LL
        sb.append(svcPrdtCd); //PP
        // Cuts the stamp to ten characters (yyMMddHHmm), dropping seconds, and pads the sequence
        // to six digits with its own formatter.
        sb.append(sdfyyMMddHHmmss.format(new Date()).substring(0,10)); //10
        NumberFormat nf = new DecimalFormat("000000");
        try {
            Box box = CommonBiz.selectTidSequence();
            if (box != null) {
                long i = box.getLong("seq_tid");
                sb.append(nf.format(i));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
	
	/**
	 * RID 생성
	 */
	public final static synchronized String genRID(String mid, String svcCd, String svcPrdtCd) {
	    final long mills = System.currentTimeMillis();
	    final long nano = System.nanoTime();

	    final String nanoText = String.valueOf(nano);
	    final int len = nanoText.length();
	    final StringBuffer sb  = new StringBuffer();

	    sb.append(mid);
	    sb.append(svcCd); //SS/LL
	    sb.append(svcPrdtCd); //PP
	    sb.append(sdfyyMMddHHmmss.format(new Date(mills)));
	    // There is no database lookup here: the counter is always four nanoTime digits.
	    sb.append(nanoText.substring(len-9, (len-9)+4));

	    return sb.toString();

	}
	
	/**
	 * 상품번호 생성
	 */
	public final static synchronized String genGoodsNo(String mid, int count) {
	    final StringBuffer sb  = new StringBuffer();

	    DecimalFormat dformat = new DecimalFormat("0000000000");
		// Numbers goods from count + 1 padded to ten digits, so count 41 yields mid followed by
		// "0000000042".
		String seq = dformat.format(count + 1);
		
	    sb.append(mid);
	    sb.append(seq);
	    
	    return sb.toString();
	}	
	
	/**
	 * 임시 MPG키 생성
	 */
	public final static synchronized String genMpgKey() throws Exception {
	    SecureRandom rand = new SecureRandom();
		KeyGenerator keygen = KeyGenerator.getInstance("DES","SunJCE");
		
		keygen.init(rand);
		SecretKey skey = keygen.generateKey();

		// Signum 1 keeps the value positive. toString(16) drops leading zeros, so the 8-byte DES
		// key gives up to 16 hex characters, and fewer when its top byte is below 0x10.
		BigInteger encoded = new BigInteger(1, skey.getEncoded());
	    return encoded.toString(16);
	}
	
	
	/**
	 * GiftTransNo 생성
	 */
	public final static synchronized String genGiftTransNo(String mid) throws Exception {
		final StringBuffer sb  = new StringBuffer();
		sb.append(mid);
		sb.append(TimeUtils.getMMddHHmmss());
		try {
			final Box box = CommonBiz.selectGiftTransSequence();
			if (box != null) {
				long i = box.getLong("seq_tid");
				sb.append(FIVE_DIGS_NUMBER_FORMAT.format(i));
			}
		} catch (Exception e) {
			// Any failure in the sequence query gives an empty string, while a null box returns
			// mid and timestamp with no counter.
			return "";
		}
		
		return sb.toString();
	}
}
