/*
 * Runs SQL through JDBC prepared statements and wraps each fetched column in a typed value object,
 * while concrete subclasses supply the database's paging SQL, its leading-row skip count and its
 * validation SQL. Every fetch or update prepares a statement, binds typed parameters, logs the
 * bound SQL in debug mode, executes, and releases the statement and result set through
 * ConnectionFactory. The fetch methods look up the supporter matching the connection from a shared
 * static list of families and use its getDbColumnValue to pick a value wrapper for each column.
 * The properties object encodes SQL text and string-like parameters, and fetchItemsRealTime
 * returns a lazy Enumeration that keeps the cursor open until it runs out or fails.
 */
package com.seldatix.ir.util.rdbms.supporter;

import com.seldatix.ir.util.common.IrDebug;
import com.seldatix.ir.util.rdbms.ConnectionFactory;
import com.seldatix.ir.util.rdbms.LoggableStatement;
import com.seldatix.ir.util.rdbms.RdbmsProperties;
import com.seldatix.ir.util.rdbms.RdbmsPropertiesFactory;
import com.seldatix.ir.util.rdbms.column.fetch.RdbmsBinaryStreamColumnValue;
import com.seldatix.ir.util.rdbms.column.fetch.RdbmsCharStreamColumnValue;
import com.seldatix.ir.util.rdbms.column.fetch.RdbmsColumnValue;
import com.seldatix.ir.util.rdbms.column.fetch.RdbmsDateColumnValue;
import com.seldatix.ir.util.rdbms.column.fetch.RdbmsIntColumnValue;
import com.seldatix.ir.util.rdbms.column.fetch.RdbmsStringColumnValue;
import com.seldatix.ir.util.rdbms.column.parameter.RdbmsBinaryStreamColumnParameter;
import com.seldatix.ir.util.rdbms.column.parameter.RdbmsCharStreamColumnParameter;
import com.seldatix.ir.util.rdbms.column.parameter.RdbmsColumnParameter;
import com.seldatix.ir.util.rdbms.column.parameter.RdbmsDateColumnParameter;
import com.seldatix.ir.util.rdbms.column.parameter.RdbmsIntColumnParameter;
import com.seldatix.ir.util.rdbms.column.parameter.RdbmsLongColumnParameter;
import com.seldatix.ir.util.rdbms.column.parameter.RdbmsOffsetDateColumnParameter;
import com.seldatix.ir.util.rdbms.column.parameter.RdbmsRawParameter;
import com.seldatix.ir.util.rdbms.column.parameter.RdbmsStringColumnParameter;
import com.seldatix.ir.util.rdbms.driver.RdbmsDriver;
import com.seldatix.ir.util.rdbms.protocol.RdbmsGeneralQuery;
import com.seldatix.ir.util.rdbms.protocol.RdbmsPagingQuery;

import java.io.ByteArrayInputStream;
import java.io.CharArrayReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.NoSuchElementException;

public abstract class RdbmsSupporter {

	/**
	 * Decides whether this supporter fits a connection and supplies its text form.
	 */
	RdbmsDriver driver;
	/**
	 * Loaded once per instance and replaceable through setProperties; it encodes both SQL text and
	 * string-like parameters before they reach the driver.
	 */
	RdbmsProperties properties = RdbmsPropertiesFactory.load();

	public RdbmsSupporter(RdbmsDriver driver) {
		this.driver = driver;
	}

	public boolean match(Connection con) throws SQLException {
		return driver.match(con);
	}

	/// properties of JDBC
	public boolean isSqlServer() {
		return false;
	}

	/**
	 * Defaults that a database-specific subclass can override.
	 */
	public boolean isSubquerySupported() {
		return true;
	}

	public String getSubqueryAliasIndicator() {
		return "";
	}

	public String toString() {
		return driver.toString();
	}

	public boolean isBatchUpdatable() {
		return true;
	}

	/**
	 * Both branches encode the SQL the same way; in debug mode a LoggableStatement is built
	 * instead so that debugSQL can later read the bound query text.
	 */
	private PreparedStatement getPrepareStatement(Connection conn, String sql) throws SQLException {
		PreparedStatement pstmt;
		if (IrDebug.isDebug(RdbmsSupporter.class.getName())) {
			pstmt = new LoggableStatement(conn, properties.encode(sql));
		} else {
			pstmt = conn.prepareStatement(properties.encode(sql));
		}
		return pstmt;
	}

	/**
	 * The cast relies on getPrepareStatement having built a LoggableStatement under the same debug
	 * check.
	 */
	private void debugSQL(PreparedStatement pstmt) {
		if (IrDebug.isDebug(RdbmsSupporter.class.getName())) {
			LoggableStatement lstmt = (LoggableStatement) pstmt;
			IrDebug.debug(RdbmsSupporter.class.getName(), lstmt.getQueryString());
		}
	}

	/**
	 * Returns at most getScale rows, after dropping the first getRowSkip rows, as arrays of column
	 * values in the order of pquery.getColumns.
	 */
	public List fetchCriteria(Connection conn, RdbmsPagingQuery pquery) throws SQLException {
		List items = new ArrayList();

		String sql = generateCriteriaQuery(pquery);

		PreparedStatement pstmt = this.getPrepareStatement(conn, sql);
		this.setPreparedStatement(pstmt, pquery.getWhereSet());
		this.debugSQL(pstmt);
		ResultSet rs = pstmt.executeQuery();
		rs.setFetchSize(pquery.getScale());
		try {

			RdbmsColumnValue val = null;
			RdbmsSupporter ssp = createRdbmsSupporter(conn);

			// Example: with skip 2 and scale 10, result rows 1 and 2 are dropped, rows 3 to 12 are
			// kept, and the loop stops once the list holds 10 arrays.
			int skip = getRowSkip();
			while (rs.next()) {
				/// skip the leading rows
				if (skip != 0) {
					--skip;
					continue;
				}
				RdbmsColumnValue[] items_ = new RdbmsColumnValue[pquery.getColumns().length];
				for (int i = 0; i < items_.length; i++) {
					/// the requested column may carry an AS alias
					String column = pquery.getColumns()[i].toUpperCase();

					// The result-set column normally sits at i+1, but may sit one place further to
					// the right.
					int resultset_column_index = i + 1;
					String rs_column_name = rs.getMetaData().getColumnLabel(i + 1).toUpperCase();
					if (!column.equalsIgnoreCase(rs_column_name)) {

						int as_index = column.indexOf("AS");
						int rs_column_index = column.indexOf(rs_column_name);

						// Plain substring checks: for requested "A AS X" with label "X", "AS" sits
						// at index 2 before "X" at index 5, so index i+1 is kept; for requested
						// "A" with label "B" there is no "AS", so the label is re-read at i+2. At
						// most one shift is made per column.
						if (as_index < 0 || rs_column_index < 0 || as_index > rs_column_index) {
							resultset_column_index++;
							rs_column_name = rs.getMetaData().getColumnLabel(resultset_column_index).toUpperCase();
						}
					}

					int columnType = rs.getMetaData().getColumnType(resultset_column_index);

					// Uses the supporter matched to the connection, not necessarily this one, to
					// pick the wrapper for the column's JDBC type.
					val = ssp.getDbColumnValue(rs_column_name, resultset_column_index, columnType);
					val.set(rs);

					items_[i] = val;
				}
				items.add(items_);

				// The size is checked only after an add, so it is at least 1; a scale of 0 or
				// below never matches and every remaining row is read.
				if (pquery.getScale() == items.size()) {
					break;
				}
			}
		} finally {
			ConnectionFactory.release(rs, pstmt);
		}
		return items;
	}

	/**
	 * The array is sized from metadata before next() is called, so an empty result yields an array
	 * of nulls with one slot per column.
	 */
	public RdbmsColumnValue[] fetchItem(Connection conn, RdbmsGeneralQuery query) throws SQLException {
		/// return the first row;
		PreparedStatement pstmt = this.getPrepareStatement(conn, query.getSql());
		this.setPreparedStatement(pstmt, query.getParameters());

		this.debugSQL(pstmt);
		ResultSet rs = pstmt.executeQuery();

		RdbmsColumnValue[] items = new RdbmsColumnValue[rs.getMetaData().getColumnCount()];

		try {

			RdbmsColumnValue val = null;
			RdbmsSupporter ssp = createRdbmsSupporter(conn);

			if (rs.next()) {
				for (int i = 0; i < items.length; i++) {

					int column_index = i + 1;
					int columnType = rs.getMetaData().getColumnType(column_index);
					String columnName = rs.getMetaData().getColumnLabel(column_index);

					// The column label, which reflects any SQL alias, becomes the value's name;
					// positions are 1-based.
					val = ssp.getDbColumnValue(columnName, i + 1, columnType);
					val.set(rs);

					items[i] = val;
				}
			}
		} finally {
			ConnectionFactory.release(rs, pstmt);
		}
		return items;
	}

	/**
	 * Reads every row; an empty result gives an empty list. Preparing inside the try means the
	 * finally release runs whenever preparing, binding or reading throws.
	 */
	public List fetchItems(Connection conn, RdbmsGeneralQuery query) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		List items = new ArrayList();
		try {

			pstmt = this.getPrepareStatement(conn, query.getSql());
			this.setPreparedStatement(pstmt, query.getParameters());

			this.debugSQL(pstmt);
			rs = pstmt.executeQuery();

			RdbmsSupporter ssp = createRdbmsSupporter(conn);

			RdbmsColumnValue val = null;
			RdbmsColumnValue[] items_;

			int columnCount = rs.getMetaData().getColumnCount();
			int[] columntypes = new int[columnCount];
			String[] columnnames = new String[columnCount];

			// Column types and labels are read from metadata on the first row only and then reused
			// for every later row.
			if (rs.next()) {

				items_ = new RdbmsColumnValue[columnCount];
				for (int i = 0; i < items_.length; i++) {

					columntypes[i] = rs.getMetaData().getColumnType(i + 1);
					columnnames[i] = rs.getMetaData().getColumnLabel(i + 1);
					val = ssp.getDbColumnValue(columnnames[i], i + 1, columntypes[i]);
					val.set(rs);

					items_[i] = val;
				}
				items.add(items_);

				while (rs.next()) {
					items_ = new RdbmsColumnValue[columnCount];
					for (int i = 0; i < items_.length; i++) {

						val = ssp.getDbColumnValue(columnnames[i], i + 1, columntypes[i]);
						val.set(rs);

						items_[i] = val;
					}
					items.add(items_);
				}
			}
		} finally {
			ConnectionFactory.release(rs, pstmt);
		}
		return items;
	}

	@SuppressWarnings("unused")
	public Enumeration fetchItemsRealTime(Connection conn, RdbmsGeneralQuery query) throws SQLException {

		final PreparedStatement pstmt = this.getPrepareStatement(conn, query.getSql());
		this.setPreparedStatement(pstmt, query.getParameters());
		this.debugSQL(pstmt);

		final ResultSet rs = pstmt.executeQuery();
		final RdbmsSupporter ssp = createRdbmsSupporter(conn);

		final int columnCount = rs.getMetaData().getColumnCount();

		// The statement and result set stay open after return; they are released once the cursor
		// runs out or fails, or in finalize.
		return new Enumeration() {

			final ResultSet _rs = rs;
			final PreparedStatement _pstmt = pstmt;
			boolean error = false;
			// Set when hasMoreElements has already advanced the cursor, so the next nextElement
			// uses the current row instead of calling next() again; lastAnswer caches that result,
			// so repeated hasMoreElements calls do not skip rows.
			boolean flag = false;
			boolean lastAnswer = false;
			int columntypes[] = new int[columnCount];
			String columnnames[] = new String[columnCount];
			boolean checked = false;
			boolean closed = false;

			@Override
			public boolean hasMoreElements() {
				if (error) return false;
				if (flag) return lastAnswer;
				flag = true;
				try {
					lastAnswer = _rs.next();
					return lastAnswer;
				} catch (SQLException sqe) {
					error = true;
					close();
					return false;
				} finally {
					// Runs after the catch as well; close checks its closed flag, so a second call
					// does nothing.
					if (!lastAnswer) close();
				}
			}

			@Override
			public Object nextElement() {
				if (error) throw new NoSuchElementException();
				if (flag) flag = false;
				else try {
					boolean hasNext = _rs.next();
					if (!hasNext) {
						close();
						throw new NoSuchElementException();
					}
				} catch (SQLException sqe) {
					error = true;
					close();
					throw new NoSuchElementException();
				}

				RdbmsColumnValue[] items = new RdbmsColumnValue[columnCount];
				try {
					// Metadata is captured lazily, on the first element only.
					if (!checked) {
						for (int i = 0; i < items.length; i++) {
							columntypes[i] = rs.getMetaData().getColumnType(i + 1);
							columnnames[i] = rs.getMetaData().getColumnLabel(i + 1);
						}
						checked = true;
					}
					for (int i = 0; i < items.length; i++) {
						RdbmsColumnValue val = ssp.getDbColumnValue(columnnames[i], i + 1, columntypes[i]);
						val.set(rs);
						items[i] = val;
					}
					return items;
				} catch (SQLException sqe) {
					close();
					throw new NoSuchElementException();
				}
			}

			@Override
			protected void finalize() throws Throwable {
				try {
					close();
				} finally {
					super.finalize();
				}
			}

			// Guarded by closed, so the several close paths release resources once.
			private void close() {
				if (!closed) {
					ConnectionFactory.release(_rs, _pstmt);
					closed = true;
				}
			}
		};
	}

	/**
	 * 
	 * give a concrete query.
	 * 
	 * */
	public abstract String generateCriteriaQuery(RdbmsPagingQuery pquery);

	/**
	 * Number of leading result rows that fetchCriteria discards before it keeps any.
	 */
	public abstract int getRowSkip();

	/**
	 * Each parameter is bound at its own getIndex, not at its array position; a null array binds
	 * nothing. String, raw and character-stream values are encoded through properties, while
	 * numeric, date and binary values are bound as they are. The exception message counts i from
	 * 0.
	 */
	protected void setPreparedStatement(PreparedStatement pstmt, RdbmsColumnParameter[] whereSet) throws SQLException {

		if (whereSet == null) return;
		for (int i = 0; i < whereSet.length; i++) {
			Object obj = whereSet[i];
			if (obj instanceof RdbmsStringColumnParameter) {
				RdbmsStringColumnParameter scp = (RdbmsStringColumnParameter) obj;
				pstmt.setString(scp.getIndex(), properties.encode(scp.getValue()));
			} else if (obj instanceof RdbmsIntColumnParameter) {
				RdbmsIntColumnParameter icp = (RdbmsIntColumnParameter) obj;
				pstmt.setInt(icp.getIndex(), icp.getValue());
			} else if (obj instanceof RdbmsLongColumnParameter) {
				RdbmsLongColumnParameter lcp = (RdbmsLongColumnParameter) obj;
				pstmt.setLong(lcp.getIndex(), lcp.getValue());
			} else if (obj instanceof RdbmsDateColumnParameter) {
				RdbmsDateColumnParameter dcp = (RdbmsDateColumnParameter) obj;
				pstmt.setTimestamp(dcp.getIndex(), dcp.getValue());
			} else if (obj instanceof RdbmsBinaryStreamColumnParameter) {
				RdbmsBinaryStreamColumnParameter bcp = (RdbmsBinaryStreamColumnParameter) obj;
				// The stream length is the full byte-array length.
				pstmt.setBinaryStream(bcp.getIndex(), new ByteArrayInputStream(bcp.getValue()), bcp.getValue().length);
			} else if (obj instanceof RdbmsCharStreamColumnParameter) {
				RdbmsCharStreamColumnParameter ccp = (RdbmsCharStreamColumnParameter) obj;
				// The text is encoded before its length is taken, so the declared stream length
				// matches the encoded characters.
				char[] c_array = properties.encode(new String(ccp.getValue())).toCharArray();
				pstmt.setCharacterStream(ccp.getIndex(), new CharArrayReader(c_array), c_array.length);
			} else if (obj instanceof RdbmsRawParameter) {
				RdbmsRawParameter scp = (RdbmsRawParameter) obj;
				pstmt.setString(scp.getIndex(), properties.encode(scp.getValue()));
			} else if (obj instanceof RdbmsOffsetDateColumnParameter) {
				RdbmsOffsetDateColumnParameter dcp = (RdbmsOffsetDateColumnParameter) obj;
				pstmt.setTimestamp(dcp.getIndex(), dcp.getValue());
			} else {
				throw new IllegalArgumentException(i + "th argument is unknown type :[" + obj.getClass().getName() + "]");
			}
		}
	}

	/**
	 * Returns the driver's affected-row count. Only the statement is released; the caller keeps
	 * the connection.
	 */
	public int executeUpdate(Connection conn, RdbmsGeneralQuery query) throws SQLException {

		int result = -1;
		PreparedStatement pstmt = this.getPrepareStatement(conn, query.getSql());
		try {
			this.setPreparedStatement(pstmt, query.getParameters());
			this.debugSQL(pstmt);
			result = pstmt.executeUpdate();
		} finally {
			ConnectionFactory.release(pstmt);
		}

		return result;
	}

	public int executeUpdate(Connection conn, String sql) throws SQLException {
		// Passing null parameters makes setPreparedStatement bind nothing.
		RdbmsGeneralQuery query = new RdbmsGeneralQuery(sql, null);
		return this.executeUpdate(conn, query);
	}

	/**
	 * Floating, decimal and BIGINT columns are read as strings, small integer types as ints, and
	 * date and time types as dates; CLOB and LONGVARCHAR are read as character streams, and any
	 * other type code falls to a binary stream.
	 */
	public RdbmsColumnValue getDbColumnValue(String name, int column_position, int columnType) {

		RdbmsColumnValue value = null;
		switch (columnType) {
			case java.sql.Types.CHAR:
			case java.sql.Types.VARCHAR:
			case java.sql.Types.NULL:
			case java.sql.Types.NUMERIC:
			case java.sql.Types.DECIMAL:
			case java.sql.Types.FLOAT:
			case java.sql.Types.REAL:
			case java.sql.Types.DOUBLE:
		    case java.sql.Types.BIGINT:
				value = new RdbmsStringColumnValue(name, column_position);
				break;
			case java.sql.Types.INTEGER:
			case java.sql.Types.BIT:
			case java.sql.Types.TINYINT:
			case java.sql.Types.SMALLINT:
				value = new RdbmsIntColumnValue(name, column_position);
				break;
			case java.sql.Types.DATE:
			case java.sql.Types.TIME:
			case java.sql.Types.TIMESTAMP:
				value = new RdbmsDateColumnValue(name, column_position);
				break;
			case java.sql.Types.CLOB:
			case java.sql.Types.LONGVARCHAR:
				value = new RdbmsCharStreamColumnValue(name, column_position);
				break;
			default:
				value = new RdbmsBinaryStreamColumnValue(name, column_position);
				break;
		}
		return value;
	}

	/**
	 * Searched in order by createRdbmsSupporter, which reorders this shared array in place.
	 */
	private static final RdbmsSupporterFamily[] FACTORIES = {
		new OracleSupporters(), new SqlServerSupporters(), new MySQLSupporter(), new PostgresSupporter(), new DB2Supporter(), new InformixSupporters(), new TiberoSupporter(),
		new CubridSupporter(), new MariaDBSupporter(), new AltibaseSupporter(), new DerbyDBSupporter() };

	public void setProperties(RdbmsProperties prop) {
		this.properties = prop;
	}

	/**
	 * create a supporter match the Connection. the matched family is swapped to the front
	 * 
	 * 
	 * */
	synchronized public static RdbmsSupporter createRdbmsSupporter(Connection conn) throws SQLException {

		if (FACTORIES.length <= 0) return null;

		for (int i = 0; i < FACTORIES.length; i++) {
			RdbmsSupporterFamily matchedSupporterFamily = FACTORIES[i];
			RdbmsSupporter ssp = matchedSupporterFamily.getMatched(conn);
			if (ssp != null) {
				if (i != 0) {
					RdbmsSupporterFamily temp = FACTORIES[i];
					FACTORIES[i] = FACTORIES[0];
					FACTORIES[0] = temp;
				}
				return ssp.getInstance();
			}
		}
		return null;
	}

	/**
	 * createRdbmsSupporter hands callers whatever this returns; the base version returns the same
	 * object.
	 */
	public RdbmsSupporter getInstance() {
		return this;
	}

	/**
	 * Each subclass supplies this SQL text.
	 */
	public abstract String getValidateSql();
}
