/*
 * Builds one product search query from a keyword. The keyword is matched with HASALL against five
 * text fields joined by OR, at weights that fall from field to field. The query selects a long
 * field list, groups on LCAT, MAKECO_NAME and SALE_PRICE, and orders on IDATE. Positions 0 to 9
 * are requested from dv0001 with option 10100 and debug on. A null or empty keyword returns null.
 */
package com.seldatix.ir.client.apps.stress.sample;

import com.seldatix.ir.client.apps.stress.QuerySetMaker;
import com.seldatix.ir.common.msg.protocol.query.FilterSet;
import com.seldatix.ir.common.msg.protocol.query.GroupBySet;
import com.seldatix.ir.common.msg.protocol.query.OrderBySet;
import com.seldatix.ir.common.msg.protocol.query.Query;
import com.seldatix.ir.common.msg.protocol.query.QuerySet;
import com.seldatix.ir.common.msg.protocol.query.SelectSet;
import com.seldatix.ir.common.msg.protocol.query.WhereSet;

public class HmallQueryMaker implements QuerySetMaker {

	@Override
	public QuerySet getQuerySet(String keyword) {
		String terms = keyword;
		SelectSet[] bookSelect = null;
		Query query = null;
		SelectSet[] getBookSelect = null;
		
		// "".equals(null) is false, so a null keyword is caught by the second test and returns
		// null without throwing. Blank keywords pass through.
		if("".equals(terms) || terms == null) return null;

		// The five fields searched below are exactly the ones selected with code 19 and the extra
		// argument 220. Every other entry uses code 16 alone.
		bookSelect = new SelectSet[] {
				new SelectSet("ITEM_ID", (byte) 16),
				new SelectSet("ITEM_CODE", (byte) 16),
				new SelectSet("SEARCH_GB", (byte) 16),
				new SelectSet("ITEM_NAME", (byte) 19, 220),
				new SelectSet("MAKECO_NAME", (byte) 19, 220),
				new SelectSet("QTY", (byte) 16),
				new SelectSet("REVIEWNO", (byte) 16),
				new SelectSet("SALE_PRICE", (byte) 16),
				new SelectSet("PRICE_TYPE", (byte) 16),
				new SelectSet("IDATE", (byte) 16),
				new SelectSet("COUPONDCAMT", (byte) 16),
				new SelectSet("SAVEAMT", (byte) 16),
				new SelectSet("NOREST_ALLOT_MONTH",(byte) 16),
				new SelectSet("ICON_IMG",(byte) 16),
				new SelectSet("LARGE_EXT_IMG",(byte) 16), 
				new SelectSet("TAG_LIST",(byte) 16), 
				new SelectSet("SOGUPOINT",(byte) 16),
				new SelectSet("ITEM_PACK_NAME",(byte) 16),
				new SelectSet("QNANO",(byte) 16),
				new SelectSet("PLAN_SECT_ID",(byte) 16),
				new SelectSet("ITEM_VOD",(byte) 16),
				new SelectSet("PAST_VOD",(byte) 16),
				new SelectSet("CUST_PRICE",(byte) 16),
				new SelectSet("DSCR_SOGUPOINT", (byte) 19, 220),
				new SelectSet("DSCR_TEXT", (byte) 19, 220),
				new SelectSet("DSCR_HTML", (byte) 19, 220),
				new SelectSet("BROAD_DAY",(byte) 16),
				new SelectSet("BROAD_TIME",(byte) 16),
				new SelectSet("BROAD_CODE",(byte) 16),
				new SelectSet("BROAD_NAME",(byte) 16),
				new SelectSet("BROAD_BTIME",(byte) 16),
				new SelectSet("BROAD_ETIME",(byte) 16),
				new SelectSet("BROAD_SHOWHOST",(byte) 16),
				new SelectSet("LASTCHOICE", (byte) 16),	
				new SelectSet("REVIEW_CONTENT", (byte) 16), 
				new SelectSet("KIN_CONTENT",(byte) 16), 
				new SelectSet("CATNM",(byte) 16),
				new SelectSet("CATID", (byte) 16), 
				new SelectSet("PLAN", (byte) 16), 
				new SelectSet("LCAT", (byte) 16), 
				new SelectSet("LMCAT", (byte) 16), 
				new SelectSet("LMSCAT", (byte) 16), 
				new SelectSet("KEYWORD", (byte) 16), 
				new SelectSet("REVIEW_QNA_CNT", (byte) 16), 
				new SelectSet("ORIGIN_ITEM_CODE", (byte) 16), 
				new SelectSet("TAG4_YN",(byte) 16)
		};
		
		// searchTermChar keeps the trimmed keyword, while the where conditions get the untrimmed
		// terms.
		String[] searchTermChar = new String[1];
		searchTermChar[0] = terms.trim();

		// Weights fall by field: ITEM_NAME 10000, MAKECO_NAME 1000, and each of the three
		// description fields 100. ITEM_NAME is thus weighted ten times MAKECO_NAME and a hundred
		// times each description field. Conditions alternate with OP_OR entries.
		WhereSet[] whereSet = new WhereSet[] {
				  new WhereSet("ITEM_NAME", WhereSet.OP_HASALL, terms, 10000)
				, new WhereSet(WhereSet.OP_OR)
				, new WhereSet("MAKECO_NAME", WhereSet.OP_HASALL, terms, 1000)
				, new WhereSet(WhereSet.OP_OR)
				, new WhereSet("DSCR_SOGUPOINT", WhereSet.OP_HASALL, terms, 100)
				, new WhereSet(WhereSet.OP_OR)
				, new WhereSet("DSCR_TEXT", WhereSet.OP_HASALL, terms, 100)
				, new WhereSet(WhereSet.OP_OR)
				, new WhereSet("DSCR_HTML", WhereSet.OP_HASALL, terms, 100)
		};

		// Orders on IDATE with flag true and code 97, and IDATE is among the selected fields.
		OrderBySet[] orderbys = new OrderBySet[] {
			 new OrderBySet(true, "IDATE",   (byte) 97)
		};

		FilterSet[] filters = new FilterSet[1];

		// Three groups are attached through setGroupBy. LCAT and MAKECO_NAME use code -111,
		// SALE_PRICE uses code 18, and all pass empty strings for the remaining two arguments.
		// MAKECO_NAME is both searched and grouped.
		GroupBySet[] groups = new GroupBySet[3];
		groups[0] = new GroupBySet("LCAT", (byte) -111, "", "");
		groups[1] = new GroupBySet("MAKECO_NAME", (byte) -111, "", "");
		groups[2] = new GroupBySet("SALE_PRICE", (byte) 18 , "", "");
		

		char[] empha_stag = "<b>".toCharArray();
		char[] empha_etag = "</b>".toCharArray();

		query = new Query(empha_stag, empha_etag);

		// Unlike GSEshopQueryMaker2, both groups and an order-by are set on the same query.
		query.setSearchOption(10100);
		query.setSelect(bookSelect);
		query.setWhere(whereSet);
		query.setGroupBy(groups);
		query.setOrderby(orderbys);
		query.setFrom("dv0001");
		query.setResult(0, 9);
		query.setDebug(true);

		// The QuerySet is created with 1 and holds only this query.
		QuerySet querySet = new QuerySet(1);
		querySet.addQuery(query);
		getBookSelect = query.getSelectFields();
		
		return querySet;
	}

}
