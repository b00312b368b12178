/*
 * Hands out one shared SqlMapMgrS and its lazily built SqlMapClient through static methods.
 * destory drops both so the next access creates a new manager from configuration.
 */
package kr.co.dranodex.pg.common.db;

import com.ibatis.sqlmap.client.SqlMapClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SqlMapMgrS는 승인->매입 과정에 대한 DB작업 명세서를 관리하는 Ibatis 관리 클래스이다.<br>
 * <br>
 * 
 */
public class SqlMapMgrS extends SqlMapBase{
    private static final Logger logger  = LoggerFactory.getLogger(SqlMapMgrS.class);
    private static SqlMapMgrS instance ;
    
    private SqlMapMgrS() {
        instance = this;
        logger.info("New");
    }
    public static SqlMapMgrS getInstance(){
        if (instance == null) {
            synchronized (SqlMapMgrS.class) {
                if (instance == null) new SqlMapMgrS();
            }
        }        
        return instance;
    }
    public static SqlMapClient getSqlMap(){
        return getInstance().getSqlMapClient();
    }
    public static void destory() {
        logger.info("destory");
        // Nulling instance lets the next getInstance build a manager with default settings rather
        // than reuse this one.
        if(instance!=null) instance.setSqlMapClient(null);
        instance = null;
    }
    
}
