/*
 * Builds fixed-width text frames for an SMS relay service, sends each frame over a new TCP socket,
 * and parses the reply into sequence IDs or delivery states. Every public method follows the same
 * steps. It writes the body fields into one buffer, then writes a 100-byte header whose length
 * field is derived from the body size. It joins header and body, connects, writes, and then reads
 * a 6-byte prefix, a 4-digit length and that many further bytes. The reply is reassembled into one
 * array so its fields sit at the same offsets as in a full frame, with the variable part starting
 * at byte 100. The only shared state is the static host, port and code tables, and any failure
 * yields null after the stack trace is printed.
 */
package kr.co.dranodex.pg.common.util;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.dranodex.pg.bz.ByteUtils;
import kr.co.dranodex.pg.common.Config;
import kr.co.dranodex.pg.common.TimeUtils;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps no per-instance state; every call opens its own socket and closes it in its finally block.
 */
public class SmsHelperClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(SmsHelperClient.class);

    /**
     * Host and port are static finals read once at class initialisation, with the given fallbacks,
     * so a later configuration change does not reach this class.
     */
    private static final String SMS_HELPER_HOST = Config.getInstance().getProperty("sms.helper.host", "10.0.1.253");
    private static final int SMS_HELPER_PORT = Config.getInstance().getInt("sms.helper.port", 9302);

    /**
     * The chosen constant selects the one-character PG_CD header field through SMS_USE_CODE_MAP.
     */
    public static enum SMS_USE_CODE {DACOM_USE, ARREO_USE};
    /**
     * Filled once by the static block below and only read after that.
     */
    private static HashMap<SMS_USE_CODE, String> SMS_USE_CODE_MAP = new HashMap<SMS_USE_CODE, String>();
    static {
        SMS_USE_CODE_MAP.put(SMS_USE_CODE.DACOM_USE, "0");
        SMS_USE_CODE_MAP.put(SMS_USE_CODE.ARREO_USE, "1");
    }

    /**
     * The constant selects the TYPE header field; each name maps to its own three-letter text,
     * which fills the 3-byte width exactly.
     */
    public static enum SMS_TYPE_CODE {SMS, LMS, MMS};
    private static HashMap<SMS_TYPE_CODE, String> SMS_TYPE_CODE_MAP = new HashMap<SMS_TYPE_CODE, String>();
    static {
        SMS_TYPE_CODE_MAP.put(SMS_TYPE_CODE.SMS, "SMS");
        SMS_TYPE_CODE_MAP.put(SMS_TYPE_CODE.LMS, "LMS");
        SMS_TYPE_CODE_MAP.put(SMS_TYPE_CODE.MMS, "MMS");
    }

    /** 메시지 1:1 전송
     * @return  SID
     */
    public String sendSmsOneToOne(SMS_USE_CODE smsUseCode, SMS_TYPE_CODE smsTypeCode, Map<String, String> dataMap) {

        // Sends one message to one receiver with request code S001 and returns the reply's 20
        // bytes at offset 100 as the SID, untrimmed. It returns null when anything throws,
        // including a null SMS_MSG, a connect or read timeout, or a reply shorter than 120 bytes.
        ByteArrayOutputStream bodyBytesStream = null;
        ByteArrayOutputStream headerBytesStream = null;
        ByteArrayOutputStream recvBytesStream = null;
        Socket s = null;

        try {
            headerBytesStream = new ByteArrayOutputStream();
            bodyBytesStream = new ByteArrayOutputStream();

            String message = dataMap.get("SMS_MSG");
            // Only a null SEND_DT_TM is replaced by the TimeUtils clock reading; an empty string
            // is passed on as it is.
            String sendDateTime = dataMap.get("SEND_DT_TM") == null ? TimeUtils.getyyyyMMddHHmmss() : dataMap.get("SEND_DT_TM");

//Body
            ByteUtils.fixPadWrite(bodyBytesStream, 15, ' ', false, StringUtils.defaultIfEmpty(dataMap.get("CALL_BACK"), "")); // CALL_BACK
            ByteUtils.fixPadWrite(bodyBytesStream, 15, ' ', false, StringUtils.defaultIfEmpty(dataMap.get("RECV_CP_NO"), "")); // RECV_CP_NO
            // SMS_LEN is the message's byte count in the platform default charset, not its
            // character count. The next field is written with exactly that width, so a 5-byte
            // message is announced as 5 in a three-digit field and takes 5 body bytes.
            ByteUtils.fixPadWrite(bodyBytesStream, 3, '0', true, String.valueOf(message.getBytes().length)); //SMS_LEN
            ByteUtils.fixPadWrite(bodyBytesStream, message.getBytes().length, ' ', false, message); // SMS_MSG
            ByteUtils.fixPadWrite(bodyBytesStream, 100, ' ', false, ""); // FILLER
            ByteUtils.fixPadWrite(bodyBytesStream, 14, ' ', false, sendDateTime); // SEND_DT_TM
            ByteUtils.fixPadWrite(bodyBytesStream, 16, ' ', false, ""); // FILLER

//Header
            ByteUtils.fixPadWrite(headerBytesStream, 6, ' ', false, "SMT!@#"); // PREFIX
            // The header widths written here add up to 100 (6+4+12+4+3+1+10+4+40+16), and DATALEN
            // counts what follows the prefix and itself, hence 100 - 10 = 90 plus the body. For
            // example, a 5-byte message gives a body of 15+15+3+5+100+14+16 = 168 and a DATALEN of
            // 258. The body must be complete before this line runs.
            ByteUtils.fixPadWrite(headerBytesStream, 4, '0', true, String.valueOf(90+bodyBytesStream.toByteArray().length)); // DATALEN
            ByteUtils.fixPadWrite(headerBytesStream, 12, ' ', false, TimeUtils.getyyMMddHHmmss()); // DATETIME
            ByteUtils.fixPadWrite(headerBytesStream, 4, ' ', false, "S001"); // CODE
            ByteUtils.fixPadWrite(headerBytesStream, 3, ' ', false, SMS_TYPE_CODE_MAP.get(smsTypeCode)); // TYPE
            ByteUtils.fixPadWrite(headerBytesStream, 1, ' ', false, SMS_USE_CODE_MAP.get(smsUseCode)); // PG_CD
            ByteUtils.fixPadWrite(headerBytesStream, 10, ' ', false, dataMap.get("MID")); // MID
            ByteUtils.fixPadWrite(headerBytesStream, 4, ' ', false, ""); // STATE_CD
            ByteUtils.fixPadWrite(headerBytesStream, 40, ' ', false, ""); // AGENT_ID
            ByteUtils.fixPadWrite(headerBytesStream, 16, ' ', false, ""); // FILLER

            // Sized for header plus body; both arrays are copied in, header first, after the
            // connection is open.
            byte writeBuffer[] = new byte[headerBytesStream.toByteArray().length + bodyBytesStream.toByteArray().length];

            s = new Socket();
            // The connection attempt gives up after 2 seconds and each read after 30 seconds;
            // either timeout throws, and the method returns null.
            s.connect(new InetSocketAddress(SMS_HELPER_HOST, SMS_HELPER_PORT), 2000);
            s.setSoTimeout(30000);

            DataInputStream is = new DataInputStream(s.getInputStream());
            OutputStream os = s.getOutputStream();

            System.arraycopy(headerBytesStream.toByteArray(), 0, writeBuffer, 0, headerBytesStream.toByteArray().length);
            System.arraycopy(bodyBytesStream.toByteArray(), 0, writeBuffer, headerBytesStream.toByteArray().length, bodyBytesStream.toByteArray().length);

            // Logs the whole outgoing frame, decoded with the default charset, at debug level.
            LOGGER.debug("SEND DATA : {}", new String(writeBuffer));
            LOGGER.debug("dataMap.get(SEND_DT_TM) : {}", dataMap.get("SEND_DT_TM"));
            LOGGER.debug("sendDateTime : {}", sendDateTime);

            os.write(writeBuffer);
            os.flush();

            byte headerPrefix[] = new byte[6];
            byte readDataLength[] = new byte[4];

            // readFully blocks until the exact count arrives and throws if the stream ends first,
            // so a short reply ends in null rather than a partial result.
            is.readFully(headerPrefix);
            is.readFully(readDataLength);
            // The reply's 4-byte length is parsed as decimal text; non-numeric bytes throw
            // NumberFormatException, and the method returns null.
            int length = Integer.parseInt(new String(readDataLength));
            byte bytes[] = new byte[length];
            is.readFully(bytes);

            // The prefix and length are put back in front of the payload so the offsets below
            // match positions in the full frame, where the 100-byte header ends at offset 100.
            recvBytesStream = new ByteArrayOutputStream();
            recvBytesStream.write(headerPrefix);
            recvBytesStream.write(readDataLength);
            recvBytesStream.write(bytes);

            // The SID occupies bytes 100 to 119, just after the header, and is returned with any
            // padding left in place.
            byte totalRecvBytes[] = recvBytesStream.toByteArray();
            // SID 리턴한다.
            String sequenceNo = new String(totalRecvBytes, 100, 20);

            // These streams are closed here only on success; the socket is closed in the finally
            // block on every path.
            is.close();
            os.close();

            return sequenceNo;

        } catch (Exception e) {
            // Every failure is swallowed after printing the stack trace, so callers must treat
            // null as failure.
            e.printStackTrace();
        } finally {
            if(headerBytesStream != null)try{headerBytesStream.close();} catch (Exception e) {}
            if(bodyBytesStream != null)try{bodyBytesStream.close();} catch (Exception e) {}
            if(recvBytesStream != null)try{recvBytesStream.close();} catch (Exception e) {}
            if(s != null)try{s.close();} catch (IOException e) {}
        }
        return null;
    }

    /** 메시지 다:다 전송
     * @param dataMap
     * @param targetList
     * @return
     */
    public List<String> sendSmsManyToMany(SMS_USE_CODE smsUseCode, SMS_TYPE_CODE smsTypeCode, Map<String, String> dataMap, List<Map<String, String>> targetList) {

        // Sends several messages, each with its own receiver, callback, text and send time.
        // Returns one padded 20-byte SID per reply record, or null on any failure, with the stack
        // trace printed.
        ByteArrayOutputStream bodyBytesStream = null;
        ByteArrayOutputStream headerBytesStream = null;
        ByteArrayOutputStream recvBytesStream = null;
        Socket s = null;

        try {

            headerBytesStream = new ByteArrayOutputStream();
            bodyBytesStream = new ByteArrayOutputStream();

            // SMS_CNT leads the body as a two-digit count of targetList entries; each entry then
            // adds 147 fixed bytes (15+15+3+100+14) plus its message length.
            ByteUtils.fixPadWrite(bodyBytesStream, 2, '0', true, String.valueOf(targetList.size())); // SMS_CNT

            for(Map<String, String> data : targetList) {
                ByteUtils.fixPadWrite(bodyBytesStream, 15, ' ', false, StringUtils.defaultIfEmpty(data.get("CALL_BACK"), "")); // CALL_BACK
                ByteUtils.fixPadWrite(bodyBytesStream, 15, ' ', false, StringUtils.defaultIfEmpty(data.get("RECV_CP_NO"), "")); // RECV_CP_NO
                // A null SMS_MSG in any entry throws here, before defaultIfEmpty on the next line
                // is reached, and the whole call returns null.
                ByteUtils.fixPadWrite(bodyBytesStream, 3, '0', true, String.valueOf(data.get("SMS_MSG").getBytes().length)); // SMS_LEN
                ByteUtils.fixPadWrite(bodyBytesStream, data.get("SMS_MSG").getBytes().length, ' ', false, StringUtils.defaultIfEmpty(data.get("SMS_MSG"), "")); // SMS_MSG
                ByteUtils.fixPadWrite(bodyBytesStream, 100, ' ', false, ""); // FILLER
                // Each entry carries its own send time; entries without SEND_DT_TM each take the
                // clock reading at the moment they are written.
                ByteUtils.fixPadWrite(bodyBytesStream, 14, ' ', false, data.get("SEND_DT_TM") == null ? TimeUtils.getyyyyMMddHHmmss() : data.get("SEND_DT_TM")); // SEND_DT_TM
            }
            // For one target with a 5-byte message, the body is 2 + 147 + 5 + 20 = 174 bytes, so
            // DATALEN below is 264.
            ByteUtils.fixPadWrite(bodyBytesStream, 20, ' ', false, ""); // FILLER

            ByteUtils.fixPadWrite(headerBytesStream, 6, ' ', false, "SMT!@#"); // PREFIX
            ByteUtils.fixPadWrite(headerBytesStream, 4, '0', true, String.valueOf(90+bodyBytesStream.toByteArray().length)); // DATALEN
            ByteUtils.fixPadWrite(headerBytesStream, 12, ' ', false, TimeUtils.getyyMMddHHmmss()); // DATETIME
            // S002 is this method's request code; only MID is taken from dataMap, and every body
            // value comes from the targetList entries.
            ByteUtils.fixPadWrite(headerBytesStream, 4, ' ', false, "S002"); // CODE
            ByteUtils.fixPadWrite(headerBytesStream, 3, ' ', false, SMS_TYPE_CODE_MAP.get(smsTypeCode)); // TYPE
            ByteUtils.fixPadWrite(headerBytesStream, 1, ' ', false, SMS_USE_CODE_MAP.get(smsUseCode)); // PG_CD
            ByteUtils.fixPadWrite(headerBytesStream, 10, ' ', false, dataMap.get("MID")); // MID
            ByteUtils.fixPadWrite(headerBytesStream, 4, ' ', false, ""); // STATE_CD
            ByteUtils.fixPadWrite(headerBytesStream, 40, ' ', false, ""); // AGENT_ID
            ByteUtils.fixPadWrite(headerBytesStream, 16, ' ', false, ""); // FILLER

            // --> 헤더 + 바디 길이 셋팅
            byte writeBuffer[] = new byte[headerBytesStream.toByteArray().length + bodyBytesStream.toByteArray().length];

            s = new Socket();
            s.connect(new InetSocketAddress(SMS_HELPER_HOST, SMS_HELPER_PORT), 2000);
            s.setSoTimeout(30000);

            DataInputStream is = new DataInputStream(s.getInputStream());
            OutputStream os = s.getOutputStream();

            System.arraycopy(headerBytesStream.toByteArray(), 0, writeBuffer, 0, headerBytesStream.toByteArray().length);
            System.arraycopy(bodyBytesStream.toByteArray(), 0, writeBuffer, headerBytesStream.toByteArray().length, bodyBytesStream.toByteArray().length);

            os.write(writeBuffer);
            os.flush();

            byte headerPrefix[] = new byte[6];
            byte readDataLength[] = new byte[4];

            is.readFully(headerPrefix);
            is.readFully(readDataLength);
            int length = Integer.parseInt(new String(readDataLength));
            byte bytes[] = new byte[length];
            is.readFully(bytes);

            recvBytesStream = new ByteArrayOutputStream();

            recvBytesStream.write(headerPrefix);
            recvBytesStream.write(readDataLength);
            recvBytesStream.write(bytes);

            byte totalRecvBytes[] = recvBytesStream.toByteArray();

            // SID 리턴한다.
            int loopSize = Integer.parseInt(new String(totalRecvBytes, 100, 2));
            is.close();
            os.close();

            List<String> list = new ArrayList<>();

            // The reply count sits at offsets 100-101 and is followed by 20-byte SIDs, so record i
            // starts at 102 + 20i; the third record, for example, starts at 142. A count larger
            // than the reply holds throws and yields null, and the SIDs are not trimmed.
            for(int i = 0; i < loopSize; i++) {
                list.add(new String(totalRecvBytes, 102 + i*20, 20));
            }

            return list;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(headerBytesStream != null)try{headerBytesStream.close();} catch (Exception e) {}
            if(bodyBytesStream != null)try{bodyBytesStream.close();} catch (Exception e) {}
            if(recvBytesStream != null)try{recvBytesStream.close();} catch (Exception e) {}
            if(s != null)try{s.close();} catch (IOException e) {}
        }
        return null;
    }

    /** 메시지 1:다 전송
     * @param dataMap
     * @param receiveCpNoList
     * @return
     */
    public List<String> sendSmsOneToMany(SMS_USE_CODE smsUseCode, SMS_TYPE_CODE smsTypeCode, Map<String, String> dataMap, List<String> receiveCpNoList) {

        // Sends one message text with one callback number to every number in receiveCpNoList under
        // request code S003. It returns the SIDs listed in the reply, or null on failure.
        ByteArrayOutputStream bodyBytesStream = null;
        ByteArrayOutputStream headerBytesStream = null;
        ByteArrayOutputStream recvBytesStream = null;
        Socket s = null;

        try {
            headerBytesStream = new ByteArrayOutputStream();
            bodyBytesStream = new ByteArrayOutputStream();

            String message = dataMap.get("SMS_MSG");

            ByteUtils.fixPadWrite(bodyBytesStream, 15, ' ', false, StringUtils.defaultIfEmpty(dataMap.get("CALL_BACK"), "")); // CALL_BACK
            // The receiver count comes before the 15-byte receiver fields and is taken from the
            // same list, so the count and the number of fields written agree.
            ByteUtils.fixPadWrite(bodyBytesStream, 2, '0', true, String.valueOf(receiveCpNoList.size())); // RECV_CP_CNT

            for(String data : receiveCpNoList) {
                ByteUtils.fixPadWrite(bodyBytesStream, 15, ' ', false, data);
            }

            // Here SMS_LEN and the message follow the receiver list. Two receivers and a 5-byte
            // message give a body of 15+2+30+3+5+100+14+20 = 189 bytes and a DATALEN of 279.
            ByteUtils.fixPadWrite(bodyBytesStream, 3, '0', true, String.valueOf(message.getBytes().length)); // SMS_LEN
            ByteUtils.fixPadWrite(bodyBytesStream, message.getBytes().length, ' ', false, StringUtils.defaultIfEmpty(message, "")); // SMS_MSG
            ByteUtils.fixPadWrite(bodyBytesStream, 100, ' ', false, ""); // FILLER
            // One send time applies to every receiver in the list.
            ByteUtils.fixPadWrite(bodyBytesStream, 14, ' ', false, dataMap.get("SEND_DT_TM") == null ? TimeUtils.getyyyyMMddHHmmss() : dataMap.get("SEND_DT_TM")); // SEND_DT_TM
            ByteUtils.fixPadWrite(bodyBytesStream, 20, ' ', false, ""); // FILLER

            //Header
            ByteUtils.fixPadWrite(headerBytesStream, 6, ' ', false, "SMT!@#"); // PREFIX
            ByteUtils.fixPadWrite(headerBytesStream, 4, '0', true, String.valueOf(90+bodyBytesStream.toByteArray().length)); // DATALEN
            ByteUtils.fixPadWrite(headerBytesStream, 12, ' ', false, TimeUtils.getyyMMddHHmmss()); // DATETIME
            ByteUtils.fixPadWrite(headerBytesStream, 4, ' ', false, "S003"); // CODE
            ByteUtils.fixPadWrite(headerBytesStream, 3, ' ', false, SMS_TYPE_CODE_MAP.get(smsTypeCode)); // TYPE
            ByteUtils.fixPadWrite(headerBytesStream, 1, ' ', false, SMS_USE_CODE_MAP.get(smsUseCode)); // PG_CD
            ByteUtils.fixPadWrite(headerBytesStream, 10, ' ', false, dataMap.get("MID")); // MID
            ByteUtils.fixPadWrite(headerBytesStream, 4, ' ', false, ""); // STATE_CD
            ByteUtils.fixPadWrite(headerBytesStream, 40, ' ', false, ""); // AGENT_ID
            ByteUtils.fixPadWrite(headerBytesStream, 16, ' ', false, ""); // FILLER

            // --> 헤더 + 바디 길이 셋팅
            byte writeBuffer[] = new byte[headerBytesStream.toByteArray().length + bodyBytesStream.toByteArray().length];

            s = new Socket();
            s.connect(new InetSocketAddress(SMS_HELPER_HOST, SMS_HELPER_PORT), 2000);
            s.setSoTimeout(30000);

            DataInputStream is = new DataInputStream(s.getInputStream());
            OutputStream os = s.getOutputStream();

            System.arraycopy(headerBytesStream.toByteArray(), 0, writeBuffer, 0, headerBytesStream.toByteArray().length);
            System.arraycopy(bodyBytesStream.toByteArray(), 0, writeBuffer, headerBytesStream.toByteArray().length, bodyBytesStream.toByteArray().length);

            os.write(writeBuffer);
            os.flush();

            byte headerPrefix[] = new byte[6];
            byte readDataLength[] = new byte[4];

            is.readFully(headerPrefix);
            is.readFully(readDataLength);
            int length = Integer.parseInt(new String(readDataLength));
            byte bytes[] = new byte[length];
            is.readFully(bytes);

            recvBytesStream = new ByteArrayOutputStream();
            recvBytesStream.write(headerPrefix);
            recvBytesStream.write(readDataLength);
            recvBytesStream.write(bytes);

            byte totalRecvBytes[] = recvBytesStream.toByteArray();

            // SID 리턴한다.
            int loopSize = Integer.parseInt(new String(totalRecvBytes, 100, 2));
            is.close();
            os.close();

            List<String> list = new ArrayList<>();

            // Parsing matches the many-to-many reply: count at offset 100, then one untrimmed
            // 20-byte SID per record from offset 102.
            for(int i = 0; i < loopSize; i++) {
                list.add(new String(totalRecvBytes, 102 + i*20, 20));
            }

            return list;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(headerBytesStream != null)try{headerBytesStream.close();} catch (Exception e) {}
            if(bodyBytesStream != null)try{bodyBytesStream.close();} catch (Exception e) {}
            if(recvBytesStream != null)try{recvBytesStream.close();} catch (Exception e) {}
            if(s != null)try{s.close();} catch (IOException e) {}
        }
        return null;
    }

    /** 메시지 상태 조회
     * @param sids
     * @return
     */
    public List<Map<String, String>> sendQuerySmsState(List<String> sids) {

        // Asks for the state of each given SID with request code Q001. It returns one map per
        // reply record holding trimmed SID and STATE_CD values, or null on failure.
        ByteArrayOutputStream bodyBytesStream = null;
        ByteArrayOutputStream headerBytesStream = null;
        ByteArrayOutputStream recvBytesStream = null;
        Socket s = null;

        try {
            headerBytesStream = new ByteArrayOutputStream();
            bodyBytesStream = new ByteArrayOutputStream();

            // The body is only the two-digit count and one 20-byte field per SID; three SIDs make
            // 2 + 60 = 62 bytes and a DATALEN of 152.
            ByteUtils.fixPadWrite(bodyBytesStream, 2, '0', true, String.valueOf(sids.size())); // SMS_CNT

            for(String sid : sids) {
                ByteUtils.fixPadWrite(bodyBytesStream, 20, ' ', false, sid); // SID
            }

            // Header
            ByteUtils.fixPadWrite(headerBytesStream, 6, ' ', false, "SMT!@#"); // PREFIX
            ByteUtils.fixPadWrite(headerBytesStream, 4, '0', true, String.valueOf(90+bodyBytesStream.toByteArray().length)); // DATALEN
            ByteUtils.fixPadWrite(headerBytesStream, 12, ' ', false, TimeUtils.getyyMMddHHmmss()); // DATETIME
            ByteUtils.fixPadWrite(headerBytesStream, 4, ' ', false, "Q001"); // CODE
            // TYPE and PG_CD are fixed here and MID is left blank, as this method takes no type,
            // use code or data map.
            ByteUtils.fixPadWrite(headerBytesStream, 3, ' ', false, "SMS"); // TYPE
            ByteUtils.fixPadWrite(headerBytesStream, 1, ' ', false, "1"); // PG_CD
            ByteUtils.fixPadWrite(headerBytesStream, 10, ' ', false, ""); // MID
            ByteUtils.fixPadWrite(headerBytesStream, 4, ' ', false, ""); // STATE_CD
            ByteUtils.fixPadWrite(headerBytesStream, 40, ' ', false, ""); // AGENT_ID
            ByteUtils.fixPadWrite(headerBytesStream, 16, ' ', false, ""); // FILLER

            // --> 헤더 + 바디 길이 셋팅
            byte writeBuffer[] = new byte[headerBytesStream.toByteArray().length + bodyBytesStream.toByteArray().length];

            s = new Socket();
            s.connect(new InetSocketAddress(SMS_HELPER_HOST, SMS_HELPER_PORT), 2000);
            s.setSoTimeout(30000);

            DataInputStream is = new DataInputStream(s.getInputStream());
            OutputStream os = s.getOutputStream();

            System.arraycopy(headerBytesStream.toByteArray(), 0, writeBuffer, 0, headerBytesStream.toByteArray().length);
            System.arraycopy(bodyBytesStream.toByteArray(), 0, writeBuffer, headerBytesStream.toByteArray().length, bodyBytesStream.toByteArray().length);

            os.write(writeBuffer);
            os.flush();

            byte headerPrefix[] = new byte[6];
            byte readDataLength[] = new byte[4];

            is.readFully(headerPrefix);
            is.readFully(readDataLength);
            int length = Integer.parseInt(new String(readDataLength));
            byte bytes[] = new byte[length];
            is.readFully(bytes);

            recvBytesStream = new ByteArrayOutputStream();
            recvBytesStream.write(headerPrefix);
            recvBytesStream.write(readDataLength);
            recvBytesStream.write(bytes);

            byte totalRecvBytes[] = recvBytesStream.toByteArray();

            // SID 및 상태코드 리턴한다.
            int loopSize = Integer.parseInt(new String(totalRecvBytes, 100, 2));
            is.close();
            os.close();

            List<Map<String, String>> list = new ArrayList<>();

            // Records are 22 bytes each, a 20-byte SID followed by a 2-byte state, so record i has
            // its SID at 102 + 22i and its state at 122 + 22i. For i = 1, those are bytes 124-143
            // and 144-145.
            for(int i = 0; i < loopSize; i++) {
                Map<String, String> map = new HashMap<>();
                // Unlike the send methods, these values are trimmed, so padding spaces around them
                // do not reach the caller.
                map.put("SID", new String(totalRecvBytes, 102 + i * 22, 20).trim());
                map.put("STATE_CD", new String(totalRecvBytes, 122 + i * 22, 2).trim());

                list.add(map);
            }
            return list;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(headerBytesStream != null)try{headerBytesStream.close();} catch (Exception e) {}
            if(bodyBytesStream != null)try{bodyBytesStream.close();} catch (Exception e) {}
            if(recvBytesStream != null)try{recvBytesStream.close();} catch (Exception e) {}
            if(s != null)try{s.close();} catch (IOException e) {}
        }
        return null;
    }

}
