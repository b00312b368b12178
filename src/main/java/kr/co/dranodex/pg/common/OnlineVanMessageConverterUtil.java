package kr.co.dranodex.pg.common;

import java.sql.SQLException;

import kr.co.dranodex.pg.common.biz.CommonBiz;
import kr.co.dranodex.pg.common.db.CardSqlMapMgr;
import kr.co.dranodex.pg.document.Box;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OnlineVanMessageConverterUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(OnlineVanMessageConverterUtil.class);

    /**
     * 온라인벤 응답코드로 설명을 얻어온다.
     * @param codeCl 코드구분
     * @param vanRespCode 응답코드(4자리인 경우 앞 2자리를 00으로 바꾼다.)
     * @return 설명
     */
    public static String getMessage(String codeCl, String vanRespCode) {
        try {

            // 응답코드가 4자리로 넘어오는 경우 앞 2자리를 00으로 바꾼다.
            if (vanRespCode.length() == 4) {
                vanRespCode = "00" + vanRespCode.substring(2);
            }

            Box resultMsgBox = CommonBiz.selectCardOnlineVanMessage(CardSqlMapMgr.getSqlMap(), codeCl, vanRespCode);

            if(resultMsgBox == null) {
                return null;
            }
            return resultMsgBox.getString("desc1");
        }
        catch (SQLException e) {
            LOGGER.error("ERROR : {}", e);
        }

        return null;
    }

}
