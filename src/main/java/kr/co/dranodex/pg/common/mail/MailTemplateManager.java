/*
 * Fills an outgoing mail's subject and body by running Velocity over a mail template looked up by
 * id, with a caller's Box backing the Velocity context. getInstance builds the one shared manager,
 * whose init reads whether caching is on and sets up the EUC-KR Velocity engine. mergeMail then
 * calls getTemplate, which serves a template from the in-memory Hashtable if it was loaded on the
 * current day and otherwise queries it through iBATIS. Both public methods are synchronized on the
 * manager, so merges and cache updates run one at a time.
 */
package kr.co.dranodex.pg.common.mail;

import com.ibatis.sqlmap.client.SqlMapClient;

import java.io.StringWriter;
import java.util.Hashtable;

import kr.co.dranodex.pg.common.Config;
import kr.co.dranodex.pg.common.TimeUtils;
import kr.co.dranodex.pg.document.Box;

import org.apache.commons.lang.StringUtils;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MailTemplateManager {

	private static final Logger vlogger = LoggerFactory.getLogger("org.apache.velocity.xpg");
	
	private static final Logger logger = LoggerFactory.getLogger(MailTemplateManager.class);	
	
	/**
	 * Set only by init, after the engine initializes; if init fails it stays null and getInstance
	 * returns null.
	 */
	public static MailTemplateManager instance = null;
	
	private VelocityEngine velocityEngine = new VelocityEngine();
	
	private Hashtable<String, MailTemplate> cacheTemplate = new Hashtable<String, MailTemplate>();
	
	/**
	 * True only when the property is exactly the string "true"; a missing property leaves it
	 * false, so every lookup goes to the database.
	 */
	private boolean cacheCheck = false;

	private MailTemplateManager() {
		init();
	}

	public static MailTemplateManager getInstance() {
		if (instance == null) {
			synchronized (MailTemplateManager.class) {
				new MailTemplateManager();
			}
		}
		
		return instance;
	}
	
	private void init() {
		try {
			String tc = Config.getInstance().getProperty("mail.template.cash");
			if (StringUtils.equals(tc, "true")) {
				cacheCheck = true;
			}
			velocityEngine.setProperty("runtime.log.logsystem.class", "org.apache.velocity.runtime.log.Log4JLogChute");  
			velocityEngine.setProperty("runtime.log.logsystem.log4j.logger", vlogger.getName());
			velocityEngine.setProperty("ISO-8859-1", "EUC-KR");
	        velocityEngine.setProperty("input.encoding", "EUC-KR"); 
	        velocityEngine.setProperty("output.encoding", "EUC-KR");
			velocityEngine.init();
			instance = this;
		} catch (Exception ex) {
			logger.error("Velocity Init Error", ex);
		}
	}
	
	public synchronized void mergeMail(SqlMapClient client, String id, MailMessage mail, Box box) throws Exception {
		try {
			// A missing template comes back null, so the getTitle call below throws; the catch
			// logs the exception and rethrows it.
			MailTemplate mailTemplate = getTemplate(client, id);
			VelocityContext context = new VelocityContext(box);
			StringWriter title = new StringWriter();
			velocityEngine.evaluate(context, title, "title", new String(mailTemplate.getTitle().getBytes("euc-kr"),"euc-kr"));
			title.flush();
			mail.setSubject(title.toString());
			title.close();

			StringWriter body = new StringWriter();
			velocityEngine.evaluate(context, body, "body", mailTemplate.getBody());
			body.flush();
			mail.setContent(body.toString());
			body.close();
		} catch (Exception ex) {
			logger.error("Merge Error", ex);
			throw ex;
		}
	}
	
	public synchronized MailTemplate getTemplate(SqlMapClient client, String id) throws Exception {
		MailTemplate mailTemplate = null;
		// 메모리에서 가지고 있으면 날짜 비교 후 메모리에서 읽는다.
		if (cacheCheck && cacheTemplate.containsKey(id)) {
			mailTemplate = cacheTemplate.get(id);
			if (mailTemplate.getCacheDate().equals(TimeUtils.getyyyyMMdd())) {
				return mailTemplate;
			} else {
				cacheTemplate.remove(id);
				mailTemplate = null;
			}
		}
		
		// DB에서 읽어와서 메모리로 업로딩한다.
		Box box = new Box();
		box.put("id", id);
		mailTemplate = (MailTemplate)client.queryForObject("dranodex.pg.common.mail.select.by_id", box);
		if (mailTemplate != null) {
			mailTemplate.setCacheDate(TimeUtils.getyyyyMMdd());
			cacheTemplate.put(mailTemplate.getId(), mailTemplate);
		}
		
		return mailTemplate;
	}
}
