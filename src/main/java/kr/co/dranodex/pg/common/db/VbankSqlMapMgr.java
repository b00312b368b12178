/*
 * Keeps a single VbankSqlMapMgr, created under a class lock on first getInstance. Its SqlMapClient
 * is built by SqlMapBase when getSqlMap is first called, and destory clears both for a later
 * rebuild.
 */
package kr.co.dranodex.pg.common.db;

import com.ibatis.sqlmap.client.SqlMapClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VbankSqlMapMgr는 가상계좌결제 에 대한 DB작업 명세서를 관리하는 클래스이다.<br>
 * <br>
 * 
 */
public class VbankSqlMapMgr extends SqlMapBase{
    private static final Logger logger  = LoggerFactory.getLogger(VbankSqlMapMgr.class);
    private static VbankSqlMapMgr instance ;
    
    private VbankSqlMapMgr() {
        instance = this;
        logger.info("New");
    }
    public static VbankSqlMapMgr getInstance(){
        if (instance == null) {
            synchronized (VbankSqlMapMgr.class) {
                // The lock is reached only while instance is null, so once the manager exists,
                // calls return without synchronizing.
                if (instance == null) new VbankSqlMapMgr();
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
