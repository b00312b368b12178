/*
 * Builds and caches an iBATIS SqlMapClient from an XML configuration, read either from a file set
 * with setSqlMapConfigFile or from a classpath resource. getSqlMapClient builds it lazily on first
 * call. A failed build is logged and rethrown by init, then swallowed by getSqlMapClient after an
 * SMS alert chosen by the XPG_MODE system property.
 */
package kr.co.dranodex.pg.common.db;

import com.ibatis.common.resources.Resources;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.SqlMapClientBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.util.Properties;

import kr.co.dranodex.pg.bz.bean.SystemNotiBean;
import kr.co.dranodex.pg.common.Config;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SqlMapBase는 DB연동을 위해 SqlMapClient 객체를 생성하는 클래스이다. <br>
 * <br>
 * 
 */
public class SqlMapBase {
    private static final Logger logger  = LoggerFactory.getLogger(SqlMapBase.class);
    /**
     * This system property names the classpath config resource; when it is unset, SqlMapConfig.xml
     * is used.
     */
    private static final String	IBATIS_CONFIG_XML_KEY	= "ibatis.config";
    private static final String	IBATIS_CONFIG_XML_NAME	= "SqlMapConfig.xml";
    private SqlMapClient sqlMapClient;
    private File	 sqlMapConfigFile		= null;
    /**
     * When true, getSqlMapClient rebuilds the client on every call, not only the first.
     */
    private boolean modeDev = false;
	

	/**
	 * Uses the file if one is set; otherwise it reads the named classpath resource. For example,
	 * with no ibatis.config property it loads SqlMapConfig.xml. Either source is closed in finally
	 * even when the build throws.
	 */
	public void init() throws Exception {
        try {
            if(sqlMapConfigFile!=null){
                InputStream fin = new FileInputStream(sqlMapConfigFile);
                try {
                    sqlMapClient = SqlMapClientBuilder.buildSqlMapClient(fin, Config.getInstance());
                } finally {
                    fin.close();
                }
                logger.info("init(F)");
            } else {
                String configXml = System.getProperty(IBATIS_CONFIG_XML_KEY, IBATIS_CONFIG_XML_NAME);
                Reader rd = Resources.getResourceAsReader(configXml);
                try {
                    sqlMapClient = SqlMapClientBuilder.buildSqlMapClient(rd, Config.getInstance());
                } finally {
                    rd.close();
                }
                logger.info("init(D)");
            }
        } catch (Exception ex) {
            logger.error("iBatis init Failure", ex );
            throw ex;
        }
	}
    
	/**
	 * Leaves closing the stream to the caller and builds without extra properties.
	 */
	public void init(InputStream in) throws Exception {
        try {
            sqlMapClient = SqlMapClientBuilder.buildSqlMapClient(in);
            logger.info("init(I)");
        } catch (Exception ex) {
            logger.error("iBatis init Failure : [{}]", ex);
            throw ex;
        }
    }
	
    public void init(InputStream in, Properties props) throws Exception {
        try {
            sqlMapClient = SqlMapClientBuilder.buildSqlMapClient(in, props);
            logger.info("init(I,P)");
        } catch (Exception ex) {
            logger.error("iBatis init Failure : [{}]", ex);
            throw ex;
        }
    }	

    /**
     * Synchronized so that concurrent first calls build the client only once. If init fails, the
     * exception does not propagate. An XPG_MODE of test, or one starting with real such as real2,
     * sends an alert, and any other value sends none. The previous client is then returned, which
     * is null on first use.
     */
    public synchronized SqlMapClient getSqlMapClient() {
    	if(sqlMapClient==null || modeDev){
    	    try {
                init();
            } catch (Exception ex) {
                String xpgMode = System.getProperty("XPG_MODE", "");
                if("test".equals(xpgMode)){
                    SystemNotiBean.getInstance().doSendSmsErrorMessage("E0001", "[TEST]DB시스템 및 SQLMAP 오류가 발생하였습니다.", "010-0000-0000");
                }else if(xpgMode.startsWith("real")){
                    SystemNotiBean.getInstance().doSendSmsErrorMessage("E0001", "[REAL]DB시스템 및 SQLMAP 오류가 발생하였습니다.", "010-0000-0000");
                }
            }
    	}
        return sqlMapClient;
    }

    /**
     * Setting null makes the next getSqlMapClient rebuild; destory in the managers relies on this
     * to discard a client.
     */
    public void setSqlMapClient(SqlMapClient sqlMapClient) {
        this.sqlMapClient = sqlMapClient;
    }
    
    public void setSqlMapConfigFile(File sqlMapConfigFile) {
        this.sqlMapConfigFile = sqlMapConfigFile;
    }
    
    public void setModeDev(boolean modeDev) {
        this.modeDev = modeDev;
    }
    
    public boolean isModeDev() {
        return modeDev;
    }
    

}
