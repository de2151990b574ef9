/*
 * Turns one keyword into the query set that a search thread sends.
 */
package com.seldatix.ir.client.apps.stress;

import com.seldatix.ir.common.msg.protocol.query.QuerySet;

public interface QuerySetMaker {
	
	public QuerySet getQuerySet(String keyword);
	
}
