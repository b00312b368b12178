/*
 * Builds a process-wide registry of named PG server contexts that use the DocumentManager message
 * layout. getInstance creates the single instance, and its constructor runs init. init reads the
 * file named by the xpg.client system property, or else the /xpgclient.properties classpath
 * resource, and merges in Config entries under the same xpgclient. prefix that NWPGClient reads.
 * Each name in xpgclient.servers becomes a PGClientContext in contextList. getConnection and
 * getConext look contexts up by name, and the static shutdown closes every context and resets the
 * instance.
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
public class PGClient implements PGClientConstants{
	private static Logger logger = LoggerFactory.getLogger(PGClient.class);
	
	private static final String XPG_CLIENT_DOT = "xpgclient.";
	private static final String XPG_CLIENT_SERVERS = "xpgclient.servers";
	private static final String XPG_CLIENT_SERVER = "xpgclient.server";
	private static final String XPG_SUFFIX_HOST = "host";
	private static final String XPG_SUFFIX_PORT = "port";
	private static final String XPG_SUFFIX_RATE = "rate";
	
	private Hashtable<String, PGClientContext> contextList = new Hashtable<String, PGClientContext>();
	
	private static PGClient instance = null;
	
	private PGClient() {
		// Set before init runs. Because init swallows every exception, a client is returned even
		// if no context was configured.
		instance = this;
		init();
	}
	
	/**
	 * 
	 * <pre>
	 * PG 클라이언트 클래스의 인스턴스 생성 메소드
	 * </pre>
	 * 
	 * @return PGClient 인스턴스
	 */
	public synchronized static PGClient getInstance() {
		if(instance == null) {
			synchronized(PGClient.class) {
				new PGClient();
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
			// An empty or unset property falls back to the classpath resource, which resolves from
			// the classpath root because of its leading slash.
			String xpgClient = System.getProperty(XPG_CLIENT_CONFIG_PARAM);
			if( StringUtils.isNotEmpty(xpgClient) ) {
				logger.debug("XPGClient Config: {}",  xpgClient);
				is = new FileInputStream(xpgClient);
			} else {
				logger.debug("XPGClient Config: {}",  XPG_CLIENT_CONFIG_RESOURCE);
				is = PGClient.class.getResourceAsStream(XPG_CLIENT_CONFIG_RESOURCE);
			}
			
			Properties prop = new Properties();
			// A missing resource leaves is null; Properties.load then throws NullPointerException
			// into the outer catch, so contextList stays empty.
			prop.load(is);
			logger.debug("Configure Properties", prop);
			if( Config.getInstance() != null ) {
				logger.debug("Merge Config Properties");
				// Config entries with the xpgclient. prefix override file entries with the same
				// key.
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
			// A missing server list makes split return null and sends control to the outer catch.
			// Names are split on commas without trimming.
			String[] svrns = StringUtils.split(servers, ',');
			for( int i = 0; i < svrns.length; i++) {
				String name = svrns[i];
				// Per-name try: a failing server name is only left out of contextList.
				try {
					logger.debug("name: {}", name);
					// Each sub-name is the segment between xpgclient.server.<name>. and .host in a
					// key. For example, xpgclient.server.main.n1.host gives n1.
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
					 	// A null or non-numeric port or rate throws NumberFormatException, and the
					 	// whole server name is left out.
					 	socketInfos[x].setSocketAddress(new InetSocketAddress(host, Integer.parseInt(port)));
					 	socketInfos[x].setRate(Integer.parseInt(rate));
					 	socketInfos[x].setConnectTimeout(SOCKET_CONNECT_TIME_OUT);
					 	socketInfos[x].setSoTimeout(SOCKET_SO_TIME_OUT);
					 	socketInfos[x].setReuseAddress(true);
					}
					
					String document = prop.getProperty(XPG_CLIENT_SERVER+"."+name+"."+"document");
					logger.debug("document: {}", document);
					// The document property must name a classpath resource, and
					// PGClientContext.init parses it into the message layout.
					InputStream in = PGClient.class.getResourceAsStream(document);
					if( in == null ) throw new Exception("Not Found Stram:"+document);

					PGClientContext context = new PGClientContext(name, socketInfos);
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
		// An empty list comes back for null or empty inputs. Matching ignores case, and the order
		// follows the properties' key iteration, not the file.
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
				// Removes the prefix and suffix by their lengths. A 22-character prefix plus the
				// 5-character .host on a 29-character key leaves substring(22, 24).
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
		// Exceptions from each context's shutdown are ignored so the others still run. Nulling
		// instance lets a later getInstance rebuild from configuration.
		if(instance != null) {
			Iterator<Map.Entry<String, PGClientContext>> it = instance.contextList.entrySet().iterator();
			Map.Entry<String, PGClientContext> entry = null;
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
	 * @return PGClientContext 
	 */
	public synchronized PGClientContext getConext(String name) {
		return contextList.get(name);
	}
	
	/**
	 * 
	 * <pre>
	 * PG 커넥션 반환 메소드
	 * </pre>
	 * 
	 * @param name 컨텐스트 명
	 * @return PGConnection
	 * @throws Exception
	 */
	public synchronized PGConnection getConnection(String name) throws Exception {
		// A name missing from contextList makes this throw NullPointerException. The caller must
		// close the returned PGConnection.
		return contextList.get(name).getConnection();
	}
}
