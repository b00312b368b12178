/*
 * Keeps one shared SqlMapMgr and its SqlMapClient, created on first use through getInstance and
 * getSqlMap. destory clears both so later callers get a rebuilt client.
 */
package kr.co.dranodex.pg.common.db;

import com.ibatis.sqlmap.client.SqlMapClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SqlMapMgr는 DB연동을 위해 SqlMapClient 객체를 생성하여 이를 관리하는 클래스이다. <br>
 * <br>
 * 
 */
public class SqlMapMgr extends SqlMapBase{
    private static final Logger logger  = LoggerFactory.getLogger(SqlMapMgr.class);
    private static SqlMapMgr instance ;
    
    private SqlMapMgr() {
        // Assigning instance inside the constructor is what getInstance depends on, since it
        // discards the new object.
        instance = this;
        logger.info("New");
    }
    public static SqlMapMgr getInstance(){
        if (instance == null) {
            synchronized (SqlMapMgr.class) {
                if (instance == null) new SqlMapMgr();
            }
        }        
        return instance;
    }
    public static SqlMapClient getSqlMap(){
        return getInstance().getSqlMapClient();
    }
    public static void destory() {
        logger.info("destory");
        if(instance!=null) instance.setSqlMapClient(null);
        instance = null;
    }
    
}
