/*
 * Looks up English result messages by result code from the classpath file message-en.properties,
 * which is loaded once through CashProperties into a lazily created singleton. Callers get the
 * object from getInstance, and lookups read the Properties object that CashProperties caches for
 * that path.
 */
package kr.co.dranodex.pg.common;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonEngMessage {
    

    private static final Logger logger = LoggerFactory.getLogger(CommonEngMessage.class);
    private static CommonEngMessage instance = null;
    private Properties prop = new Properties();

    private CommonEngMessage(){
        // The instance is published before init runs, so if loading fails the singleton still
        // exists with an empty Properties and every lookup returns null or the given default;
        // getInstance never retries the load.
        instance = this;
        try {
            init();
        } catch (Exception ex) {
            CommonEngMessage.logger.error("Common Message init Error",ex);
        }
    }

    public void init() throws Exception {
        Properties prop = CashProperties.getProperties("/kr/co/dranodex/pg/common/message-en.properties");
        if(prop != null){
            this.prop = prop;
        }else{
            throw new Exception("Not Found Properties");
        }
    }

    public static CommonEngMessage getInstance() {
        synchronized (CommonEngMessage.class) {
            if (CommonEngMessage.instance == null) {
                new CommonEngMessage();
            }
            return CommonEngMessage.instance;
        }

    }

    public String getMessage(String resultCd){
        if(StringUtils.isEmpty(resultCd)){
            return null;
        }
        return prop.getProperty(resultCd);
    }

    public String getMessage(String resultCd,String def){
        if(StringUtils.isEmpty(resultCd)){
            return def;
        }
        return prop.getProperty(resultCd,def);
    }
}
