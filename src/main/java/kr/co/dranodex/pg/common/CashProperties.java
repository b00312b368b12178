package kr.co.dranodex.pg.common;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Caches Properties loaded from the classpath, keyed by the location string exactly as given, so
 * one file reached by two different paths is loaded and cached twice.
 */
public class CashProperties {

    private static final Logger logger = LoggerFactory.getLogger(CashProperties.class);

    private static CashProperties instance = null;
    private Hashtable<String, Properties> propertiesMap = new Hashtable<String, Properties>();

    private CashProperties() {
        instance = this;
    }

    private Properties initProperties(String location) {
        try {
            Properties prop = new Properties();
            InputStream input = CashProperties.class.getResourceAsStream(location);
            // A missing resource or a load error is logged and yields null, and nothing is cached,
            // so every later call for that location tries the load again.
            if(input == null){
                throw new Exception("Not Found Message Properties:"+location);
            }
            //Properties의 load시, native2ascii가 필요한 문제를 해결하기 위해 InputStreamReader를 이용하여 API호출
            try {
                prop.load(new InputStreamReader(input,"UTF-8"));
            } finally {
                input.close();
            }
            propertiesMap.put(location, prop);
            return prop;
        } catch (Exception ex) {
            CashProperties.logger.error("Prop Load Error",ex);
            return null;
        } 
    }

    /**
     * Lazy creation has no lock of its own; getProperties calls it while holding the class lock.
     */
    protected static CashProperties getInstance() {
        if (instance == null) {
            new CashProperties();
        }
        return instance;
    }

    public Properties getCashProperties(String location) {
        if(StringUtils.isEmpty(location)){
            return null;
        }
        // The cached object itself is returned, so all callers of one location share the same
        // Properties.
        Properties prop = this.propertiesMap.get(location);
        if (prop == null) {
            return initProperties(location);
        }
        return prop;
    }

    /**
     * 요청 Properties 정보를 싱글톤으로 application 내에서 참조하기 위해
     * CashProperties를 이용하여 caching 후 획득한다.
     * 파일은 이 클래스를 기준으로 한 상대경로 또는 CLASSPATH 기준의 절대경로로 설정이 가능 
     * @param location 기준 패키지 없는 properties 파일명 또는 / 로 시작하는 CLASSPATH 경로 기준 상대경로
     * @return Properties
     */
    public synchronized static Properties getProperties(String location) {
        return getInstance().getCashProperties(location);
    }
}
