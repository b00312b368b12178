/*
 * Holds one mail template's id, title, body and cacheDate, each a String that stays null until
 * set.
 */
package kr.co.dranodex.pg.common.mail;

/**
 * 메일 템플릿 (dranodex.pg.common.mail.select.by_id 결과)
 */
public class MailTemplate {
	private String id = null;
	private String title = null;
	private String body = null;
	/**
	 * Kept as text; nothing in this class parses or compares it.
	 */
	private String cacheDate = null;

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

	public String getCacheDate() {
		return cacheDate;
	}

	public void setCacheDate(String cacheDate) {
		this.cacheDate = cacheDate;
	}
}
