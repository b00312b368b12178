package kr.co.dranodex.pg.client;

public interface PGClientConstants {
	/**
	 * PG Client Configuration 파일의 전역변수 지정값
	 */
	public static final String XPG_CLIENT_CONFIG_PARAM = "xpg.client";
	
	/**
	 * PG Client Configuration 파일의 전역변수 지정값이 없을때 Default 리소스
	 */
	public static final String XPG_CLIENT_CONFIG_RESOURCE = "/xpgclient.properties";
	
	/**
	 * 소켓연결시 타임아웃
	 */
	public static final int SOCKET_CONNECT_TIME_OUT = 10000;
	
	/**
	 * 소켓통신시 타임아웃(송수신시 최대통신시간)
	 */
	public static final int SOCKET_SO_TIME_OUT = 30000;
	
	/**
	 * PGClient reads the xpg keys and NWPGClient reads these new_xpg keys. Each pair names a
	 * system property and its fallback classpath resource.
	 */
	public static final String NEW_XPG_CLIENT_CONFIG_PARAM = "new_xpg.client";
	public static final String NEW_XPG_CLIENT_CONFIG_RESOURCE = "/new_xpgclient.properties";
	

}
