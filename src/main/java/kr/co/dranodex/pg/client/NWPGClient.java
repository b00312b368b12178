/*
 * Builds a process-wide registry of named PG server contexts from properties and hands out
 * connections by name. getInstance creates the single instance, and its constructor runs init.
 * init loads the file named by the new_xpg.client system property, or else the
 * /new_xpgclient.properties classpath resource, and lays Config entries whose keys start with
 * xpgclient. over it. It then builds one NWPGClientContext per name in xpgclient.servers and
 * stores it in contextList. getConnection and getConext look contexts up by that name, and the
 * static shutdown closes them all and clears the instance.
 */
package kr.co.dranodex.pg.client;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kr.co.dranodex.pg.common.Config;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * <pre>
 * PG 클라이언트 클래스
 * </pre>
 */
public class NWPGClient implements PGClientConstants{
	private static Logger logger = LoggerFactory.getLogger(NWPGClient.class);
	
	private static final String XPG_CLIENT_DOT = "xpgclient.";
	private static final String XPG_CLIENT_SERVERS = "xpgclient.servers";
	private static final String XPG_CLIENT_SERVER = "xpgclient.server";
	private static final String XPG_SUFFIX_HOST = "host";
	private static final String XPG_SUFFIX_PORT = "port";
	private static final String XPG_SUFFIX_RATE = "rate";
	
	private Hashtable<String, NWPGClientContext> contextList = new Hashtable<String, NWPGClientContext>();
	
	private static NWPGClient instance = null;
	
	private NWPGClient() {
		// instance is assigned before init runs. Because init catches every exception,
		// construction always completes, so getInstance returns a client even when no context
		// could be built.
		instance = this;
		init();
	}
	
	/**
	 * 
	 * <pre>
	 * PG 클라이언트 클래스의 인스턴스 생성 메소드
	 * </pre>
	 * 
	 * @return NWPGClient 인스턴스
	 */
	public synchronized static NWPGClient getInstance() {
		if(instance == null) {
			synchronized(NWPGClient.class) {
				new NWPGClient();
			}
		}
		return instance;
	}
	
	/**
	 * 
	 * <pre>
	 * PG 클라이언트 클래스 초기화 메소드
	 * </pre>
	 * 
	 */
	public void init() {
		InputStream is = null;
		try {
			logger.debug("init");
			// An explicit file path from the system property wins. An empty or absent value falls
			// back to the classpath resource, which resolves from the classpath root because its
			// name starts with a slash.
			String xpgClient = System.getProperty(NEW_XPG_CLIENT_CONFIG_PARAM);
			if( StringUtils.isNotEmpty(xpgClient) ) {
				logger.debug("XPGClient Config: {}",  xpgClient);
				is = new FileInputStream(xpgClient);
			} else {
				logger.debug("XPGClient Config: {}",  NEW_XPG_CLIENT_CONFIG_RESOURCE);
				is = PGClient.class.getResourceAsStream(NEW_XPG_CLIENT_CONFIG_RESOURCE);
			}
			
			Properties prop = new Properties();
			// If neither source exists, is is null and Properties.load throws
			// NullPointerException; the outer catch logs it and contextList stays empty.
			prop.load(is);
			logger.debug("Configure Properties", prop);
			if( Config.getInstance() != null ) {
				logger.debug("Merge Config Properties");
				// Config values replace file values with the same key, so a Config
				// xpgclient.servers overrides the file's server list.
				Iterator it =Config.getInstance().keySet().iterator();
				String key = null;
				while(it.hasNext()) {
					key = (String) it.next();
					if (key != null && key.startsWith(XPG_CLIENT_DOT)) {
						prop.put(key, Config.getInstance().get(key));
					}
				}
			}
			String servers = prop.getProperty(XPG_CLIENT_SERVERS);
			// StringUtils.split returns null when xpgclient.servers is missing, so the length
			// access below fails into the outer catch. Tokens are not trimmed, so "a, b" yields
			// the name " b".
			String[] svrns = StringUtils.split(servers, ',');
			for( int i = 0; i < svrns.length; i++) {
				String name = svrns[i];
				// Each server name is handled in its own try, so a bad entry drops only that name
				// from contextList.
				try {
					logger.debug("name: {}", name);
					// For name main, a key xpgclient.server.main.n1.host yields sub-name n1, and
					// n1's host, port and rate keys are read below.
					List<String> subNames = getSubNames(prop, XPG_CLIENT_SERVER+"."+name+".", "."+XPG_SUFFIX_HOST);
	
					logger.debug("subNames:{}", subNames.size());
					SocketInfo[] socketInfos = new SocketInfo[subNames.size()];
					String subName = null;
					String host, port, rate;
					for( int x = 0; x < subNames.size(); x++ ) {
						subName = subNames.get(x);
						logger.debug("subName:{}", subName);
						socketInfos[x] = new SocketInfo();
					 	host = prop.getProperty(XPG_CLIENT_SERVER+"."+name+"."+subName+"."+XPG_SUFFIX_HOST);
			            port = prop.getProperty(XPG_CLIENT_SERVER+"."+name+"."+subName+"."+XPG_SUFFIX_PORT);
					 	rate = prop.getProperty(XPG_CLIENT_SERVER+"."+name+"."+subName+"."+XPG_SUFFIX_RATE);
					 	logger.debug("host: {}", host);
					 	logger.debug("port: {}", port);
					 	logger.debug("rate: {}", rate);
					 	// A missing or non-numeric port or rate throws NumberFormatException,
					 	// which drops the whole server name and not just this sub-entry.
					 	socketInfos[x].setSocketAddress(new InetSocketAddress(host, Integer.parseInt(port)));
					 	socketInfos[x].setRate(Integer.parseInt(rate));
					 	socketInfos[x].setConnectTimeout(SOCKET_CONNECT_TIME_OUT);
					 	socketInfos[x].setSoTimeout(SOCKET_SO_TIME_OUT);
					 	socketInfos[x].setReuseAddress(true);
					}
					
					// The document key names a classpath resource that NWPGClientContext.init
					// parses; if the resource cannot be opened, this name is skipped.
					String document = prop.getProperty(XPG_CLIENT_SERVER+"."+name+"."+"document");
					logger.debug("document: {}", document);
					InputStream in = PGClient.class.getResourceAsStream(document);
					if( in == null ) throw new Exception("Not Found Stram:"+document);

					NWPGClientContext context = new NWPGClientContext(name, socketInfos);
					context.init(in);
					
					contextList.put(name, context);
				} catch( Exception ex ) {
					ex.printStackTrace();
					logger.error("XPG Client Configuration:"+name, ex);
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			logger.error("XPG Client Configuration Error", ex);
		} finally {
			if( is != null ) {
				try {
					is.close();
				} catch (IOException e) {}
			}
		}
	}
	/**
	 * 
	 * <pre>
	 * SocketInfo을 읽기 위한 SubName 리스트를 반환하는 메소드
	 * </pre>
	 * 
	 * @param props Property 객체
	 * @param targetName 기준명
	 * @param subName 부명
	 * @return 부명 리스트
	 */
	public List<String> getSubNames(Properties props,String targetName, String subName) {
		// Returns an empty list when any argument is null or empty. Prefix and suffix match
		// ignoring case, and results follow the properties' key iteration order, not file order.
		ArrayList<String> divValues = new ArrayList<String>();
		if( props == null || props.size() == 0 )
			return divValues;
		if( targetName == null || targetName.length() == 0 )
			return divValues;
		if( subName == null || subName.length() == 0 )
			return divValues;
		
		Iterator<Object> it = props.keySet().iterator();
		String key = null;
		Object obj = null;
		while( it.hasNext() ) {
			obj = it.next();
			if( obj == null )
				continue;
			key = obj.toString();
			
			if( key.toLowerCase().startsWith(targetName.toLowerCase())
					&& key.toLowerCase().endsWith(subName.toLowerCase()) ) {
				// Strips prefix and suffix by length: with target xpgclient.server.main. (22
				// chars) and suffix .host (5 chars), the key xpgclient.server.main.n1.host (29
				// chars) gives substring(22, 24), which is n1.
				String divValue = key.substring(targetName.length(), key.length() - subName.length());
				divValues.add(divValue);
			}
		}
		return divValues;
	}
	
	/**
	 * 
	 * <pre>
	 * 리소스 종료 메소드
	 * </pre>
	 * 
	 */
	public static void shutdown() {
		// Each context is shut down on its own and exceptions are swallowed, so one failure does
		// not stop the rest. Clearing instance makes the next getInstance reread configuration.
		if(instance != null) {
			Iterator<Map.Entry<String, NWPGClientContext>> it = instance.contextList.entrySet().iterator();
			Map.Entry<String, NWPGClientContext> entry = null;
			while(it.hasNext()) {
				entry = it.next();
				try {
					entry.getValue().shutdown();
				}catch(Exception ex) {}
			}
		}
		instance = null;
	}
	
	/**
	 * 
	 * <pre>
	 * 컨텍스트 반환 메소드
	 * </pre>
	 * 
	 * @param name 컨텐스트 명
	 * @return NWPGClientContext 
	 */
	public synchronized NWPGClientContext getConext(String name) {
		return contextList.get(name);
	}
	
	/**
	 * 
	 * <pre>
	 * PG 커넥션 반환 메소드
	 * </pre>
	 * 
	 * @param name 컨텐스트 명
	 * @return NWPGConnection
	 * @throws Exception
	 */
	public synchronized NWPGConnection getConnection(String name) throws Exception {
		// An unknown name gets null from contextList, so this throws NullPointerException. The
		// returned connection stays open until the caller closes it.
		return contextList.get(name).getConnection();
	}
}
