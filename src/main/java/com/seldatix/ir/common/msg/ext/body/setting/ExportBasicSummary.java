/*
 * Gathers the engine-wide part of an export into one serializable body: the home and version
 * strings plus three nested holders. ExportRdbmsInfo describes the database connection,
 * ExportServerInfo one engine server with its thread and cache sizes, and ExportJdbcInfo one JDBC
 * source. The outer object keeps one database holder and an array of each of the other two. Every
 * nested value is a final String set only by its constructor, so a summary is built bottom-up: the
 * nested holders first, then the outer constructor.
 */
package com.seldatix.ir.common.msg.ext.body.setting;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.io.Serializable;

/**
 * The engine part of an export summary: home, version, its database, its servers, the JDBC sources it collects from.
 */
public class ExportBasicSummary extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String home;
	private String version;
	private ExportRdbmsInfo rdbmsInfo;
	private ExportServerInfo[] serverInfos;
	private ExportJdbcInfo[] jdbcInfos;

	/**
	 * Leaves every part null, so readers of such a body get null arrays rather than empty ones.
	 */
	public ExportBasicSummary() {
	}

	public ExportBasicSummary(String home, String version, ExportRdbmsInfo rdbmsInfo, ExportServerInfo[] serverInfos,
			ExportJdbcInfo[] jdbcInfos) {
		this.home = home;
		this.version = version;
		this.rdbmsInfo = rdbmsInfo;
		this.serverInfos = serverInfos;
		this.jdbcInfos = jdbcInfos;
	}

	public String getHome() {
		return home;
	}

	public String getVersion() {
		return version;
	}

	public ExportRdbmsInfo getRdbmsInfo() {
		return rdbmsInfo;
	}

	public ExportServerInfo[] getServerInfos() {
		return serverInfos;
	}

	public ExportJdbcInfo[] getJdbcInfos() {
		return jdbcInfos;
	}

	/**
	 * All four fields are final and set only here, so an instance cannot change once built; it
	 * serializes through Serializable rather than FieldTransmitable.
	 */
	public static class ExportRdbmsInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String prefix;
		private final String userId;
		private final String password;
		private final String url;

		public ExportRdbmsInfo(String prefix, String userId, String password, String url) {
			this.prefix = prefix;
			this.userId = userId;
			this.password = password;
			this.url = url;
		}

		public String getPrefix() {
			return prefix;
		}

		public String getUserId() {
			return userId;
		}

		public String getPassword() {
			return password;
		}

		public String getUrl() {
			return url;
		}
	}

	/**
	 * One engine server as exported. Every value is kept as a String, including numeric-looking
	 * ones such as port and the thread and cache sizes, so no parsing or range check happens here.
	 */
	public static class ExportServerInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String name;
		private final String ip;
		private final String port;
		private final String threadMin;
		private final String threadMax;
		private final String businessBufferSize;
		private final String workCacheSize;
		private final String searchCacheSize;
		private final String searchCacheResultSize;

		public ExportServerInfo(String name, String ip, String port, String threadMin, String threadMax, String businessBufferSize,
				String workCacheSize, String searchCacheSize, String searchCacheResultSize) {
			this.name = name;
			this.ip = ip;
			this.port = port;
			this.threadMin = threadMin;
			this.threadMax = threadMax;
			this.businessBufferSize = businessBufferSize;
			this.workCacheSize = workCacheSize;
			this.searchCacheSize = searchCacheSize;
			this.searchCacheResultSize = searchCacheResultSize;
		}

		public String getName() {
			return name;
		}

		public String getIp() {
			return ip;
		}

		public String getPort() {
			return port;
		}

		public String getThreadMin() {
			return threadMin;
		}

		public String getThreadMax() {
			return threadMax;
		}

		public String getBusinessBufferSize() {
			return businessBufferSize;
		}

		public String getWorkCacheSize() {
			return workCacheSize;
		}

		public String getSearchCacheSize() {
			return searchCacheSize;
		}

		public String getSearchCacheResultSize() {
			return searchCacheResultSize;
		}
	}

	/**
	 * One JDBC source the engine collects from, held as six final Strings; like the other nested
	 * holders, it needs every value at construction and has no setters.
	 */
	public static class ExportJdbcInfo implements Serializable {
		private static final long serialVersionUID = 1L;

		private final String id;
		private final String desc;
		private final String driver;
		private final String url;
		private final String userId;
		private final String password;

		public ExportJdbcInfo(String id, String desc, String driver, String url, String userId, String password) {
			this.id = id;
			this.desc = desc;
			this.driver = driver;
			this.url = url;
			this.userId = userId;
			this.password = password;
		}

		public String getId() {
			return id;
		}

		public String getDesc() {
			return desc;
		}

		public String getDriver() {
			return driver;
		}

		public String getUrl() {
			return url;
		}

		public String getUserId() {
			return userId;
		}

		public String getPassword() {
			return password;
		}
	}
}
