package kr.co.dranodex.pg.common;

/**
 * 공통 상수 인터페이스
 **/
public interface CommonConstants {

    // 결제 서비스 코드들
    String SVC_CD_CARD = "01"; // 신용카드
    /**
     * Values repeat across groups ("01" is also a card code, a VAN code and a product code), so a
     * code only has meaning together with the field it came from; all codes are strings, so
     * leading zeros count and "01" is not "1".
     */
    String SVC_CD_BANK = "02"; // 계좌이체
    String SVC_CD_VBANK = "03"; // 가상계좌
    String SVC_CD_RECEIPT = "04"; // 현금영수증
    String SVC_CD_CELLPHONE = "07"; // 휴대폰결제 일반결제
    String SVC_CD_CELLPHONE_BILL = "08"; // 휴대폰결제 정기과금
    String SVC_CD_CULTUREGIFT = "09"; // 문화상품권
    String SVC_CD_CARD_BILL = "10"; // 신용카드 정기과금
    String SVC_CD_POINT = "PO"; // 포인트결제
    String SVC_CD_POINT_BATCH = "PB"; // 포인트결제 배치

    // 부가결제 코드들
    String FN_CD_OHPOINT = "OHPO"; // 오케이캐쉬백 포인트 적립
    
    // 포인트 처리에 대한 결과 코드들
    String POINT_TRANS_CODE_PA = "PA"; // 포인트 적립 요청
    String POINT_TRANS_CODE_PC = "PC"; // 포인트 처리 취소 요청
    String POINT_TRANS_CODE_P2 = "P2"; // 포인트 사용요청
    String POINT_TRANS_CODE_P3 = "P3"; // 포인트 승인 취소 요청
    String POINT_TRANS_CODE_PQ = "PQ"; // 포인트 조회
    String POINT_TRANS_CODE_PH = "PH"; // 포인트 이력 조회

    // 결제 서비스 상품 코드들
    String SVC_PRDT_CD_ONLINE = "01"; // 온라인 일반결제
    String SVC_PRDT_CD_TAXI = "02";   // 택시 일반결제
    String SVC_PRDT_CD_OFFLINE = "03"; // 오프라인 일반결제

    // 승인구분값
    String AUTH_FLG_APP = "0"; // 승인
    String AUTH_FLG_APP_AUTH = "1"; // 승인-인증
    String AUTH_FLG_APP_KEYIN = "2"; // 승인-키인
    String AUTH_FLG_APP_KEYIN_AUTH = "3"; // 승인-키인인증
    String AUTH_FLG_AUTH_ONLY = "4"; // 인증
    String AUTH_FLG_APP_OVER_KEYIN = "5"; // 승인
    String AUTH_FLG_APP_OVER_AUTH = "6"; // 승인

    // 인증구분
    String AUTH_CL_NORMAL = "0"; // 일반승인
    String AUTH_CL_AUTH = "1"; // 인증

    // 카드사 코드
    String CARD_CD_BC = "01"; // BC카드
    String CARD_CD_KB = "02"; // 국민카드
    String CARD_CD_KEB = "03"; // 외환카드
    String CARD_CD_SAMSUNG = "04"; // 삼성카드
    String CARD_CD_SH = "06"; // 신한카드
    String CARD_CD_HD = "07"; // 현대카드
    String CARD_CD_LOTTE = "08"; // 롯데카드
    String CARD_CD_HANMI = "09"; // 한미카드
    String CARD_CD_SHINSEGAE = "10"; // 신세계카드
    String CARD_CD_CITI = "11"; // 씨티카드
    String CARD_CD_NH = "12"; // 농협카드
    String CARD_CD_SUHYUP = "13"; // 수협신용카드
    String CARD_CD_SHINHYUP = "14"; // 신협신용카드
    String CARD_CD_WOORI = "15"; // 우리카드
    String CARD_CD_HANA = "16"; // 하나카드
    String CARD_CD_DN = "17"; // 동남카드, 내부용
    String CARD_CD_JT = "18"; // 전북카드, 내부용
    String CARD_CD_CH = "19"; // 경남카드, 내부용
    String CARD_CD_CHUKHYUP = "20"; // 축협카드, 내부용
    String CARD_CD_KJ = "21"; // 광주카드, 내부용
    String CARD_CD_JB = "22"; // 제주카드, 내부용
    String CARD_CD_CJ = "23"; // 저축은행카드, 내부용
    String CARD_CD_KDB = "24"; // 산업카드
    String CARD_CD_FVISA = "25"; // 국제계열 VISA
    String CARD_CD_FMASTER = "26"; // 국제계열 MASTER
    String CARD_CD_FDYNASTY = "27"; // 국제계열 DYNASTI
    String CARD_CD_FAMX = "28"; // 국제계열 AMEX
    String CARD_CD_FJCB = "29"; // 국제계열 JCB
    String CARD_CD_CASHBAG = "31"; // 캐쉬백카드
    String CARD_CD_POST = "32"; // 우체국카드
    String CARD_CD_MG = "33"; // 새마을금고카드
    String CARD_CD_KDBC = "34"; // kdbc카드
    
    // 카드 타입
    String CARD_TYPE_IN = "0"; // 국내
    String CARD_TYPE_OUT = "1"; // 국외
    
    // vm 카드 타입(VM Contants 에 정의된 값으로 대체 필요)
    String CARD_TYPE_01 = "01"; // 개인
    String CARD_TYPE_02 = "02"; // 개인해외
    String CARD_TYPE_03 = "03"; // 개인체크
    String CARD_TYPE_04 = "04"; // 법인
    String CARD_TYPE_05 = "05"; // 법인해외
    String CARD_TYPE_06 = "06"; // 법인구매
    String CARD_TYPE_07 = "07"; // 개인체크해외

    // 카드결제 키인/ISP구분
    String VAN_AUTH_TYPE_KEYIN = "01"; // 키인
    String VAN_AUTH_TYPE_ISP = "02"; // ISP
    String VAN_AUTH_TYPE_VISA = "03"; // Visa Direct
    String VAN_AUTH_TYPE_GLOBAL = "88"; // 글로벌결제
    String VAN_AUTH_TYPE_NONE = "99"; // KEYIN,ISP,VISA, 글로벌결제에 속하지 않는 결제 
    
    String VAN_ERROR_Y  = "Y";        // PG VAN 연동오류 대체응답 사용
    String VAN_ERROR_N  = "N";        // PG VAN 연동오류 대체응답 사용
    
    
    // VAN 결제 구분
    String VAN_DRANODEX = "01"; // Dranodex
    String STAGE_VAN_DRANODEX = "11"; // Stage Dranodex
    String VAN_BCCARD = "81"; // BCCARD
    /**
     * Composite VAN codes are the VAN code followed by the auth type: "01" + "01" (key-in) =
     * "0101", "01" + "88" (global) = "0188".
     */
    String VAN_DRANODEX_KEYIN = "0101"; // Dranodex 키인결제
    String VAN_DRANODEX_ISP = "0102"; // Dranodex ISP결제
    String VAN_DRANODEX_VISA = "0103"; // Dranodex 비자다이렉트
    String VAN_DRANODEX_GLOBAL = "0188"; // Dranodex 해외발급카드 결제
    
    /**
     * Same pattern with the stage VAN code: "11" + "02" = "1102".
     */
    String STAGE_VAN_DRANODEX_KEYIN = "1101"; // stage Dranodex 키인결제
    String STAGE_VAN_DRANODEX_ISP = "1102"; // stage Dranodex ISP결제
    String STAGE_VAN_DRANODEX_VISA = "1103"; // stage Dranodex 비자다이렉트

    /**
     * "0199" is VAN_DRANODEX with VAN_AUTH_TYPE_NONE, and "8101" is VAN_BCCARD followed by "01".
     */
    String VAN_DRANODEX_OFF = "0199"; // Dranodex 오프라인 결제
    String VAN_BCCARD_OFF = "8101"; // BCCARD 오프라인 결제

    // 거래 상태값
    String TRANS_STATE_CD_0 = "0"; // 거래 시작
    String TRANS_STATE_CD_1 = "1"; // 거래 성공
    String TRANS_STATE_CD_2 = "2"; // 거래 실패
    String TRANS_STATE_CD_3 = "3"; // 거래 취소

    // 신용카드 추가 history 파일 생성 여부
    String TRANS_URL_SND_NONE = "0"; // 미사용, 컬럼 생성전 사용
    String TRANS_URL_SND_OK = "1"; // 정상
    String TRANS_URL_SND_FAIL = "2"; // URL생성 실패시

    // 카드 결제 시 VAN 연동 방식
    String TRANS_CONN_TYPE_1 = "1"; // Socket통신
    String TRANS_CONN_TYPE_2 = "2"; // Dll호출

    // 거래 상태값 (신용카드 히스토리)
    String TRANS_HISTORY_STATUS_INIT = "00"; // 거래시작
    /**
     * "10" is also TRANS_HISTORY_STATUS_10, and "00" is shared by TRANS_HISTORY_CC_STATUS_INIT and
     * TRANS_HISTORY_STATUS_00; the names are interchangeable in stored data.
     */
    String TRANS_HISTORY_STATUS_INIT2 = "10"; // 거래시작(VM에서 사용)
    String TRANS_HISTORY_CC_STATUS_INIT = "00"; // 거래 시작
    /**
     * "50" and "51" are also TRANS_HISTORY_CC_STATUS_50 and TRANS_HISTORY_CC_STATUS_51.
     */
    String TRANS_HISTORY_CC_STATUS_CANCEL_PRE = "50"; // 취소 전송
    String TRANS_HISTORY_CC_STATUS_CANCEL_AFT = "51"; // 취소 전송

    // 거래 상태값 (가맹점 정보)
    String MERCHANT_USE_Y = "0"; // 가맹점 정보 사용가능
    String MERCHANT_USE_N = "1"; // 가맹점 정보 사용불가
    String MERCHANT_LIMIT_Y = "1"; // 거래한도 사용
    String MERCHANT_LIMIT_N = "0"; // 거래한도 미사용
    String MERCHANT_MOID_DUP_Y = "1"; // 가맹점 주문번호 체크
    String MERCHANT_MOID_DUP_N = "0"; // 가맹점 주문번호 미체크
    String MERCHANT_PAY_INFORM_NON = "00"; // 메일, SMS 안보냄
    String MERCHANT_PAY_INFORM_MAIL = "01"; // 메일만 발송
    String MERCHANT_PAY_INFORM_SMS = "02"; // SMS만 발송
    String MERCHANT_PAY_INFORM_MAILSMS = "03"; // 메일, SMS 발송
    String MERCHANT_CC_CHK_Y = "1"; // 신용카드 정보 체크
    String MERCHANT_CC_CHK_N = "0"; // 신용카드 정보 미체크
    String MERCHANT_JOIN_TYPE_1 = "1"; // 개인
    
    String NON_INTEREST_CL_0 = "0"; // 무이자
    String NON_INTEREST_CL_1 = "1"; // 유이자
    
    String CC_FAIL_CL_NM = "0"; // 카드정보 미존재
    String CC_FAIL_CL_NW = "1"; // 등록 카드..
    /**
     * Unlike the neighbouring flags, this one uses the letters "N" and "Y", not digits.
     */
    String CC_CL_N = "N";
    
    String CC_CL_Y = "Y";
    
    // 사용구분
    String STATUS_N = "0";
    String STATUS_Y = "1";
    String STATUS_R = "2";

    // 계좌정보 타입
    String VACCT_TYPE_1 = "1"; // 개인
    String VACCT_TYPE_2 = "2"; // 법인(입금수수료 부과)
    String VACCT_TYPE_3 = "3"; // 법인(입금수수료 없음)

    // 거래코드(TR)
    String COMM_TR_CD_VIEW = "4100"; // 계좌정보
    String COMM_TR_CD_NOTICE = "1100"; // 입금노티
    /**
     * Each request code has its paired code 10 higher: 0200 to 0210, 0400 to 0410.
     */
    String COMM_TX_CD_0200 = "0200"; // M2_0200_order : 결제정보를 카드사에 전송 (1)
    String COMM_TX_CD_0210 = "0210"; // BACTION_0210_ORDER : 결제정보를 카드사에 전송 (2)
    String COMM_TX_CD_0400 = "0400"; // M2_0400_order : 결제 취소정보를 카드사에 전송 (1)
    String COMM_TX_CD_0410 = "0410"; // BACTION_0410_ORDER : 결제 취소정보를 카드사에 전송 (2)

    // 거래 상태값(가상계좌 히스토리)
    String VACCT_TRANS_STATE_CD_0 = "0"; // 거래시작
    String VACCT_TRANS_STATE_CD_1 = "1"; // 거래전송 성공
    String VACCT_TRANS_STATE_CD_2 = "2"; // 결제완료

    // 계좌대조 상태값
    String MATCH_CL_0 = "0"; // 계좌정보 미전송
    String MATCH_CL_1 = "1"; // 거래전송 성공
    String MATCH_CL_2 = "2"; // 기관 코드 오류
    String MATCH_CL_3 = "3"; // PORT 번호 오류
    String MATCH_CL_4 = "4"; // SOCKET CREATE 오류
    String MATCH_CL_5 = "5"; // 전문 전송 오류
    String MATCH_CL_6 = "6"; // 전문 수신 오류
    String MATCH_CL_7 = "7"; // 전문 FORMAT 오류

    // 거래 상태값(현금영수증 히스토리)
    String RCPT_TRANS_STATE_CD_0 = "0"; // 거래시작
    String RCPT_TRANS_STATE_CD_1 = "1"; // 거래전송 성공

    // 거래 상태값(반환정보매핑)
    String RCPT_TRANS_STATUS_S = "0"; // 성공
    /**
     * The suffix letters are not the stored values: S is "0", A "1", C "2", D "3" and F "9".
     */
    String RCPT_TRANS_STATUS_A = "1"; // 오류(작성중)
    String RCPT_TRANS_STATUS_C = "2"; // 작성취소
    String RCPT_TRANS_STATUS_D = "3"; // 폐기
    String RCPT_TRANS_STATUS_F = "9"; // 작성불가(거래중)

    // 등록 구분
    String REG_FLG_0 = "0"; // 신용카드
    String REG_FLG_1 = "1"; // 체크카드
    String REG_FLG_2 = "2"; // 은련카드(bc) + 신용카드
    String REG_FLG_3 = "3"; // 은련카드(bc) + 체크카드

    // 거래 상태값(이니시스)
    String TRANS_HISTORY_STATUS_00 = "00"; // 거래시작
    String TRANS_HISTORY_STATUS_10 = "10"; // 거래시작(VM에서 사용)
    String TRANS_HISTORY_STATUS_11 = "11"; // 인증결과확인
    String TRANS_HISTORY_STATUS_12 = "12"; // 신용카드 결제요청
    String TRANS_HISTORY_STATUS_13 = "13"; // 계좌이체 결제요청
    String TRANS_HISTORY_STATUS_14 = "14"; // 가상계좌 결제요청
    String TRANS_HISTORY_STATUS_15 = "15"; // 현금영수증 발행요청
    String TRANS_HISTORY_STATUS_16 = "16"; // 문화상품권 결제요청
    String TRANS_HISTORY_STATUS_20 = "20"; // 자동이체 배치
    String TRANS_HISTORY_STATUS_21 = "21"; // 자동이체 결제요청
    String TRANS_HISTORY_STATUS_30 = "30"; // 배치취소
    String TRANS_HISTORY_CC_STATUS_50 = "50"; // 배치 취소 전송
    String TRANS_HISTORY_CC_STATUS_51 = "51"; // 결제 취소 전송
    String TRANS_HISTORY_CC_STATUS_60 = "60"; // 배치 재요청 전송
    String TRANS_HISTORY_CC_STATUS_61 = "61"; // 배치 재요청 취소 전송
    String TRANS_HISTORY_CC_STATUS_62 = "62"; // 배치 재요청 승인 성공
    String TRANS_HISTORY_CC_STATUS_63 = "63"; // [INI] 배치 재요청 재연동 작업 전송 -
    String TRANS_HISTORY_CC_STATUS_64 = "64"; // [SMT] 배치 재요청 재연동 작업 전송 -
    String TRANS_HISTORY_CC_STATUS_65 = "65"; // [DNA] 배치 재요청 재연동 작업 전송 -
    String TRANS_HISTORY_CC_STATUS_70 = "70"; // 배치 재조회 전송
    String TRANS_HISTORY_CC_STATUS_71 = "71"; // 배치 재조회 재연동 작업 전송 -

    // 환불계좌 인증 구분
    String BANK_REFUND_CL_DEFAULT = "0"; // 등록완료(default)
    String BANK_REFUND_CL_OK = "1"; // 인증완료
    String BANK_REFUND_CL_FAIL = "3"; // 인증 실패
    String BANK_REFUND_CL_ETC = "4"; // 외부 계좌
    
    // 결제수단
    String PAY_METHOD_CARD = "CARD"; // 신용카드
    String PAY_METHOD_BANK = "BANK"; // 실시간 계좌이체
    String PAY_METHOD_VBANK = "VBANK"; // 가상계좌
    String PAY_METHOD_CASH = "CASHRCPT"; // 현금영수증
    String PAY_METHOD_CELLPHONE = "CELLPHONE"; // 휴대폰결제
    String PAY_METHOD_CPBILL = "CPBILL"; // 정기과금(휴대폰)
    String PAY_METHOD_CLGIFT = "CLGIFT"; // 컬쳐캐쉬
    String PAY_METHOD_CARD_BILL = "CARDBILL"; // 카드정기과금
    
    // 에스크로
    String ESCROW_DELIVERY_REG = "DELVREG"; // 에스크로 배송정보 등록
    String ESCROW_BUY_DICISION = "BUYDECN"; // 에스크로 구매결정
    String ESCROW_BUY_REJECT = "BUYREJT"; // 에스크로 구매거절
    
    // 영수증(CASH_RCPT_FLG) 발행여부
    String CASH_RCPT_FLG_0 = "0"; // 미발행
    String CASH_RCPT_FLG_1 = "1"; // 발행
    String CASH_RCPT_FLG_2 = "2"; // 발행예약 (현금영수증발행테이블에는 전송한 기록없지만 PG_TRANS_HISTORY(요청정보테이블)에는 요청이들어왔음 발행은안됬지만 발행예약중임)
    
    // 메일타입구분
    String MAIL_TYPE_0001 = "0001"; // 결제승인
    String MAIL_TYPE_0002 = "0002"; // 결제실패
    String MAIL_TYPE_0003 = "0003"; // 가상계좌 무통장 입금 통보
    
    // 메일타입구분
    String MAIL_STATE_CD_0 = "0"; // 결제승인
    String MAIL_STATE_CD_1 = "1"; // 결제실패
    
    // 메일상태구분
    String MAIL_STATUS_0 = "0";

    // 결제요청테이블
    String PAYREQ_STATUS_VACCT = "5"; // 가상계좌 발급완료
    String PAYREQ_STATUS_END = "9"; // 결제완료(결제이력테이블에 저장완료)
    
    // 연결구분
    String CONN_CL_BUYER = "01"; // 구매자
    String CONN_CL_SELLER = "02"; // 판매자
    
    // 다날 CGI BINARY PATH(*)
    public static final String DANAL_CGI_BINARY_PATH = "/home/pg/system/danal/TeleditClient_M64_Thread";

    // 결제제공(휴대폰서비스)
    String GOODS_CL_COTENTS = "1"; // 컨텐츠
    String GOODS_CL_ACTUAL = "2"; // 실물
    String SERVICE_CL_COMMON = "1"; // 일반
    String SERVICE_CL_BILLING = "2"; // 정기과금
    String SERVICE_CL_AUTH = "3"; // 본인인증
    String FN_CD_DANAL = "01";
    String FN_CD_MOBIL = "02";

    // 매핑현금영수증 통신사코드
    String RCPT_FN_CD_NTS = "0"; // NTS
    String RCPT_FN_CD_DRANODEX = "01"; // DRANODEX

    // 부가 로직 처리 관련
    // 거래요청조회 테이블
    String NOT_REQ_VACCT_MID = "notexist03"; // 현금영수증은 결제시 거래요청 테이블에 데이터를 insert 하지 않음

    // 거래요청상태(=> PayRequestInfo.STATUS를 기준으로 한다.)
    // 상태값
    String PAYREQ_TRANS_STATUS_READY = "R";// 거래준비
    /**
     * READY is the letter "R" while every other status here is a digit, so the stored status
     * cannot be treated as numeric.
     */
    String PAYREQ_TRANS_STATUS_REQUEST = "0";  // 결제요청(일반)
    String PAYREQ_TRANS_STATUS_REQUEST_REV =  "1"; // 결제요청(에스크로)
    String PAYREQ_TRANS_STATUS_REQ_CANCEL = "2"; // 요청취소
    String PAYREQ_TRANS_STATUS_DELETE = "3"; // 삭제처리
    /**
     * "5" and "9" are the same values as PAYREQ_STATUS_VACCT and PAYREQ_STATUS_END above.
     */
    String PAYREQ_TRANS_STATUS_VACCT_USED = "5"; // 가상계좌 발급완료
    String PAYREQ_TRANS_STATUS_COMPLETE = "9";// 결제완료

    // 거래 유형 (PayRequestInfo.TRANS_TYPE_CD)
    String TRANS_TYPE_COMMON = "0"; // 일반결제
    String TRANS_TYPE_ESCROW = "1"; // 에스크로 결제
    
    // 카드포인트종류
    String CARD_POINT_0 = "0"; // 포인트 미적용
    String CARD_POINT_1 = "1"; // 포인트 일부적용
    String CARD_POINT_2 = "2"; // 포인트 전액적용


    // 오프라인
    String OFF_TRANS_CARD_SERVICE = "10"; // 오프라인 결제서비스
    String OFF_TRANS_CASHRECEIPT_SERVICE = "20"; // 오프라인 현금영수증서비스

    // 택시 카드 구분
    String TAXI_CARD_APP_10 = "10"; // 모바일 오픈
    String TAXI_CARD_APP_20 = "20"; // 단말
    String TAXI_CARD_APP_30 = "30"; // 오프라인 전환

    // 오프라인 카드 POS 매체코드 (DI10 => 추가단말매체, TaxiCardAuthenticationVO.posMclsCode => 매체코드)
    String OFF_SWIPE = "00"; // Swipe
    String OFF_KEYIN = "02"; // 제로페이
    /**
     * "0D" contains a letter, so these media codes must be compared as strings, not parsed as
     * numbers.
     */
    String OFF_RFID = "0D"; // RFID

    // 정산용 가상 가맹점 아이디
    String DUMMY_MID = "ERR999999m";
    /**
     * These ids share one body and differ only in their last letter, so they must be compared
     * whole.
     */
    String DUMMY_GID = "ERR999999g";
    String DUMMY_AID = "ERR999999a";
    String DUMMY_SVC_CD = "99";
    String DUMMY_SVC_PRDT_CD = "99";

}
