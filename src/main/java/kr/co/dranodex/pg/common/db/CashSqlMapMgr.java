/*
 * Keeps one shared CashSqlMapMgr and hands out its SqlMapClient, building it on first request
 * through SqlMapBase. destory drops both so later access rebuilds.
 */
package kr.co.dranodex.pg.common.db;

import com.ibatis.sqlmap.client.SqlMapClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * CashSqlMapMgr는 포인트/현금 사용 에 대한 DB작업 명세서를 관리하는 클래스이다.<br>
 * <br>
 * 
 */
public class CashSqlMapMgr extends SqlMapBase{
    private static final Logger logger  = LoggerFactory.getLogger(CashSqlMapMgr.class);
    private static CashSqlMapMgr instance ;
    
    private CashSqlMapMgr() {
        instance = this;
        logger.info("New");
    }
    public static CashSqlMapMgr getInstance(){
        if (instance == null) {
            synchronized (CashSqlMapMgr.class) {
                if (instance == null) new CashSqlMapMgr();
            }
        }        
        return instance;
    }
    public static SqlMapClient getSqlMap(){
        return getInstance().getSqlMapClient();
    }
    public static void destory() {
        logger.info("destory");
        // The guard covers destory being called before any getInstance, when there is no client to
        // clear.
        if(instance!=null) instance.setSqlMapClient(null);
        instance = null;
    }
    
}
