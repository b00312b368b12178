/*
 * Provides a single SqlMapMgrP whose inherited SqlMapClient is built on first request. Static
 * getSqlMap is the access path, and destory resets the client and instance together.
 */
package kr.co.dranodex.pg.common.db;

import com.ibatis.sqlmap.client.SqlMapClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SqlMapMgrP는 사업자 결제설정 에 대한 DB작업 명세서를 관리하는 Ibatis 관리 클래스이다.<br>
 * <br>
 * 
 */
public class SqlMapMgrP extends SqlMapBase{
    private static final Logger logger  = LoggerFactory.getLogger(SqlMapMgrP.class);
    private static SqlMapMgrP instance ;
    
    private SqlMapMgrP() {
        instance = this;
        logger.info("New");
    }
    public static SqlMapMgrP getInstance(){
        if (instance == null) {
            synchronized (SqlMapMgrP.class) {
                if (instance == null) new SqlMapMgrP();
            }
        }        
        return instance;
    }
    public static SqlMapClient getSqlMap(){
        // The result may be null if building fails, because getSqlMapClient swallows the exception
        // after its alert.
        return getInstance().getSqlMapClient();
    }
    public static void destory() {
        logger.info("destory");
        if(instance!=null) instance.setSqlMapClient(null);
        instance = null;
    }
    
}
