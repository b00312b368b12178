/*
 * Holds one outgoing mail's subject, body and recipient address and name; MailSendBean.doSendMail
 * reads all four and sendMailPayType fills the recipient from the order data.
 */
package kr.co.dranodex.pg.common.mail;

/**
 * 발송 메일
 */
public class MailMessage {
	/**
	 * All four fields stay null until set.
	 */
	private String subject = null;
	private String content = null;
	private String toAddr = null;
	private String toName = null;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getToAddr() {
		return toAddr;
	}

	public void setToAddr(String toAddr) {
		this.toAddr = toAddr;
	}

	public String getToName() {
		return toName;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}
}
