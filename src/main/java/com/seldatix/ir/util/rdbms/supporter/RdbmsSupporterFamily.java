package com.seldatix.ir.util.rdbms.supporter;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A supporter family match the {@link Connection}.
 */
public interface RdbmsSupporterFamily {

	/**
	 * Returns a supporter for conn, or null when this family does not match, so the next family is
	 * tried.
	 */
	public RdbmsSupporter getMatched(Connection conn) throws SQLException;

}
