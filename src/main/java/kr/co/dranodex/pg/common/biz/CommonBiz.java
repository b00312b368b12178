package kr.co.dranodex.pg.common.biz;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import kr.co.dranodex.pg.common.CommonConstants;
import kr.co.dranodex.pg.common.db.SqlMapMgrP;
import kr.co.dranodex.pg.document.Box;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 공통으로 사용되는 쿼리 모음
 */
public class CommonBiz
{
	private static final Logger	logger	= LoggerFactory.getLogger(CommonBiz.class);

	public static Box getUserPasswordByEmp(Box box) throws SQLException
	{
		// No transaction is started here, so the query runs as a single statement on its own.
		SqlMapClient client = null;

		try {
			client = SqlMapMgrP.getSqlMap();
			return getUserPasswordByEmp(client, box);
		} catch (SQLException e) {
			throw e;
		}
	}

	public static Box getUserPasswordByEmp(SqlMapClient client, Box box) throws SQLException
	{
		// Uses the caller's client, so the query joins whatever transaction the caller has open
		// and leaves it open.
		return (Box) client.queryForObject("dranodex.pg.common.biz.password.select.by_emp", box);
	}

	/**
	 * 회원정보를 불러온다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getMemberInfo(Box request) throws SQLException
	{
		logger.debug("getMemberInfo");
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			// Reads open a transaction so that endTransaction in the finally block can close it
			// and release the connection. No commit is made, so ending the transaction rolls back,
			// which has no effect on a select.
			client.startTransaction();
			return getMemberInfo(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			// Errors from endTransaction are discarded so they never replace the result or the
			// SQLException from the try block.
			try {
				// Runs on every path, including after a successful return, so the transaction
				// started above is always ended.
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	public static final Box getMemberInfo(SqlMapClient client, Box request) throws SQLException
	{
		// Uses the caller's client. The caller owns the start and end of any transaction.
		return (Box) client.queryForObject("dranodex.pg.common.biz.merchant.select.by_mid", request);
	}

	/**
	 * MPG를 통한 회원정보 가져오기
	 * 
	 * @param box
	 * @return
	 * @throws SQLException
	 */
	public static Box getMemberInfoForMpg(Box box) throws SQLException
	{
		// Gets the client through the manager instance and starts no transaction of its own.
		SqlMapMgrP sqlMapMgr = SqlMapMgrP.getInstance();
		SqlMapClient client = sqlMapMgr.getSqlMapClient();
		return getMemberInfoForMpg(client, box);
	}

	/**
	 * MPG를 통한 회원정보 가져오기
	 * 
	 * @param client
	 * @param box
	 * @return
	 * @throws SQLException
	 */
	public static Box getMemberInfoForMpg(SqlMapClient client, Box box) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.merchant.select.by_mid.for_mpg", box);
	}

	public static Box getEscrowTransByTid(Box box) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getEscrowTransByTid(client, box);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	public static final Box getEscrowTransByTid(SqlMapClient client, Box box) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.escrow_trans.select.by_tid", box);
	}

	/**
	 * 회원 거래 형식을 불러온다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getMerSvc(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getMerSvc(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 회원 거래 형식을 불러온다.
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getMerSvc(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.mer_svc.select.by_mid", request);
	}
	
	public static final Box checkOID(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return checkOID(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * OID 체크
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box checkOID(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.trans_req.select.by_tid", request);
	}

	/**
	 * 회원키값을 불러온다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getMemberKey(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getMemberKey(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 회원의 MID에 해당하는 정보를 불러온다.
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getMemberKey(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.merchant_key.select.by_mid", request);
	}

	/**
	 * ISP 정보를 삽입한다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Object insertISPAuth(Box request) throws SQLException
	{
		SqlMapClient client = null;
		Object obj = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			// Inserts need an explicit commit. Without it, endTransaction in the finally block
			// would roll the row back.
			obj = client.insert("dranodex.pg.common.biz.isp_auth.insert", request);
			// Commits before returning. If the insert throws, this line is skipped and
			// endTransaction discards the work.
			client.commitTransaction();
			return obj;
		} catch (SQLException sex) {
			throw sex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * VISA 인증정보를 삽입한다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Object insertVisaAuth(Box request) throws SQLException
	{
		SqlMapClient client = null;
		Object obj = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			obj = client.insert("dranodex.pg.common.biz.visa_auth.insert", request);
			// Commits before returning, for the same reason as insertISPAuth.
			client.commitTransaction();
			return obj;
		} catch (SQLException sex) {
			throw sex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * 금융사 명을 불러온다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getFnNmCode1(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getFnNmCode1(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 금융사 명을 불러온다.
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getFnNmCode1(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.fn_nm_code1.select.by_col_nm", request);
	}

	/**
	 * 코드를 불러온다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getCode(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getCode(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 코드를 불러온다.
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getCode(SqlMapClient client, Box request) throws SQLException
	{
		// queryForList returns a raw List, so this cast is unchecked. The element type depends on
		// the result class of the statement.
		return (List<Box>) client.queryForList("dranodex.pg.common.biz.code.select.by_code_cl", request);
	}

	/**
	 * 은행 정보를 불러온다.
	 * 
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getVbankInfo() throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getVbankInfo(client);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 은행 정보를 불러온다.
	 * 
	 * @param client
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getVbankInfo(SqlMapClient client) throws SQLException
	{
		return (List<Box>) client.queryForList("dranodex.pg.common.biz.vbank_info.select.by_all");
	}

	/**
	 * 날짜 정보를 불러온다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getDay(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getDay(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 날짜 정보를 불러온다.
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getDay(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.day.select.by_day", request);
	}

	/**
	 * 가상계좌 은행 정보를 불러온다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getVBankInfo(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getVBankInfo(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 가상계좌 은행 정보를 불러온다.
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getVBankInfo(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.vbank_info.select.by_fn_cd", request);
	}

	/**
	 * 회원의 거래형식을 불러온다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getMerSvcSvcCd(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getMerSvcSvcCd(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 회원의 거래형식을 불러온다.
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getMerSvcSvcCd(SqlMapClient client, Box request) throws SQLException
	{
		return (List<Box>) client.queryForList("dranodex.pg.common.biz.mer_svc.svc_cd.select.by_mid", request);
	}

	/**
	 * 이벤트 가맹점 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getEventMerchant(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getEventMerchant(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 이벤트 가맹점 조회
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getEventMerchant(SqlMapClient client, Box request) throws SQLException
	{
		return (List<Box>) client.queryForList("dranodex.pg.common.biz.event_merchant.select.by_mid", request);
	}

	/**
	 * 이벤트 카드 코드 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static List<Box> getEventCardCode(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getEventCardCode(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Box> getEventCardCode(SqlMapClient client, Box request) throws SQLException
	{
		// Private, unlike the other client overloads, so callers outside this class reach this
		// query only through the Box overload above.
		return (List<Box>) client.queryForList("dranodex.pg.common.biz.event_card.select.by_event_dt_fn_cd", request);
	}

	/**
	 * 이벤트 카드 코드 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getEventCard(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getEventCard(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 이벤트 카드 코드 조회
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getEventCard(SqlMapClient client, Box request) throws SQLException
	{
		return (List<Box>) client.queryForList("dranodex.pg.common.biz.event_card.select.by_event_dt", request);
	}

	/**
	 * TRANS_INFO 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static Box getCardTransInfo(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getCardTransInfo(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * TRANS_INFO 조회
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static Box getCardTransInfo(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.trans_info.select.by_tid", request);
	}

	/**
	 * 계좌 수단 처리 결과를 불러온다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static Box getBankTransInfo(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getBankTransInfo(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 계좌 수단 처리 결과를 불러온다
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static Box getBankTransInfo(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.banktrans_info.select.by_tid", request);
	}

	/**
	 * 은행명을 불러온다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static Box getBankName(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getBankName(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 은행명을 불러온다.
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static Box getBankName(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.bankInfo.select.by_bank_cd", request);
	}

	/**
	 * 현금영수증 정보를 불러온다. (TB_RCPT_TRANS)
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static Box getRcptTrans(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getRcptTrans(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 현금영수증 정보를 불러온다. (TB_RCPT_TRANS)
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static Box getRcptTrans(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.rcpt_trans.select.by_org_tid", request);
	}

	/**
	 * NINST_FEE에서 상점의 무이자 HULO를 구한다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static Box getNinstFee(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getNinstFee(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * NINST_FEE에서 상점의 무이자 HULO를 구한다.
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static Box getNinstFee(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.ninst_fee.select.by_mid", request);
	}

	/**
	 * 삼봉 주요 카드 가맹점을 불러온다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getMajorCardMember(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getMajorCardMember(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 삼봉 주요 카드 가맹점을 불러온다.
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getMajorCardMember(SqlMapClient client, Box request) throws SQLException
	{
		return (List<Box>) client.queryForList("dranodex.pg.common.biz.join_info.select.by_mid", request);
	}

	/**
	 * 카드 키인이 되는지 불러온다.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getCardKeyincl(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getCardKeyincl(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 카드 키인이 되는지 불러온다.
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getCardKeyincl(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.key_in_cl.select.by_fn_cd", request);
	}

	/**
	 * 삼봉 주요 카드사 카드번호 범위를 불러온다
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getMajorCardCode(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getMajorCardCode(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 삼봉 주요 카드사 카드번호 범위를 불러온다
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getMajorCardCode(SqlMapClient client, Box request) throws SQLException
	{
		return (List<Box>) client.queryForList("dranodex.pg.common.biz.code.select.by_order_no", request);
	}

	/**
	 * 기타 카드사 카드번호 범위를 불러온다
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getOtherCardCode(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getOtherCardCode(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 기타 카드사 카드번호 범위를 불러온다
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getOtherCardCode(SqlMapClient client, Box request) throws SQLException
	{
		return (List<Box>) client.queryForList("dranodex.pg.common.biz.code.select.by_other", request);
	}

	/**
	 * 외국 카드사 카드번호 범위를 불러온다
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getForeignCardCode(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getForeignCardCode(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 외국 카드사 카드번호 범위를 불러온다
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getForeignCardCode(SqlMapClient client, Box request) throws SQLException
	{
		return (List<Box>) client.queryForList("dranodex.pg.common.biz.code.select.by_foreign", request);
	}

	/**
	 * TID 검사 00 :: 정상 TID, 01 :: 30자리가 아님, 02 :: TID의 MID가 요청 MID와 일치하지
	 * 않음, 03 :: 요청된 SVC_CD와 TID의 SVC_CD가 일치하지 않음, 04 :: 요청된 PRDT_CD와 TID의
	 * PRDT_CD가 일치하지 않음
	 * 
	 * @param TID
	 * @param MID
	 * @param svcCd
	 * @param svcPrdtCd
	 * @param yymmdd
	 * @return
	 */
	public static String isValidTID(String TID, String MID, String svcCd, String svcPrdtCd, String yymmdd)
	{
		// Returns the code of the first check that fails, so a TID with both a wrong MID and a
		// wrong SVC_CD yields "02", never "03". The yymmdd argument is not compared. A null TID
		// throws a NullPointerException at the length check, while a null MID, svcCd or svcPrdtCd
		// simply fails its comparison.
		String retVal = "";

		String rcvMID = "";
		String rcvSvcCd = "";
		String rcvPrdtCd = "";
		String rcvYYMMDD = "";
		// The TID must be exactly 30 characters. Characters 0-9 hold the MID, 10-11 the SVC_CD,
		// 12-13 the PRDT_CD and 14-19 a yymmdd value. A 29- or 31-character TID returns "01"
		// before any field is read.
		if (TID.length() == 30) {
			rcvMID = TID.substring(0, 10);
			rcvSvcCd = TID.substring(10, 12);
			rcvPrdtCd = TID.substring(12, 14);
			rcvYYMMDD = TID.substring(14, 20);
			// The checks run in a fixed order: MID, then SVC_CD, then PRDT_CD. A caller that maps
			// these codes to messages depends on that order.
			if (rcvMID.equals(MID)) {
				if (rcvSvcCd.equals(svcCd)) {
					if (rcvPrdtCd.equals(svcPrdtCd)) {
						retVal = "00";
					} else {
						retVal = "04";
					}
				} else {
					retVal = "03";
				}
			} else {
				retVal = "02";
			}
		} else {
			retVal = "01";
		}

		return retVal;
	}

	/**
	 * 금액 상한선 체크
	 * 
	 * @param amt
	 * @param compareVal
	 * @return boolean TRUE, FALSE
	 * @throws Exception
	 */
	public static boolean isBelowPrice(String amt, long compareVal) throws Exception
	{
		boolean retVal = false;

		// amt must be a decimal long. A null, empty or non-numeric amt throws a
		// NumberFormatException, which the throws Exception clause lets through.
		long below = Long.parseLong(amt);
		// The comparison is strict, so an amount equal to compareVal is not below it: 1000 against
		// 1000 gives false.
		if (below < compareVal) {
			retVal = true;
		}

		return retVal;
	}

	/**
	 * 금액 상한선 체크
	 * 
	 * @param amt
	 * @param compareVal
	 * @return boolean TRUE, FALSE
	 * @throws Exception
	 */
	public static boolean isBelowPrice(long amt, long compareVal) throws Exception
	{
		// Same strict rule as the String overload, without any parsing.
		boolean retVal = false;

		if (amt < compareVal) {
			retVal = true;
		}

		return retVal;
	}

	/**
	 * 카드번호 자릿수 체크
	 * 
	 * @param cardNo
	 * @param cardTypeInOut (0:16자리, 1:13자리)
	 * @return boolean TRUE, FALSE
	 * @throws Exception
	 */
	public static boolean isValidCardLength(String cardNo, String cardTypeInOut) throws Exception
	{
		boolean retVal = true;

		// Only "0" (16 digits) and "1" (13 digits) are checked. Any other cardTypeInOut returns
		// true without looking at the card number. A null cardTypeInOut throws a
		// NullPointerException.
		if (cardTypeInOut.equals(CommonConstants.CARD_TYPE_IN)) {
			if (cardNo.length() != 16) {
				retVal = false;
			}
		} else if (cardTypeInOut.equals(CommonConstants.CARD_TYPE_OUT)) {
			if (cardNo.length() != 13) {
				retVal = false;
			}
		}

		return retVal;
	}

	/**
	 * 카드 타입 체크
	 * 
	 * @param cardType
	 * @return boolean TRUE (01,02,04), FALSE (03,05,06,07)
	 */
	public static boolean isInsideCard(String cardType)
	{
		// An unknown or null card type counts as inside (true), since StringUtils.equals is
		// null-safe and no branch matches. Only "03", "05", "06" and "07" give false.
		boolean inside = true;

		if (StringUtils.equals(cardType, "01")) {
			inside = true;
		} else if (StringUtils.equals(cardType, "02")) {
			inside = true;
		} else if (StringUtils.equals(cardType, "03")) {
			inside = false;
		} else if (StringUtils.equals(cardType, "04")) {
			inside = true;
		} else if (StringUtils.equals(cardType, "05")) {
			inside = false;
		} else if (StringUtils.equals(cardType, "06")) {
			inside = false;
		} else if (StringUtils.equals(cardType, "07")) {
			inside = false;
		}

		return inside;
	}

	/**
	 * 카드 타입 및 카드 번호 Length 유효성 체크
	 * 
	 * @param cardNo
	 * @param cardType
	 * @return
	 * @throws Exception
	 */
	public static boolean isValidCardTypeLength(String cardNo, String cardType) throws Exception
	{
		// Inside types, including unknown and null ones, need 16 digits and the rest need 13. For
		// example, type "01" with a 13-digit number fails and type "03" with a 13-digit number
		// passes.
		boolean inside = isInsideCard(cardType);
		boolean retVal = true;

		if (inside) {
			if (cardNo.length() != 16) {
				retVal = false;
			}
		} else {
			if (cardNo.length() != 13) {
				retVal = false;
			}
		}

		return retVal;
	}

	/**
	 * 카드 유효기간 타당성 체크
	 * 
	 * @param cardExp
	 * @return
	 */
	public static boolean isValidCardExp(String cardExp)
	{
		boolean retVal = false;

		// Anything other than 4 characters is rejected before parsing, so "0525" is accepted and
		// "525" or "05/25" are not. A null cardExp throws a NullPointerException here.
		if (cardExp.length() != 4) {
			return false;
		}

		// Parses the card expiry as YYMM. Each two-character part must be numeric, otherwise
		// Integer.parseInt throws a NumberFormatException. A leading zero such as "05" parses to 5.
		int YY = Integer.parseInt(cardExp.substring(0, 2));
		int MM = Integer.parseInt(cardExp.substring(2, 4));

		// A new formatter is built on every call because SimpleDateFormat is not thread-safe and
		// this method is static and shared.
		SimpleDateFormat sdfyyMM = new SimpleDateFormat("yyMM");
		String curYYMM = sdfyyMM.format(new Date());

		int curYY = Integer.parseInt(curYYMM.substring(0, 2));
		int curMM = Integer.parseInt(curYYMM.substring(2, 4));

		// Only the two-digit year and the month are compared. A card that expires in the current
		// month still passes because the month test is >=. Any later year passes whatever its
		// month.
		if (YY > curYY) {
			retVal = true;
		} else if (YY == curYY) {
			if (MM >= curMM) {
				retVal = true;
			} else {
				retVal = false;
			}
		} else {
			retVal = false;
		}

		return retVal;
	}

	/**
	 * 할부개월 유효성 체크
	 * 
	 * @param cardQuota
	 * @return
	 */
	public static boolean isValidCardQuota(long cardQuota)
	{
		boolean retVal = true;

		// Both ends are inclusive, so 0 and 12 are valid and -1 and 13 are not.
		if (cardQuota < 0 || cardQuota > 12) {
			retVal = false;
		}

		return retVal;
	}

	/**
	 * 최소 할부 금액 체크(50,000원 이상만 할부 가능)
	 * 
	 * @param cardQuota
	 * @param price
	 * @return
	 */
	public static boolean isValidCardQuotaPrice(long cardQuota, long price)
	{
		boolean retVal = true;

		// Installment payments need a price of at least 50,000. With cardQuota 3, a price of 49999
		// fails and 50000 passes. A cardQuota of 0 or less passes at any price.
		if (cardQuota > 0 && price <= 49999) {
			retVal = false;
		}

		return retVal;
	}

	public static void main(String[] args) throws Exception
	{
		// Prints false, because 10000 is not below 1000.
		System.out.println(isBelowPrice(10000L, 1000L));
	}

	/**
	 * CP 정보 수집.
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getCPIDInfo(Box request) throws SQLException
	{
		logger.debug("getCPIDInfo");
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getCPIDInfo(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * CP 정보 수집.
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getCPIDInfo(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.bz.fnno.select.by_mid", request);
	}

	/**
	 * MID, 금융사 코드 기준 정보 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getCardFnCdInfo(Box request) throws SQLException
	{
		// Logs under the same message as getCPIDInfo.
		logger.debug("getCPIDInfo");
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getCardFnCdInfo(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * MID, 금융사 코드 기준 정보 조회
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getCardFnCdInfo(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.bz.fnno.select.by_mid_fncd", request);
	}

	/**
	 * 중복결제 체크
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static List<Box> getPayCardTransDuplicateHist(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getPayCardTransDuplicateHist(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	/**
	 * 중복결제 체크
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static List<Box> getPayCardTransDuplicateHist(SqlMapClient client, Box request) throws SQLException
	{
		return (List<Box>) client.queryForList("dranodex.pg.card.duplicate.pay.select.by_mall_user_id", request);
	}
	
	/**
	 * 할부 개월수 제한 상점 정보
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static Box getMerchantLimitInstNmByMid(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getMerchantLimitInstNmByMid(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	public static Box getMerchantLimitInstNmByMid(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.merchant.limit_instmn_by_mid", request);
	}
	
	/**
	 * 배너 정보
	 * @param box
	 * @return
	 * @throws SQLException
	 */
	public static List<Box> selectBannerList(Box box) throws SQLException{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return selectBannerList(client, box);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	public static final List<Box> selectBannerList(SqlMapClient client, Box box) throws SQLException{
		// The raw List from queryForList is returned as List<Box> without a check.
		return client.queryForList("dranodex.pg.banner_list_by_position", box);
	}
	
	/**
	 * CPID 정보 조회
	 * @param box
	 * @return
	 * @throws SQLException
	 */
	public static List<Box> selectCPID(Box box) throws SQLException{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return selectCPID(client, box);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	public static final List<Box> selectCPID(SqlMapClient client, Box box) throws SQLException{
		return client.queryForList("dranodex.pg.bz.cpid.select.by_mid_fncd_cp", box);
	}
	
	/**
	 * 모바일 결제 정보
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static Box getMobileTransInfo(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getMobileTransInfo(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	public static Box getMobileTransInfo(SqlMapClient client, Box request) throws SQLException
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.cellphonetrans_info.select.by_tid", request);
	}
	
	/**
	 * 가맹점에 해당하는 설정된 인증수단과 키인의 조합 정보를 비교 리스트 조회
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static List<Box> selectAuthTypeAndKeyInClByMid(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return selectAuthTypeAndKeyInClByMid(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	public static List<Box> selectAuthTypeAndKeyInClByMid(SqlMapClient client, Box request) throws SQLException
	{
		return client.queryForList("dranodex.pg.tb_card_member.auth_type.keyin_cl.select_by_mid", request);
	}
	
	/**
	 * 결제 요청 테이블 Request ID 기반 자료 획득
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static Box selectPayReqTransByRid(Box request) throws SQLException{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return selectPayReqTransByRid(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	public static Box selectPayReqTransByRid(SqlMapClient client, Box request) throws SQLException{
		return (Box) client.queryForObject("dranodex.pg.tb_payreq_trans_select_by_rid", request);
	}
	
	
	public static Box selectVacctTransVtidByTid(SqlMapClient client, Box box)throws SQLException{
		return (Box) client.queryForObject("dranodex.pg.vacct_trans.vtid.select", box);
	}
	
	public static Box selectVacctTransVtidByTid(Box box)throws SQLException{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return selectVacctTransVtidByTid(client, box);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	
	
	/**
	 * 포인트 카드 조회
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final String getPointCard(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getPointCard(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 포인트 카드 조회
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
	public static final String getPointCard(SqlMapClient client, Box request) throws SQLException
	{
		// Returns the string form of the whole result list, not a single column value. Callers get
		// every matching row rendered as one string.
		return client.queryForList("dranodex.pg.common.biz.point_card.select.by_mid_fn_cd", request).toString();
	}
	
	/**
	 * 코드를 불러온다.
	 * (카드명 조회)
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final String getCardName(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getCardName(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 코드를 불러온다.
	 * (카드명 조회)
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	@SuppressWarnings("unchecked")
	public static final String getCardName(SqlMapClient client, Box request) throws SQLException
	{
		// Returns the string form of the whole result list, in the same way as getPointCard.
		return client.queryForList("dranodex.pg.common.biz.code.select_cardnm.by_bank_cd", request).toString();
	}
	
	
	public static List<Box> selectCPIDGoodsCl(Box box) throws SQLException{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return selectCPIDGoodsCl(client, box);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	public static final List<Box> selectCPIDGoodsCl(SqlMapClient client, Box box) throws SQLException{
		return client.queryForList("dranodex.pg.bz.cpid.select.by_mid_fncd_cp_goodscl", box);
	}
	
	
	/**
	 * 금융사 코드 기준 FN_NO 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static List<Box> getFnNoCardCode(Box request) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getFnNoCardCode(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 금융사 코드 기준 FN_NO 조회
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static List<Box> getFnNoCardCode(SqlMapClient client, Box request) throws SQLException
	{
		return client.queryForList("dranodex.pg.common.biz.select.fn_no.by_fn_cd", request);
	}

	/**
	 * 트랜젝션 아이디용 시퀀스 Select
	 * @return
	 * @throws SQLException
	 */
	public static Box selectTidSequence() throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			// Reads the next TID sequence value without starting a transaction.
			return (Box)client.queryForObject("dranodex.pg.common.biz.select.next_tid_seq");
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	/**
	 * 트랜젝션 아이디용 시퀀스 Select
	 * @return
	 * @throws SQLException
	 */
	public static Box selectTidSequence(SqlMapClient client) throws SQLException
	{
		try {		
			// Runs on the caller's client. The catch only rethrows.
			return (Box)client.queryForObject("dranodex.pg.common.biz.select.next_tid_seq");
		} catch (SQLException ex) {
			throw ex;
		}
	}
	
	/**
	 * Gift Transaction 시퀀스 Select
	 * @return
	 * @throws SQLException
	 */
	public static Box selectGiftTransSequence() throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			// Reads the next gift transaction sequence value without starting a transaction.
			return (Box)client.queryForObject("dranodex.pg.common.biz.select.next_gift_tr_seq");
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}

	
	
	/**
	 * 카드 거래 수 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getCardTransCnt(Box request) throws SQLException 
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getCardTransCnt(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 카드 거래 수 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getCardTransCnt(SqlMapClient client, Box request) throws SQLException 
	{
		return client.queryForList("dranodex.pg.common.biz.select.card_trans_cnt", request);
	}
	
	/**
	 * 카드 거래 내역 조회
	 * 
	 * @param request
	 * @param iPage
	 * @param iRows
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getCardTransList(Box request, int iPage, int iRows) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getCardTransList(client, request, iPage, iRows);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 카드 거래 내역 조회
	 * 
	 * @param request
	 * @param iPage
	 * @param iRows
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getCardTransList(SqlMapClient client, Box request, int iPage, int iRows) throws SQLException
	{
		// iPage is zero-based. The offset is iPage * iRows, so page 2 with 20 rows skips 40 rows
		// and returns at most 20. The product is an int.
		return client.queryForList("dranodex.pg.common.biz.select.card_trans", request, iPage * iRows, iRows);
	}
	
	/**
	 * 계좌 거래 수 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getBankTransCnt(Box request) throws SQLException 
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getBankTransCnt(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 계좌 거래 수 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getBankTransCnt(SqlMapClient client, Box request) throws SQLException 
	{
		return client.queryForList("dranodex.pg.common.biz.select.bank_trans_cnt", request);
	}
	
	/**
	 * 계좌 거래 내역 조회
	 * 
	 * @param request
	 * @param iPage
	 * @param iRows
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getBankTransList(Box request, int iPage, int iRows) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getBankTransList(client, request, iPage, iRows);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 계좌 거래 내역 조회
	 * 
	 * @param request
	 * @param iPage
	 * @param iRows
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getBankTransList(SqlMapClient client, Box request, int iPage, int iRows) throws SQLException
	{
		// Same paging rule as getCardTransList: skip iPage * iRows rows and return at most iRows
		// rows.
		return client.queryForList("dranodex.pg.common.biz.select.bank_trans", request, iPage * iRows, iRows);
	}
	
	/**
	 * 가상계좌 거래 내역 조회
	 * 
	 * @param request
	 * @param iPage
	 * @param iRows
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getVacctTransList(Box request, int iPage, int iRows) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getVacctTransList(client, request, iPage, iRows);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 가상계좌 거래 내역 조회
	 * 
	 * @param request
	 * @param iPage
	 * @param iRows
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getVacctTransList(SqlMapClient client, Box request, int iPage, int iRows) throws SQLException
	{
		// Same paging rule as getCardTransList: skip iPage * iRows rows and return at most iRows
		// rows.
		return client.queryForList("dranodex.pg.common.biz.select.vacct_trans", request, iPage * iRows, iRows);
	}
	
	/**
	 * 가상계좌 거래 수 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getVacctTransCnt(Box request) throws SQLException 
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getVacctTransCnt(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 가상계좌 거래 수 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getVacctTransCnt(SqlMapClient client, Box request) throws SQLException 
	{
		return client.queryForList("dranodex.pg.common.biz.select.vacct_trans_cnt", request);
	}
	
	/**
	 * 컬쳐 랜드 거래 내역 조회
	 * 
	 * @param request
	 * @param iPage
	 * @param iRows
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getCPTransList(Box request, int iPage, int iRows) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getCPTransList(client, request, iPage, iRows);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 컬쳐 랜드 거래 내역 조회
	 * 
	 * @param request
	 * @param iPage
	 * @param iRows
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getCPTransList(SqlMapClient client, Box request, int iPage, int iRows) throws SQLException
	{
		// Same paging rule as getCardTransList: skip iPage * iRows rows and return at most iRows
		// rows.
		return client.queryForList("dranodex.pg.common.biz.select.cp_trans", request, iPage * iRows, iRows);
	}
	
	/**
	 * 컬쳐 랜드 거래 수 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getCPTransCnt(Box request) throws SQLException 
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getCPTransCnt(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 컬쳐 랜드 거래 수 조회
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getCPTransCnt(SqlMapClient client, Box request) throws SQLException 
	{
		return client.queryForList("dranodex.pg.common.biz.select.cp_trans_cnt", request);
	}
	
	/**
	 * 현금영수증 승인취소 이력관련
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getCashIssueTransList(Box request) throws SQLException 
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			// Reads through getCashIssueList, which is the client overload under a different name.
			return getCashIssueList(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 현금영수증 승인취소 이력관련
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getCashIssueList(SqlMapClient client, Box request) throws SQLException 
	{
		return client.queryForList("dranodex.pg.common.biz.select.cash_issue_trans", request);
	}
	
	/**
	 * 카드의 온라인 지불에 대한 Van사의 응답 정보 가져오기
	 * 
	 * @param client
	 * @param codeCl
	 * @param resultCode
	 * @return
	 * @throws SQLException
	 */
	public static final Box selectCardOnlineVanMessage(SqlMapClient client, String codeCl, String resultCode) throws SQLException
	{
		// Fresh parameter box built for each call, so earlier calls leave nothing behind.
		Box box = new Box();
		// The shared code statement reads its parameters under the keys code_cl and code1. The box
		// is new, so both values are set.
		box.putIfNotExist("code_cl", codeCl);
		box.putIfNotExist("code1", resultCode);
		return (Box) client.queryForObject("dranodex.pg.bz.code.select.by_code_cl_code1", box);
	}
	
	/**
	 * 카드의 온라인 지불에 대한 Van사의 응답 정보 가져오기
	 * 
	 * @param codeCl
	 * @param resultCode
	 * @return
	 * @throws SQLException
	 */
	public static final Box selectCardOnlineVanMessage(String codeCl, String resultCode) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return selectCardOnlineVanMessage(client, codeCl, resultCode);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 문화상품권 정보 가져오기(result_code, result_msg)
	 * 
	 * @param client
	 * @param codeCl
	 * @param resultCode
	 * @return
	 * @throws SQLException
	 */
	public static final Box selectCultureLandRespMessage(SqlMapClient client, String codeCl, String resultCode) throws SQLException
	{
		Box box = new Box();
		// Builds the same keys and runs the same statement as selectCardOnlineVanMessage.
		box.putIfNotExist("code_cl", codeCl);
		box.putIfNotExist("code1", resultCode);
		return (Box) client.queryForObject("dranodex.pg.bz.code.select.by_code_cl_code1", box);
	}
	
	/**
	 * 문화상품권 정보 가져오기(result_code, result_msg)
	 * 
	 * @param codeCl
	 * @param resultCode
	 * @return
	 * @throws SQLException
	 */
	public static final Box selectCultureLandRespMessage(String codeCl, String resultCode) throws SQLException
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			// Delegates to selectCardOnlineVanMessage, which runs the same statement with the same
			// keys, so the result matches the client overload above.
			return selectCardOnlineVanMessage(client, codeCl, resultCode);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * cellphone Auth 정보 얻기
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getCheckCellphoneAuth(SqlMapClient client, Box request) throws SQLException 
	{
		return client.queryForList("dranodex.pg.common.biz.select.getCheckCellphoneAuth", request);
	}
	
	/**
	 * goods 정보 얻기
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getGoodsInfo(SqlMapClient client, Box request) throws SQLException 
	{
		return client.queryForList("dranodex.pg.common.biz.select.getGoodsInfo", request);
	}
	
	/**
	 * smartrospay merchant info
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getSpayMerchantInfo(SqlMapClient client, Box request) throws SQLException 
	{
		return client.queryForList("dranodex.pg.common.biz.select.getSpayMerchantInfo", request);
	}
	
	/**
	 * smartrospay mer_svc
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getSvcCd(SqlMapClient client, Box request) throws SQLException 
	{
		return client.queryForList("dranodex.pg.common.biz.select.getSvcCd", request);
	}
	
	/**
	 * smartrospay_muid_info 테이블 PAY STATE 변경
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final int updatePayState(SqlMapClient client, Box request) throws SQLException, Exception 
	{
		int iRtn = 1;
		
		try {
			// Whatever update returns replaces the initial 1. 0 means no row matched the request.
			// Any exception is rethrown unchanged.
			iRtn = client.update("dranodex.pg.common.biz.select.updatePayState", request);
		} catch(Exception ex) {
			throw ex;
		}
		return iRtn;
	}
	
	/**
	 * getSaleSMSAndEmailList
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final List<Box> getSaleSMSAndEmailList(SqlMapClient client, Box request) throws SQLException 
	{
		return client.queryForList("dranodex.pg.common.biz.select.getSaleSMSAndEmailList", request);
	}
	
	/**
	 * getChannelTemp
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getChannelTypeByMoid(SqlMapClient client, Box request) throws SQLException 
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.select.getChannelTemp", request);
	}
	
	/**
	 * getChannelTypeByMoid
	 * 
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getChannelTypeByMoid(Box request) throws SQLException 
	{
		SqlMapClient client = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			return getChannelTypeByMoid(client, request);
		} catch (SQLException ex) {
			throw ex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception exx) {
			}
		}
	}
	
	/**
	 * 삼성페이 인증 정보 얻기
	 * 
	 * @param client
	 * @param request
	 * @return
	 * @throws SQLException
	 */
	public static final Box getIlkAuth(SqlMapClient client, Box request) throws SQLException 
	{
		return (Box) client.queryForObject("dranodex.pg.common.biz.select.getIlkAuth", request);
	}
	
	/**
	 * 삼성페이 인증 정보 삽입
	 * 
	 * @param request
	 * @return Object
	 * @throws SQLException
	 */
	public static final Object insertIlkAuth(Box request) throws SQLException 
	{
		SqlMapClient client = null;
		Object obj = null;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			obj = client.insert("dranodex.pg.common.biz.ilk_auth.insert", request);
			// Commits before returning, for the same reason as insertISPAuth.
			client.commitTransaction();
			return obj;
		} catch (SQLException sex) {
			throw sex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception ex) {
			}
		}
	}
	
	public static final String getEgDeviceInfo(String n_member) throws SQLException 
	{
		SqlMapClient client = null;
		String obj = "0";
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			// toString is called on the query result directly. When no row matches, the result is
			// null and the call throws a NullPointerException, which escapes the SQLException
			// catch. The initial "0" is returned only if the query succeeds and yields "0".
			obj = client.queryForObject("dranodex.pg.common.biz.select.getEgDeviceInfo", n_member).toString();
			// Commits the read so the transaction ends cleanly. The read itself changes nothing.
			client.commitTransaction();
		} catch (SQLException sex) {
			throw sex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception ex) {
			}
		}
		return obj;
	}
	
	public static final int insertEgDeviceInfo(Box request) throws SQLException 
	{
		SqlMapClient client = null;
		int obj = 0;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			// Runs an insert statement through update so that the affected row count can be
			// returned. The count is set only after the statement succeeds and is committed before
			// return.
			obj = client.update("dranodex.pg.common.biz.insert.insertEgDeviceInfo", request);
			// Commits the row. Without this, endTransaction would roll it back.
			client.commitTransaction();
		} catch (SQLException sex) {
			throw sex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception ex) {
			}
		}
		return obj;
	}
	
	public static final int updateEgDeviceInfo(Box request) throws SQLException 
	{
		SqlMapClient client = null;
		int obj = 0;
		try {
			client = SqlMapMgrP.getSqlMap();
			client.startTransaction();
			// Returns the affected row count. 0 means no row matched the request.
			obj = client.update("dranodex.pg.common.biz.insert.updateEgDeviceInfo", request);
			// Commits the change. Without this, endTransaction would roll it back.
			client.commitTransaction();
		} catch (SQLException sex) {
			throw sex;
		} finally {
			try {
				client.endTransaction();
			} catch (Exception ex) {
			}
		}
		return obj;
	}
	
	public static final int insertEgPushGoji(SqlMapClient client, Box request) throws SQLException 
	{
		// Runs on the caller's client, so the write is committed or rolled back with the caller's
		// transaction.
		return client.update("dranodex.pg.common.biz.insert.insertEgPushGoji", request);
	}

}
