/*
 * Loads a recipient list for system notifications from the classpath file /system_noti.xml and
 * sends email or SMS to whoever is registered for a named event. The XML is read once, when the
 * singleton is first built. Members are resolved by id into groups, and groups into events. The
 * result is a single map from event id to member list, and every send method only reads that map.
 * Callers must go through getInstance; if loading fails, it returns null and tries to load again
 * on the next call.
 */
package kr.co.dranodex.pg.bz.bean;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kr.co.dranodex.pg.common.Config;
import kr.co.dranodex.pg.common.mail.MailMessage;
import kr.co.dranodex.pg.common.mail.MailSendBean;
import kr.co.dranodex.pg.common.util.ArreoSMSUtil;
import kr.co.dranodex.pg.common.util.SMSUtil;
import kr.co.dranodex.pg.document.Box;

import org.apache.commons.lang.StringUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemNotiBean {

 	private static final Logger logger = LoggerFactory.getLogger(SystemNotiBean.class);

    /**
     * Set only from the constructor, after init has finished without an exception, so a
     * half-loaded bean is never published.
     */
    private static SystemNotiBean instance = null;

    /**
     * Filled once by init and only read afterwards. Each event id maps to its members in XML
     * order, with each member id appearing at most once.
     */
    private HashMap<String,List<SystemNotiMember>> systemNotiEvent = new HashMap<String, List<SystemNotiMember>>();

    private MailSendBean mailSendBean = new MailSendBean(Config.getInstance());
    
    /**
     * Assigning instance after init means a failed parse leaves instance null. The error is logged
     * rather than thrown, so getInstance returns null instead of failing.
     */
    private SystemNotiBean(){
        try {
            init();
            instance = this;
        } catch (Exception ex) {
            logger.error("SystemSMSBean Error", ex);
        }

    }

    /**
     * The class lock ensures only one thread runs the constructor. Callers must handle a null
     * result when the XML could not be loaded.
     */
    public static SystemNotiBean getInstance(){
        synchronized(SystemNotiBean.class){
            if(instance == null){
                new SystemNotiBean();
            }
        }
        return instance;
    }

    @SuppressWarnings("rawtypes")
    private void init() throws Exception {
        // parse xml
        InputStream in = SystemNotiBean.class.getResourceAsStream("/system_noti.xml");
        // getResourceAsStream gives null when /system_noti.xml is not on the classpath. That
        // becomes an exception here, which leaves the bean unpublished.
        if(in == null){
            throw new Exception("Not Found System Noti XML");
        }

        SAXBuilder builder = new SAXBuilder();
        // These two features stop the SAX parser from fetching external general or parameter
        // entities that the document references.
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        Document doc = builder.build(in);

        Element xmlRoot = doc.getRootElement();

        // Holds the top-level member elements, keyed by their id attribute. If two members share
        // an id, the later one replaces the earlier.
        HashMap<String, SystemNotiMember>  memberMap = new HashMap<String, SystemNotiMember>();

        //load member list
        List memberListE = xmlRoot.getChildren("member");
        if(memberListE != null && memberListE.size()>0){
            Element memberE = null;
            String id = null;
            String name = null;
            String phone = null;
            String email = null;

            for(int j=0;j<memberListE.size();j++){
                memberE = (Element) memberListE.get(j);
                id = memberE.getAttributeValue("id");
                name = memberE.getChildText("name");
                phone = memberE.getChildText("phone");
                email = memberE.getChildText("email");

                // JDOM's getChildText returns null for a missing child element. A member without a
                // phone or email child keeps a null field and is skipped by the matching send
                // path.
                SystemNotiMember  member = new SystemNotiMember(id, name, phone,email);
                memberMap.put(id, member);

                logger.debug("Syste Noti Member load:{}", member);
            }

        }

        //load group list
        HashMap<String, LinkedHashMap<String, SystemNotiMember>> groupMap = new HashMap<String, LinkedHashMap<String,SystemNotiMember>>();

        List groupListE = xmlRoot.getChildren("group");
        if(groupListE != null && groupListE.size()>0){
            Element groupE = null;
            String groupId = null;
            for(int i=0;i<groupListE.size();i++){
                groupE = (Element) groupListE.get(i);
                groupId = groupE.getAttributeValue("id");

                // A LinkedHashMap keeps the group's members in XML order. Any member reference
                // whose id was not declared at top level is dropped without a log entry, because
                // of the null check below.
                LinkedHashMap<String, SystemNotiMember> subMemberMap = new LinkedHashMap<String, SystemNotiMember>();

                List subMemberListE = groupE.getChildren("member");
                if(subMemberListE != null && subMemberListE.size()>0){

                    Element subMemberE = null;
                    String id = null;
                    for(int j=0;j<subMemberListE.size();j++){
                        subMemberE = (Element) subMemberListE.get(j);
                        id = subMemberE.getAttributeValue("id");

                        SystemNotiMember member = memberMap.get(id);
                        if(member != null){
                            subMemberMap.put(member.getId(), member);
                        }
                    }

                }
                // A repeated group id replaces the earlier group of that id.
                groupMap.put(groupId, subMemberMap);

                logger.debug("Syste Noti Group load:{}-{}", groupId, subMemberMap.size());
            }
        }

        // load event list
        List eventListE = xmlRoot.getChildren("event");
        if(eventListE != null && eventListE.size()>0){
            Element eventE = null;
            String eventId = null;
            for(int i=0;i<eventListE.size();i++){
                eventE = (Element) eventListE.get(i);
                eventId = eventE.getAttributeValue("id");

                // Groups are merged into one ordered map keyed by member id, so a member in
                // several groups is notified once. For example, group A [m1,m2] plus group B
                // [m2,m3] gives [m1,m2,m3]. Re-putting m2 keeps its first position.
                LinkedHashMap<String, SystemNotiMember> subMemberMap = new LinkedHashMap<String, SystemNotiMember>();

                List subGroupListE = eventE.getChildren("group");
                if(subGroupListE != null && subGroupListE.size()>0){
                    Element subGroupE = null;
                    String id = null;
                    for(int j=0;j<subGroupListE.size();j++){
                        subGroupE = (Element) subGroupListE.get(j);
                        id = subGroupE.getAttributeValue("id");

                        LinkedHashMap<String, SystemNotiMember> subMap = groupMap.get(id);
                        // An unknown group id adds nothing. An event whose groups all fail to
                        // resolve still gets an empty list, so sends for it do nothing and log no
                        // "not found" error.
                        if(subMap !=null){
                            subMemberMap.putAll(subMap);
                        }
                    }
                }
                List<SystemNotiMember> list = new ArrayList<SystemNotiMember>(subMemberMap.values());
                // A repeated event id replaces the earlier event's list.
                systemNotiEvent.put(eventId, list);

                logger.debug("Syste Noti Event load:{}-{}", eventId, list.size());
            }
        }
    }


    /**
     * Returns the stored list itself, or null for an unknown event id. Changing the returned list
     * changes who later sends reach.
     */
    public List<SystemNotiMember> getEventMember(String eventId){
        return systemNotiEvent.get(eventId);
    }


    /**
     * Sends the message by email and SMS to every member registered for the event.
     */
    public void doSystemSendMsg( SqlMapClient client, String eventId, String title, String message, String additionalInfo ) {

        // A null list means the event id never appeared in the XML. Only that case is logged
        // below.
        List<SystemNotiMember> eventMembers = systemNotiEvent.get(eventId);
        if(eventMembers!=null){

            Iterator<SystemNotiMember> it = eventMembers.iterator();
            SystemNotiMember member = null;
            while(it.hasNext()){
                member = it.next();

                // Email and SMS are tried separately for each member, each in its own try block. A
                // failure for one member or one channel is logged, and the loop moves on to the
                // next recipient.
                if(StringUtils.isNotEmpty(member.getEmail())){
                    try{

                        MailMessage mailMessage =new MailMessage();
                        // Email gets the message, a blank line, then additionalInfo. SMS receives
                        // only the message.
                        mailMessage.setContent(message+"\n\n"+additionalInfo);
                        mailMessage.setSubject(title);
                        mailMessage.setToAddr(member.getEmail());
                        mailMessage.setToName(member.getName());

                        mailSendBean.doSendMail(mailMessage);

                        logger.info("System Email Noti:{},{}", member.getName(), member.getEmail());


                    }catch(Exception ex){
                        logger.error("System Email Noti", ex);
                    }
                }

                if(StringUtils.isNotEmpty(member.getPhoneNum())){

                    try{
                        SMSUtil.send(member.getPhoneNum(),  message);
                    }catch(Exception e){
                        logger.error("System SMS Noti", e);
                    }
                }

            }
        }else{
            logger.error("System SMS Noti Event Not Found:{}", eventId);
        }
    }



    /**
     * SMS-only variant: one SMSUtil.send call per member who has a non-empty phone number. Members
     * without a number are skipped.
     */
    public void doSendSmsErrorMessage( String eventId,  String smsMessage ) {
        List<SystemNotiMember> eventMembers = systemNotiEvent.get(eventId);
        if(eventMembers!=null){
            Iterator<SystemNotiMember> it = eventMembers.iterator();
            SystemNotiMember member = null;
            while(it.hasNext()){
                member = it.next();

                if(StringUtils.isNotEmpty(member.getPhoneNum())){

                    try{
                        SMSUtil.send(member.getPhoneNum(),  smsMessage);
                    }catch(Exception e){
                        logger.error("System SMS Noti", e);
                    }
                }

            }
        }else{
            logger.error("System SMS Noti Event Not Found:{}", eventId);
        }
    }

    /**
     * Unlike the two-argument overload, this collects every non-empty phone number and sends them
     * all in one ArreoSMSUtil call, passing callback through unchanged.
     */
    public void doSendSmsErrorMessage( String eventId,  String smsMessage, String callback) {

        List<SystemNotiMember> eventMembers = systemNotiEvent.get(eventId);
        if(eventMembers!=null){

            Iterator<SystemNotiMember> it = eventMembers.iterator();
            SystemNotiMember member = null;
            List<String> recvCpNoList = new ArrayList<String>();
            while(it.hasNext()){
                member = it.next();

                if(StringUtils.isNotEmpty(member.getPhoneNum())){
                    try{
                    	recvCpNoList.add(member.getPhoneNum());
                    }catch(Exception e){
                        logger.error("System SMS Noti", e);
                    }
                }

            }

            // Called even when no member has a phone number, in which case it gets an empty list.
            // A false result is only logged; nothing is retried.
            boolean isSmsSendSuccess = ArreoSMSUtil.sendDirectMessageToMany(callback, recvCpNoList, smsMessage) ;
            if(!isSmsSendSuccess) logger.error("SMS 전송 실패");

        }else{
            logger.error("System SMS Noti Event Not Found:{}", eventId);
        }
    }

    /**
     * Sends a stored mail template, chosen by templateId, to each member who has an email.
     */
    public void doSystemMonitorEmail( SqlMapClient client, String title, String eventId, String templateId, Box param) {

        List<SystemNotiMember> eventMembers = systemNotiEvent.get(eventId);
        if(eventMembers!=null){

            Iterator<SystemNotiMember> it = eventMembers.iterator();
            SystemNotiMember member = null;
            while(it.hasNext()){
                member = it.next();

                if(StringUtils.isNotEmpty(member.getEmail())){
                    try{

                        // The caller's Box is changed in place. ord_email and ord_nm are
                        // overwritten for each member, so after the loop they hold the last
                        // emailed member's values.
                        param.put("ord_email",  member.getEmail());

                        param.put("ord_nm",  member.getName());
                        // The template is rendered from param, so the recipient fields must be set
                        // before this call. A failure for one member is logged, and the next
                        // member is still tried.
                        mailSendBean.sendMailPayType(client, templateId, param);

                        logger.info("System Email Noti:{},{}", member.getName(), member.getEmail());


                    }catch(Exception ex){
                        logger.error("System Email Noti", ex);
                    }
                }
            }
        }else{
            logger.error("System SMS Noti Event Not Found:{}", eventId);
        }
    }



    /**
     * A non-static inner class, so each instance carries a reference to the enclosing
     * SystemNotiBean. In this code, instances are created only by init.
     */
    public class SystemNotiMember implements Serializable {

        private static final long serialVersionUID = 1L;

        private String id = null;
        private String name = null;
        private String phoneNum = null;
        private String email = null;

        public SystemNotiMember(){
        }

        public SystemNotiMember(String id, String name, String phoneNum, String email){
            this.id = id;
            this.name = name;
            this.phoneNum = phoneNum;

            this.email = email;
        }


        /**
         * Prints id, name and phone number; the email address is left out.
         */
        @Override
        public String toString(){
            StringBuffer sb = new StringBuffer();
            sb.append("Member[");
            sb.append(id);
            sb.append(",");
            sb.append(name);
            sb.append(",");
            sb.append(phoneNum);
            sb.append("]");
            return sb.toString();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

    }

}
