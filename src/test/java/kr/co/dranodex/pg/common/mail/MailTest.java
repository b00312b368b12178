/*
 * Runs the mail layer against a GreenMail SMTP server and the database reached through SqlMapMgr
 * and the jdbc.* keys of Config. setUp starts SMTP and upserts template T_PAY before every test,
 * so each test sees the same title and body whatever an earlier run left in the table. tearDown
 * stops the server so the next setUp can bind the same port again. The tests cover template
 * merging, the template cache, direct and template-based sends, and system notices sent as both
 * SMS and mail.
 */
package kr.co.dranodex.pg.common.mail;

import static org.junit.Assert.*;

import com.ibatis.sqlmap.client.SqlMapClient;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;

import javax.mail.internet.MimeMessage;

import kr.co.dranodex.pg.bz.bean.SystemNotiBean;
import kr.co.dranodex.pg.common.Config;
import kr.co.dranodex.pg.common.db.SqlMapMgr;
import kr.co.dranodex.pg.document.Box;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.SmsStandIn;

public class MailTest {
	private GreenMail greenMail;
	private SqlMapClient client;

	@Before
	public void setUp() throws Exception {
		// ServerSetupTest.SMTP listens on GreenMail's test port, so the SMTP settings in Config
		// must point there or none of the sends below would be received.
		greenMail = new GreenMail(ServerSetupTest.SMTP);
		greenMail.start();
		client = SqlMapMgr.getSqlMap();
		// The $ord_nm and $amt placeholders are filled from the Box keys of the same names, as
		// payer() supplies them.
		template("T_PAY", "결제 Paid $ord_nm", "Dear $ord_nm, amount $amt.");
	}

	@After
	public void tearDown() throws Exception {
		greenMail.stop();
	}

	/**
	 * Writes a template row over plain JDBC with an ON CONFLICT upsert: an existing id gets its
	 * title and body replaced, so two calls with one id leave only the second text in the table.
	 */
	private void template(String id, String title, String body) throws Exception {
		Config config = Config.getInstance();
		try (Connection conn = DriverManager.getConnection(config.getString("jdbc.url"), config.getString("jdbc.username"), config.getString("jdbc.password"));
				PreparedStatement ps = conn.prepareStatement("INSERT INTO tb_mail_template (id, title, body) VALUES (?, ?, ?) ON CONFLICT (id) DO UPDATE SET title = EXCLUDED.title, body = EXCLUDED.body")) {
			ps.setString(1, id);
			ps.setString(2, title);
			ps.setString(3, body);
			ps.executeUpdate();
		}
	}

	/**
	 * Keys match the T_PAY placeholders; ord_email is the address that sendMailPayType delivers
	 * to, as the SMTP assertions below show.
	 */
	private Box payer() {
		Box box = new Box();
		box.put("ord_nm", "Kim");
		box.put("ord_email", "kim@localhost");
		box.put("amt", "1000");
		return box;
	}

	@Test
	public void mergeMailFillsSubjectAndBodyAndUnknownIdThrows() throws Exception {
		MailMessage mail = new MailMessage();
		// Each $name in title and body is replaced by the Box value under that key: $ord_nm
		// becomes the payer name and $amt becomes 1000.
		MailTemplateManager.getInstance().mergeMail(client, "T_PAY", mail, payer());
		assertEquals("결제 Paid Kim", mail.getSubject());
		assertEquals("Dear Kim, amount 1000.", mail.getContent());
		try {
			// An id with no template row must raise an exception rather than leave the message
			// empty.
			MailTemplateManager.getInstance().mergeMail(client, "NO_SUCH", new MailMessage(), payer());
			fail();
		} catch (Exception expected) {
		}
	}

	@Test
	public void getTemplateServesTheDaysCacheWhenEnabled() throws Exception {
		// The cache applies only when mail.template.cash is "true", so this makes the test fail at
		// once on a configuration with caching off.
		assertEquals("true", Config.getInstance().getString("mail.template.cash"));
		template("T_CASH", "first", "b");
		MailTemplate first = MailTemplateManager.getInstance().getTemplate(client, "T_CASH");
		// The row changes after the first read, but the same MailTemplate object must come back,
		// still titled "first".
		template("T_CASH", "second", "b");
		assertSame(first, MailTemplateManager.getInstance().getTemplate(client, "T_CASH"));
		assertEquals("first", first.getTitle());
	}

	@Test
	public void sendMailAndPayTypeMailReachSmtp() throws Exception {
		MailMessage mail = new MailMessage();
		mail.setSubject("Hello");
		mail.setContent("Body text");
		mail.setToAddr("lee@localhost");
		mail.setToName("Lee");
		// doSendMail sends the fields exactly as set; sendMailPayType merges T_PAY with payer()
		// and sends the result to ord_email.
		new MailSendBean(Config.getInstance()).doSendMail(mail);
		new MailSendBean(Config.getInstance()).sendMailPayType(client, "T_PAY", payer());

		// The full address is passed as the domain, and each recipient must hold exactly one
		// message, which shows the two sends did not cross.
		MimeMessage[] got = greenMail.getReceivedMessagesForDomain("lee@localhost");
		assertEquals(1, got.length);
		assertEquals("Hello", got[0].getSubject());
		assertEquals("Body text", GreenMailUtil.getBody(got[0]));
		got = greenMail.getReceivedMessagesForDomain("kim@localhost");
		assertEquals(1, got.length);
		assertEquals("결제 Paid Kim", got[0].getSubject());
		assertEquals("Dear Kim, amount 1000.", GreenMailUtil.getBody(got[0]));
	}

	@Test
	public void systemNoticesMailAndTextEveryMember() throws Exception {
		// SmsStandIn listens on ports 8282 and 9302 only inside this block; two texts are
		// expected, matching the two members checked below.
		try (SmsStandIn sms = new SmsStandIn(8282, 9302)) {
			// Besides the SMS, this mails subject "Alert" with the text and the detail joined by a
			// blank line (CRLF CRLF), as the loop below asserts.
			SystemNotiBean.getInstance().doSystemSendMsg(client, "E0001", "Alert", "DB down", "host=db1");
			List<SmsStandIn.Message> texts = sms.received(2);
			assertEquals(2, texts.size());
			assertEquals("DB down", texts.get(0).text);
		}
		Box param = new Box();
		param.put("amt", "5");
		// T_PAY is merged once per member: param supplies amt 5, and ord_nm comes out as that
		// member's name.
		SystemNotiBean.getInstance().doSystemMonitorEmail(client, "Monitor", "E0001", "T_PAY", param);
		for (String[] member : new String[][] { { "admin@localhost", "System Admin" }, { "operator@localhost", "Operator" } }) {
			MimeMessage[] got = greenMail.getReceivedMessagesForDomain(member[0]);
			// Each member holds two messages in send order: the alert first and the merged
			// template second.
			assertEquals(2, got.length);
			assertEquals("Alert", got[0].getSubject());
			assertEquals("DB down\r\n\r\nhost=db1", GreenMailUtil.getBody(got[0]));
			assertEquals("결제 Paid " + member[1], got[1].getSubject());
			assertEquals("Dear " + member[1] + ", amount 5.", GreenMailUtil.getBody(got[1]));
		}
	}
}
