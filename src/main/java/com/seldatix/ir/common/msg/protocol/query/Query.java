/*
 * A mutable search request: a constructor sets the highlight tags, then setters fill the
 * collection, select fields, condition, sort keys, groups and row range before the query is sent.
 * Setters store the given arrays themselves, not copies, so later changes to those arrays show
 * through the getters. QueryParser is one builder; it uses tags <b> and </b> and a default range
 * of 0 to 9.
 */
package com.seldatix.ir.common.msg.protocol.query;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * One search: the collection it reads (from), the fields it returns, its condition, order and groups, the rows
 * start to end of the result, and the tags that highlight the keywords found.
 */
public class Query extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String startTag;
	private String endTag;
	private String from;
	private SelectSet[] select;
	private WhereSet[] where;
	private OrderBySet[] orderby;
	private GroupBySet[] groupBy;
	private int resultStart;
	private int resultEnd;
	private int searchOption;
	private int thesaurusOption;
	private int rankingOption;
	private String profile;
	private boolean debug;
	private boolean loggable;

	public Query() {
	}

	public Query(String startTag, String endTag) {
		this.startTag = startTag;
		this.endTag = endTag;
	}

	/**
	 * Builds the tag strings from the char arrays; a null array makes the String constructor throw
	 * NullPointerException.
	 */
	public Query(char[] startTag, char[] endTag) {
		this(new String(startTag), new String(endTag));
	}

	public String getStartTag() {
		return startTag;
	}

	public String getEndTag() {
		return endTag;
	}

	public void setFrom(String collectionID) {
		this.from = collectionID;
	}

	public String getFrom() {
		return from;
	}

	public void setSelect(SelectSet[] selectSet) {
		this.select = selectSet;
	}

	public SelectSet[] getSelectFields() {
		return select;
	}

	public void setWhere(WhereSet[] whereSet) {
		this.where = whereSet;
	}

	public WhereSet[] getWhere() {
		return where;
	}

	public void setOrderby(OrderBySet[] orderbys) {
		this.orderby = orderbys;
	}

	public OrderBySet[] getOrderby() {
		return orderby;
	}

	public void setGroupBy(GroupBySet[] groups) {
		this.groupBy = groups;
	}

	public GroupBySet[] getGroupBy() {
		return groupBy;
	}

	/**
	 * Stores both bounds without checks. QueryParser passes the first and the last row, so its
	 * default 0,9 covers ten rows.
	 */
	public void setResult(int start, int end) {
		this.resultStart = start;
		this.resultEnd = end;
	}

	public int getResultStart() {
		return resultStart;
	}

	public int getResultEnd() {
		return resultEnd;
	}

	public void setSearchOption(int option) {
		this.searchOption = option;
	}

	public void setThesaurusOption(int option) {
		this.thesaurusOption = option;
	}

	public void setRankingOption(int option) {
		this.rankingOption = option;
	}

	public void setProfile(String profile) {
		this.profile = profile;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public void setLoggable(boolean loggable) {
		this.loggable = loggable;
	}
}
