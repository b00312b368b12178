package kr.co.dranodex.pg.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Title: Configuration Class</p>
 *
 */
public class Config extends Properties {
	private static final long serialVersionUID = 1L;

	/** Logger */
    private static final Logger logger = LoggerFactory.getLogger(Config.class);
    
	/** instance */
    private static Config instance = null;
    
    static {
        // Creating the instance while the class loads means the property files are read once,
        // before any caller asks for a value.
        Config.getInstance();
    }

    /**
     * Constructor
     */
    private Config(){
    	// instance is assigned before init() runs, so a getInstance() call made during loading
    	// returns this object instead of constructing another.
    	instance = this;
        init();
    }

    /**
     * getInstance
     *
     * @return Config
     */
    public static Config getInstance(){
        if(instance == null){
            synchronized(Config.class){
                if(instance == null) new Config();
            }
        }
        return instance;
    }
    
    /**
     * 클래스패스의 xpg.properties 와 시스템 프라퍼티 xpg.properties 로 지정된 파일을 Load 한다.
     */
    private void init() {
        // The classpath file loads first and the file named by the xpg.properties system property
        // second. putAll overwrites, so a key in both takes the external file's value. Each load
        // has its own try, so one failing does not stop the other.
        try {
        	String defaultName = "/xpg.properties";
        	InputStream iin = Config.class.getResourceAsStream(defaultName);
    		if (iin != null) {
    			Properties prop = new Properties();
    			try {
    				prop.load (new InputStreamReader(iin, "UTF-8"));
    			} finally {
    				iin.close();
    			}
    			putAll(prop);
    		} else {
    			logger.info("Not Found Properties:" + defaultName);
    		}
        } catch(Exception exp){
            logger.error("Configuration Init [1] Error", exp);
        }
        
        try {
            String xpgConfigProperties = System.getProperty("xpg.properties");
        	// An unset or empty system property skips the external file, and a path that does not
        	// exist is skipped without a log entry.
        	if ( StringUtils.isNotEmpty(xpgConfigProperties) ) {
	        	File file = new File(xpgConfigProperties);
	    		if (file.exists()) {
					Properties prop = new Properties();
					FileInputStream fis = new FileInputStream(xpgConfigProperties);
					try {
						prop.load(new InputStreamReader(fis, "UTF-8"));
					} finally {
						fis.close();
					}
					putAll(prop);
	    		}
        	}
        } catch(Exception exp){
            logger.error("Configuration Init [2] Error", exp);
        }
    }
    
    /**
     * 클래스패스 리소스에서 Properties 를 읽는다.
     * 
     * @param location 리소스 경로
     * @return Properties
     */
    private Properties initResourceProperties(String location) throws Exception {
    	Properties prop = new Properties();
		InputStream iin = Config.class.getResourceAsStream(location);
		if (iin == null) {
			throw new Exception("Not Found Message Properties:" + location);
		}
		try {
			prop.load (new InputStreamReader(iin, "UTF-8"));
		} finally {
			iin.close();
		}
    	return prop;
    }
    
    /**
     * 클래스패스 리소스의 프라퍼티를 추가한다.
     * 
     * @param location 리소스 경로
     * @return 추가 성공 여부
     */
    public boolean addResourceProperties(String location) {
    	boolean re = false;
    	try {
    		// Merged on top of the keys already loaded, replacing any with the same name. On
    		// failure nothing is merged and false is returned.
    		this.putAll(initResourceProperties(location));
    		re = true;
    	} catch(Exception ex) {
    		logger.error("Error Add Resource Properties");
    	}
    	return re;
    }
    
    
    /**
     * Integer 형 프라퍼티 값을 가져오고, 지정된 기본값을 지정한다. 
     * @param key String
     * @param defaultValue Integer
     * @return Integer
     */
    public int getInt(String key, int defaultValue) {
    	try {
    		// A missing key passes null to parseInt, which throws, so missing, blank and
    		// non-numeric values all return defaultValue. For example, "12 " with a trailing space
    		// also gives the default.
    		return Integer.parseInt(getProperty(key));
    	} catch (Exception e) {
    		return defaultValue;
    	}
	}
    
    /**
     * 문자열 값을 가져온다. 
     * @param id String
     * @return String
     */
    public String getString(String id) {
        return getProperty(id);
    }
}
