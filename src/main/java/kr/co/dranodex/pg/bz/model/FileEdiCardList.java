/*
 * Holds one DATA record of a card settlement file as plain fields that outside code fills through
 * setters and reads back only as text through toString. Nineteen fields are String and three
 * amounts are long, so an unset String prints as "null" while an unset amount prints as 0. No
 * setter trims, checks or converts its argument, so whatever the caller parsed is stored as given.
 */
package kr.co.dranodex.pg.bz.model;

/**
 * 카드 정산파일 DATA 레코드
 */
public class FileEdiCardList {
	private String record_type;
	private String batch_type;
	private String record_no;
	private String level_type;
	private String card_no;
	private String expire_dt;
	private String cvv;
	private String tr_dt;
	private String app_dt;
	private String app_no;
	private String currency_code;
	private String currency_index;
	/**
	 * The three amounts are primitive long, so they can never be null and read 0 until set; a
	 * caller must turn the record text into a number before calling the setter.
	 */
	private long original_amt;
	private long svs_amt;
	private long goods_amt;
	private String instiment_mon;
	private String rcpt_submall;
	private String submall_nm;
	private String tid;
	private String app_co;
	private String moid;
	private String filler;

	public void setRecord_type(String record_type) {
		this.record_type = record_type;
	}

	public void setBatch_type(String batch_type) {
		this.batch_type = batch_type;
	}

	public void setRecord_no(String record_no) {
		this.record_no = record_no;
	}

	public void setLevel_type(String level_type) {
		this.level_type = level_type;
	}

	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}

	public void setExpire_dt(String expire_dt) {
		this.expire_dt = expire_dt;
	}

	public void setCvv(String cvv) {
		this.cvv = cvv;
	}

	public void setTr_dt(String tr_dt) {
		this.tr_dt = tr_dt;
	}

	public void setApp_dt(String app_dt) {
		this.app_dt = app_dt;
	}

	public void setApp_no(String app_no) {
		this.app_no = app_no;
	}

	public void setCurrency_code(String currency_code) {
		this.currency_code = currency_code;
	}

	public void setCurrency_index(String currency_index) {
		this.currency_index = currency_index;
	}

	public void setOriginal_amt(long original_amt) {
		this.original_amt = original_amt;
	}

	public void setSvs_amt(long svs_amt) {
		this.svs_amt = svs_amt;
	}

	public void setGoods_amt(long goods_amt) {
		this.goods_amt = goods_amt;
	}

	public void setInstiment_mon(String instiment_mon) {
		this.instiment_mon = instiment_mon;
	}

	public void setRcpt_submall(String rcpt_submall) {
		this.rcpt_submall = rcpt_submall;
	}

	public void setSubmall_nm(String submall_nm) {
		this.submall_nm = submall_nm;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public void setApp_co(String app_co) {
		this.app_co = app_co;
	}

	public void setMoid(String moid) {
		this.moid = moid;
	}

	public void setFiller(String filler) {
		this.filler = filler;
	}

	@Override
	public String toString() {
		// Prints every field in declaration order as name=value joined by commas, so a fresh
		// object starts "FileEdiCardList[record_type=null,batch_type=null" and later shows
		// original_amt=0; a new field appears in logs only if it is added here by hand.
		return "FileEdiCardList["
			+ "record_type=" + record_type
			+ ",batch_type=" + batch_type
			+ ",record_no=" + record_no
			+ ",level_type=" + level_type
			+ ",card_no=" + card_no
			+ ",expire_dt=" + expire_dt
			+ ",cvv=" + cvv
			+ ",tr_dt=" + tr_dt
			+ ",app_dt=" + app_dt
			+ ",app_no=" + app_no
			+ ",currency_code=" + currency_code
			+ ",currency_index=" + currency_index
			+ ",original_amt=" + original_amt
			+ ",svs_amt=" + svs_amt
			+ ",goods_amt=" + goods_amt
			+ ",instiment_mon=" + instiment_mon
			+ ",rcpt_submall=" + rcpt_submall
			+ ",submall_nm=" + submall_nm
			+ ",tid=" + tid
			+ ",app_co=" + app_co
			+ ",moid=" + moid
			+ ",filler=" + filler
			+ "]";
	}
}
