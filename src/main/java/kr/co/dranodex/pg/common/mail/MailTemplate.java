package kr.co.dranodex.pg.common.mail;

/**
 * 메일 템플릿 (dranodex.pg.common.mail.select.by_id 결과)
 */
public class MailTemplate {
	private String id = null;
	private String title = null;
	private String body = null;
	private String cashDate = null;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getCashDate() {
		return cashDate;
	}

	public void setCashDate(String cashDate) {
		this.cashDate = cashDate;
	}
}
