/*
 * Keeps a single SmPaySqlMapMgr whose SqlMapClient SqlMapBase builds on first request. getSqlMap
 * is the usual entry point, and destory clears the client and instance so the next call rebuilds.
 */
package kr.co.dranodex.pg.common.db;

import com.ibatis.sqlmap.client.SqlMapClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SmPaySqlMapMgr는 SmPay결제 에 대한 DB작업 명세서를 관리하는 클래스이다.<br>
 * <br>
 * 
 */
public class SmPaySqlMapMgr extends SqlMapBase{
    private static final Logger logger  = LoggerFactory.getLogger(SmPaySqlMapMgr.class);
    private static SmPaySqlMapMgr instance ;
    
    private SmPaySqlMapMgr() {
        instance = this;
        logger.info("New");
    }
    public static SmPaySqlMapMgr getInstance(){
        if (instance == null) {
            synchronized (SmPaySqlMapMgr.class) {
                if (instance == null) new SmPaySqlMapMgr();
            }
        }        
        return instance;
    }
    public static SqlMapClient getSqlMap(){
        return getInstance().getSqlMapClient();
    }
    public static void destory() {
        logger.info("destory");
        // Setting the client to null before dropping instance forces a rebuild for anyone still
        // referencing the old manager.
        if(instance!=null) instance.setSqlMapClient(null);
        instance = null;
    }
    
}
