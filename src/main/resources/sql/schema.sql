-- PostgreSQL schema for the statements in kr/co/dranodex/pg/sqlmap/*.xml. Safe to run again.
SET client_min_messages = warning;

-- 가맹점
CREATE TABLE IF NOT EXISTS tb_emp (emp_id varchar(20) PRIMARY KEY, password varchar(100));
CREATE TABLE IF NOT EXISTS tb_merchant (mid varchar(10) PRIMARY KEY, mer_nm varchar(100), limit_instmn varchar(2));
CREATE TABLE IF NOT EXISTS tb_merchant_key (mid varchar(10) PRIMARY KEY, mer_key varchar(100));
CREATE TABLE IF NOT EXISTS tb_mer_svc (mid varchar(10), svc_cd varchar(2), svc_prdt_cd varchar(2), PRIMARY KEY (mid, svc_cd));
CREATE TABLE IF NOT EXISTS tb_ninst_fee (mid varchar(10) PRIMARY KEY, ninst_mon varchar(20));
CREATE TABLE IF NOT EXISTS tb_fnno (mid varchar(10), fn_cd varchar(4), fn_no varchar(20), PRIMARY KEY (mid, fn_cd));
CREATE TABLE IF NOT EXISTS tb_cpid (mid varchar(10), fn_cd varchar(4), cp_cd varchar(4), goods_cl varchar(2), cpid varchar(20), PRIMARY KEY (mid, fn_cd, cp_cd, goods_cl));
CREATE TABLE IF NOT EXISTS tb_card_member (mid varchar(10), fn_cd varchar(4), auth_type varchar(2), keyin_cl varchar(2), PRIMARY KEY (mid, fn_cd));
CREATE TABLE IF NOT EXISTS tb_join_info (mid varchar(10), fn_cd varchar(4), PRIMARY KEY (mid, fn_cd));
CREATE TABLE IF NOT EXISTS tb_spay_merchant (mid varchar(10) PRIMARY KEY, mer_nm varchar(100));
CREATE TABLE IF NOT EXISTS tb_spay_muid_info (muid varchar(30) PRIMARY KEY, pay_state varchar(2));
CREATE TABLE IF NOT EXISTS tb_goods (goods_no varchar(20) PRIMARY KEY, mid varchar(10), goods_nm varchar(100));
CREATE TABLE IF NOT EXISTS tb_sale_sms_email (mid varchar(10), cell_no varchar(20), email varchar(100));
CREATE TABLE IF NOT EXISTS tb_point_card (mid varchar(10), fn_cd varchar(4), point_nm varchar(50), PRIMARY KEY (mid, fn_cd));
CREATE TABLE IF NOT EXISTS tb_event_merchant (mid varchar(10), event_id varchar(10), PRIMARY KEY (mid, event_id));
CREATE TABLE IF NOT EXISTS tb_event_card (event_id varchar(10), fn_cd varchar(4), fr_dt varchar(8), to_dt varchar(8), PRIMARY KEY (event_id, fn_cd));

-- 거래
CREATE TABLE IF NOT EXISTS tb_card_trans (tid varchar(30) PRIMARY KEY, mid varchar(10), mall_user_id varchar(30), amt bigint);
CREATE TABLE IF NOT EXISTS tb_bank_trans (tid varchar(30) PRIMARY KEY, mid varchar(10), amt bigint);
CREATE TABLE IF NOT EXISTS tb_cellphone_trans (tid varchar(30) PRIMARY KEY, mid varchar(10), amt bigint);
CREATE TABLE IF NOT EXISTS tb_vacct_trans (tid varchar(30) PRIMARY KEY, vtid varchar(30), mid varchar(10), amt bigint);
CREATE TABLE IF NOT EXISTS tb_cp_trans (tid varchar(30) PRIMARY KEY, mid varchar(10), amt bigint);
CREATE TABLE IF NOT EXISTS tb_escrow_trans (tid varchar(30) PRIMARY KEY, mid varchar(10), amt bigint);
CREATE TABLE IF NOT EXISTS tb_trans_req (tid varchar(30) PRIMARY KEY, mid varchar(10), moid varchar(64));
CREATE TABLE IF NOT EXISTS tb_rcpt_trans (tid varchar(30) PRIMARY KEY, org_tid varchar(30), amt bigint);
CREATE TABLE IF NOT EXISTS tb_cash_issue_trans (tid varchar(30) PRIMARY KEY, org_tid varchar(30), amt bigint);
CREATE TABLE IF NOT EXISTS tb_payreq_trans (rid varchar(30) PRIMARY KEY, tid varchar(30), mid varchar(10), amt bigint);
CREATE TABLE IF NOT EXISTS tb_channel_temp (moid varchar(64) PRIMARY KEY, channel_type varchar(2));
CREATE TABLE IF NOT EXISTS tb_cellphone_auth (tid varchar(30) PRIMARY KEY, phone_no varchar(20));
CREATE TABLE IF NOT EXISTS tb_isp_auth (tid varchar(30) PRIMARY KEY, auth_data varchar(1000));
CREATE TABLE IF NOT EXISTS tb_visa_auth (tid varchar(30) PRIMARY KEY, auth_data varchar(1000));
CREATE TABLE IF NOT EXISTS tb_ilk_auth (tid varchar(30) PRIMARY KEY, auth_data varchar(1000));
CREATE TABLE IF NOT EXISTS tb_eg_device_info (n_member varchar(20) PRIMARY KEY, device_id varchar(200));
CREATE TABLE IF NOT EXISTS tb_eg_push_goji (n_member varchar(20), push_msg varchar(1000));

-- 코드
CREATE TABLE IF NOT EXISTS tb_code (code_cl varchar(10), code1 varchar(20), desc1 varchar(200), order_no integer, PRIMARY KEY (code_cl, code1));
CREATE TABLE IF NOT EXISTS tb_global_mapping (code_cl varchar(10), code1 varchar(20), desc1 varchar(200), PRIMARY KEY (code_cl, code1));
CREATE TABLE IF NOT EXISTS tb_day (day varchar(8) PRIMARY KEY, holiday_yn varchar(1));
CREATE TABLE IF NOT EXISTS tb_vbank_info (fn_cd varchar(4) PRIMARY KEY, fn_nm varchar(50));
CREATE TABLE IF NOT EXISTS tb_bank_info (bank_cd varchar(4) PRIMARY KEY, bank_nm varchar(50));
CREATE TABLE IF NOT EXISTS tb_key_in_cl (fn_cd varchar(4) PRIMARY KEY, key_in_cl varchar(2));
CREATE TABLE IF NOT EXISTS tb_banner (banner_id varchar(10) PRIMARY KEY, position varchar(10), banner_url varchar(200));
CREATE TABLE IF NOT EXISTS tb_mail_template (id varchar(20) PRIMARY KEY, title varchar(200), body text);

-- TID 끝 4자리, 상품권 거래번호 끝 5자리
CREATE SEQUENCE IF NOT EXISTS seq_tid MINVALUE 1 MAXVALUE 9999 CYCLE;
CREATE SEQUENCE IF NOT EXISTS seq_gift_tr MINVALUE 1 MAXVALUE 99999 CYCLE;
