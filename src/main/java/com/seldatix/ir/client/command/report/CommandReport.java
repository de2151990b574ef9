/*
 * Serves statistical query, index and server reports through a local cache keyed by a constraint
 * built from the request arguments, plus a validity check sent through the AdminServerClient. Each
 * public getter builds its constraint and looks for a cached report and its time. It returns that
 * report only when isValid confirms the constraint and time; otherwise it builds the report from
 * the JDBC connection. A new report is stored and registered only when building it took longer
 * than CACHING_THRESHOLD. The getters share the lazily loaded cache Class fields and are
 * synchronized on the instance.
 */
package com.seldatix.ir.client.command.report;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.database.report.cache.Constraint;
import com.seldatix.ir.common.database.report.cache.IndexLogDbConstraint;
import com.seldatix.ir.common.database.report.cache.IndexReportCache;
import com.seldatix.ir.common.database.report.cache.ServerLogDbConstraint;
import com.seldatix.ir.common.database.report.cache.ServerReportCache;
import com.seldatix.ir.common.database.report.cache.StatisticalQueryLogDbConstraint;
import com.seldatix.ir.common.database.report.cache.StatisticalQueryReportCache;
import com.seldatix.ir.common.msg.ext.body.report.CacheKeyComponents;
import com.seldatix.ir.common.report.IndexReport;
import com.seldatix.ir.common.report.ServerReport;
import com.seldatix.ir.common.report.StatisticalQueryReport;
import com.seldatix.ir.util.msg.external.ExtRequest;
import com.seldatix.ir.util.msg.external.ExtResponse;
import com.seldatix.ir.util.msg.type.BooleanT;

import java.sql.Connection;
import java.sql.SQLException;

public class CommandReport {

	/**
	 * Compared against a difference of System.currentTimeMillis values, so this is 2,000,000 ms,
	 * about 33 minutes; a report built faster than that is returned without being cached or
	 * registered.
	 */
	private static final long		CACHING_THRESHOLD	= 2 * 1000 * 1000;

	final AdminServerClient			client;

	/**
	 * Loaded by name on first use and sent inside CacheKeyComponents; the field is static, so one
	 * loaded Class serves every instance.
	 */
	static Class statisticalQueryReportCacheClass;
	static Class indexReportCacheClass;
	static Class serverReportCacheClass;

	public CommandReport(AdminServerClient client) {
		this.client = client;
	}

	/**
	 * A cache hit needs three things: getTime must return a time, get must return a non-null
	 * report, and the server must confirm the constraint at that time. A miss on any of them falls
	 * through to a new query. Because the method holds the instance lock, a slow build here also
	 * blocks the other getters on the same object.
	 */
	public synchronized StatisticalQueryReport getStatisticalQueryReport(Connection conn, int periodType, long fromHour, long toHour, long firstRow, String[] server_id, String[] collection, String[][] session) throws SQLException {

		StatisticalQueryLogDbConstraint constraint = StatisticalQueryLogDbConstraint.of(collection, session, server_id, fromHour, toHour);

		long cacheTime = StatisticalQueryReportCache.getInstance().getTime(constraint);
		// Long.MIN_VALUE is the cache's sign that no time is stored for this constraint.
		if (cacheTime != Long.MIN_VALUE) {
			StatisticalQueryReport statisticalQueryReport = (StatisticalQueryReport) StatisticalQueryReportCache.getInstance().get(constraint);
			if (statisticalQueryReport != null) {
				Class clazz = statisticalQueryReportCacheClass;
				if (clazz == null) {
					String className = "com.seldatix.ir.common.database.report.cache.StatisticalQueryReportCache";
					try {
						clazz = Class.forName(className);
					}
					catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					statisticalQueryReportCacheClass = clazz;
				}
				// If the server refuses, cannot be reached or throws, the cached report is ignored
				// and rebuilt below.
				if (isValid(clazz, constraint, cacheTime)) return statisticalQueryReport;
			}
		}

		// Only the report constructor is timed, so the stored time is the moment the build
		// finished.
		long beforeTime = System.currentTimeMillis();
		StatisticalQueryReport statisticalQueryReport = new StatisticalQueryReport(conn, periodType, fromHour, toHour, firstRow, server_id, collection, session);
		long cachingTime = System.currentTimeMillis();
		long diff = cachingTime - beforeTime;
		if (diff > CACHING_THRESHOLD) {
			// The local put comes before registering, and both use the same cachingTime, so a
			// later isValid call sends exactly the time that was registered.
			StatisticalQueryReportCache.getInstance().put(constraint, statisticalQueryReport, cachingTime);
			Class clazz = statisticalQueryReportCacheClass;
			if (clazz == null) {
				String className = "com.seldatix.ir.common.database.report.cache.StatisticalQueryReportCache";
				try {
					clazz = Class.forName(className);
				}
				catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				statisticalQueryReportCacheClass = clazz;
			}
			register(clazz, constraint, cachingTime);
		}

		return statisticalQueryReport;
	}

	public synchronized IndexReport getIndexReport(Connection conn, int periodType, long fromHour, long toHour, long firstRow) throws SQLException {
		// Passes a null collection array to the full overload, which places it in the constraint
		// unchanged.
		return getIndexReport(conn, periodType, fromHour, toHour, firstRow, null);
	}

	public synchronized IndexReport getIndexReport(Connection conn, int periodType, long fromHour, long toHour, long firstRow, String[] collection) throws SQLException {

		IndexLogDbConstraint constraint = IndexLogDbConstraint.of(collection, fromHour, toHour);

		long cacheTime = IndexReportCache.getInstance().getTime(constraint);
		if (cacheTime != Long.MIN_VALUE) {
			IndexReport indexReport = (IndexReport) IndexReportCache.getInstance().get(constraint);
			if (indexReport != null) {
				Class clazz = indexReportCacheClass;
				if (clazz == null) {
					String className = "com.seldatix.ir.common.database.report.cache.IndexReportCache";
					try {
						clazz = Class.forName(className);
					}
					catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					indexReportCacheClass = clazz;
				}
				if (isValid(clazz, constraint, cacheTime)) return indexReport;
			}
		}

		long beforeTime = System.currentTimeMillis();
		IndexReport indexReport = new IndexReport(conn, periodType, fromHour, toHour, firstRow, collection);
		long cachingTime = System.currentTimeMillis();
		long diff = cachingTime - beforeTime;
		if (diff > CACHING_THRESHOLD) {
			IndexReportCache.getInstance().put(constraint, indexReport, cachingTime);
			Class clazz = indexReportCacheClass;
			if (clazz == null) {
				String className = "com.seldatix.ir.common.database.report.cache.IndexReportCache";
				try {
					clazz = Class.forName(className);
				}
				catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				indexReportCacheClass = clazz;
			}
			register(clazz, constraint, cachingTime);
		}

		return indexReport;
	}

	public synchronized ServerReport getServerReport(Connection conn, long fromHour, long toHour, long firstRow) throws SQLException {
		// The cast selects the String[] overload; a bare null would match both the String and
		// String[] overloads and not compile.
		return getServerReport(conn, fromHour, toHour, firstRow, (String[]) null);
	}

	public synchronized ServerReport getServerReport(Connection conn, long fromHour, long toHour, long firstRow, String server_id) throws SQLException {
		// Wraps the single id in a one-element array, so a null id becomes {null}, not a null
		// array.
		return getServerReport(conn, fromHour, toHour, firstRow, new String[] { server_id });
	}

	public synchronized ServerReport getServerReport(Connection conn, long fromHour, long toHour, long firstRow, String[] server_id) throws SQLException {

		ServerLogDbConstraint constraint = ServerLogDbConstraint.of(server_id, fromHour, toHour);

		long cacheTime = ServerReportCache.getInstance().getTime(constraint);
		if (cacheTime != Long.MIN_VALUE) {
			ServerReport serverReport = (ServerReport) ServerReportCache.getInstance().get(constraint);
			if (serverReport != null) {
				Class clazz = serverReportCacheClass;
				if (clazz == null) {
					String className = "com.seldatix.ir.common.database.report.cache.ServerReportCache";
					try {
						clazz = Class.forName(className);
					}
					catch (ClassNotFoundException e) {
						throw new NoClassDefFoundError(e.getMessage());
					}
					serverReportCacheClass = clazz;
				}
				if (isValid(clazz, constraint, cacheTime)) return serverReport;
			}
		}

		long beforeTime = System.currentTimeMillis();
		ServerReport serverReport = new ServerReport(conn, fromHour, toHour, firstRow, server_id);
		long cachingTime = System.currentTimeMillis();
		long diff = cachingTime - beforeTime;
		if (diff > CACHING_THRESHOLD) {
			ServerReportCache.getInstance().put(constraint, serverReport, cachingTime);
			Class clazz = serverReportCacheClass;
			if (clazz == null) {
				String className = "com.seldatix.ir.common.database.report.cache.ServerReportCache";
				try {
					clazz = Class.forName(className);
				}
				catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				serverReportCacheClass = clazz;
			}
			register(clazz, constraint, cachingTime);
		}

		return serverReport;
	}

	/**
	 * Asks the server to confirm a cache key made of the cache class, the constraint and its
	 * stored time. Any failure counts as invalid: a null response, a negative error code, missing
	 * data, a false value, or an exception, which is swallowed without logging.
	 */
	private boolean isValid(Class clazz, Constraint constraint, long timeOf) {
		try {
			ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.report.ExtMessageIsValidCacheConstraint", new CacheKeyComponents(clazz, constraint, timeOf));
			ExtResponse extResponse = client.invoke(extRequest);

			if (extResponse == null) return false;
			if (extResponse.getErrorCode() >= 0) {
				BooleanT isValid = (BooleanT) extResponse.getData();
				if (isValid != null && isValid.value) return true;
			}

		}
		catch (Exception e) {
		}
		return false;
	}

	/**
	 * Sends the same three-part key after a new entry is cached. Returns true only for a
	 * non-negative code with a true BooleanT. Any exception has its stack trace printed rather
	 * than being thrown.
	 */
	private boolean register(Class clazz, Constraint constraint, long timeOf) {
		try {
			ExtRequest extRequest = new ExtRequest("com.seldatix.ir.server.msg.management.report.ExtMessageRegisterCacheConstraint", new CacheKeyComponents(clazz, constraint, timeOf));
			ExtResponse extResponse = client.invoke(extRequest);

			if (extResponse == null) return false;
			if (extResponse.getErrorCode() >= 0) {
				BooleanT isValid = (BooleanT) extResponse.getData();
				if (isValid != null && isValid.value) return true;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

}
