/*
 * Resolves result messages by result code from the classpath file message.properties, which is
 * loaded once via CashProperties into a lazily created singleton that getInstance creates under a
 * class lock. Lookups read the same Properties object that CashProperties caches for that path.
 */
package kr.co.dranodex.pg.common;

import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CommonMessage {
    

    private static final Logger logger = LoggerFactory.getLogger(CommonMessage.class);
    private static CommonMessage instance = null;
    private Properties prop = new Properties();

    private CommonMessage(){
        // Set before init so that a failed load still leaves a usable instance with an empty
        // Properties.
        instance = this;
        try {
            init();
        } catch (Exception ex) {
            CommonMessage.logger.error("Common Message init Error",ex);
        }
    }

    public void init() throws Exception {
        Properties prop = CashProperties.getProperties("/kr/co/dranodex/pg/common/message.properties");
        if(prop != null){
            this.prop = prop;
        }else{
            throw new Exception("Not Found Properties");
        }
    }

    public static CommonMessage getInstance() {
        synchronized (CommonMessage.class) {
            if (CommonMessage.instance == null) {
                new CommonMessage();
            }
            return CommonMessage.instance;
        }

    }

    public String getMessage(String resultCd){
        if(StringUtils.isEmpty(resultCd)){
            return null;
        }
        return prop.getProperty(resultCd);
    }

    /**
     * A null or empty code returns def without a lookup; otherwise def comes back only when the
     * key is absent, e.g. getMessage("", "x") gives "x".
     */
    public String getMessage(String resultCd,String def){
        if(StringUtils.isEmpty(resultCd)){
            return def;
        }
        return prop.getProperty(resultCd,def);
    }
}
