package com.seldatix.ir.common.msg.protocol.query;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * The queries of one search request, up to the size given; the answer has a result for each.
 */
public class QuerySet extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private Query[] queries;
	private int count;

	public QuerySet() {
	}

	/**
	 * Holds at most size queries; the array does not grow.
	 */
	public QuerySet(int size) {
		queries = new Query[size];
	}

	public void addQuery(Query query) {
		queries[count++] = query;
	}

	public Query[] getQueries() {
		// Returns a copy holding only the added queries, so there are no null slots and changes to
		// it leave this set alone.
		Query[] added = new Query[count];
		System.arraycopy(queries, 0, added, 0, count);
		return added;
	}
}
