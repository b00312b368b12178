/*
 * Sends plain-text mail over SMTP using a host, port and sender address read once from Config in
 * the constructor. doSendMail builds a fresh mail session for each message, sets the sender, one
 * recipient, subject and body, and sends it synchronously. sendMailPayType first lets the template
 * manager fill the message from a template and the box, then sets the recipient from the box and
 * sends.
 */
package kr.co.dranodex.pg.common.mail;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import kr.co.dranodex.pg.common.Config;
import kr.co.dranodex.pg.document.Box;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SMTP 메일 발송 (mail.smtp.host, mail.smtp.port, mail.sender)
 */
public class MailSendBean {
	private static final Logger logger = LoggerFactory.getLogger(MailSendBean.class);

	private String host = null;
	private String port = null;
	private String sender = null;

	public MailSendBean(Config config) {
		this.host = config.getString("mail.smtp.host");
		this.port = config.getString("mail.smtp.port");
		this.sender = config.getString("mail.sender");
	}

	public void doSendMail(MailMessage mail) throws Exception {
		// A new Session is built per call from the stored host and port; nothing is cached between
		// sends.
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		Session session = Session.getInstance(props);
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(sender));
		// The display name is encoded as UTF-8 so non-ASCII names survive in the header.
		message.setRecipient(Message.RecipientType.TO, new InternetAddress(mail.getToAddr(), mail.getToName(), "UTF-8"));
		message.setSubject(mail.getSubject(), "UTF-8");
		message.setText(mail.getContent(), "UTF-8");
		Transport.send(message);
		logger.info("Mail Send:{}", mail.getToAddr());
	}

	/**
	 * 템플릿을 box 값으로 병합하여 box 의 ord_email / ord_nm 에게 발송한다.
	 */
	public void sendMailPayType(SqlMapClient client, String templateId, Box box) throws Exception {
		// The recipient is set after the merge, so the box's ord_email and ord_nm decide where the
		// mail goes.
		MailMessage mail = new MailMessage();
		MailTemplateManager.getInstance().mergeMail(client, templateId, mail, box);
		mail.setToAddr(box.getString("ord_email"));
		mail.setToName(box.getString("ord_nm"));
		// Any failure in merging or sending propagates to the caller; nothing is caught here.
		doSendMail(mail);
	}
}
