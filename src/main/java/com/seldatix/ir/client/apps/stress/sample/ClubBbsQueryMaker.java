/*
 * Builds a one-query search request from a keyword. The keyword is matched with HASALL against
 * four text fields joined by OR, and seven fields are selected. Hits are ordered on CREATE, and
 * result positions 0 to 9 are requested with bold emphasis tags and debug on. A null or empty
 * keyword returns null instead of a QuerySet.
 */
package com.seldatix.ir.client.apps.stress.sample;

import com.seldatix.ir.client.apps.stress.QuerySetMaker;
import com.seldatix.ir.common.msg.protocol.query.OrderBySet;
import com.seldatix.ir.common.msg.protocol.query.Query;
import com.seldatix.ir.common.msg.protocol.query.QuerySet;
import com.seldatix.ir.common.msg.protocol.query.SelectSet;
import com.seldatix.ir.common.msg.protocol.query.WhereSet;

public class ClubBbsQueryMaker implements QuerySetMaker {

	@Override
	public QuerySet getQuerySet(String keyword) {
		String terms = keyword;
		
		// "".equals(null) is false, so a null keyword reaches the second test and returns null
		// without throwing. A blank keyword such as a single space passes both tests and is
		// searched as it is.
		if("".equals(terms) || terms == null) return null; 

		SelectSet[] selectSet = new SelectSet[] {
				  new SelectSet("ID",      (byte) 16)
				, new SelectSet("CREATE",   (byte) 16)
				, new SelectSet("CLUBID",  (byte) 18)
				, new SelectSet("CNAME",    (byte) 18)
				, new SelectSet("BNAME",    (byte) 18)
				, new SelectSet("TITLE",    (byte) 18)
				, new SelectSet("SBJBODY",  (byte) 19)
		};
		
		// Conditions alternate with OP_OR entries, so any new field needs its own OP_OR separator.
		// TITLE carries weight 1000 against 100 for each of the other three fields.
		WhereSet[] whereSet = new WhereSet[] {
			 new WhereSet("CNAME", WhereSet.OP_HASALL,  terms, 100)
			,new WhereSet(WhereSet.OP_OR)
			,new WhereSet("BNAME", WhereSet.OP_HASALL,  terms, 100)
			,new WhereSet(WhereSet.OP_OR)
			,new WhereSet("TITLE", WhereSet.OP_HASALL,  terms, 1000)
			,new WhereSet(WhereSet.OP_OR)
			,new WhereSet("SBJBODY",   WhereSet.OP_HASALL, terms, 100)
		};
		
		OrderBySet[] orderbys = new OrderBySet[] {
			 new OrderBySet(false, "CREATE",   (byte) 97)
		};
		
		// The flag is fixed at true, so the ternary below sends search option 0; setting it to
		// false would send 1.
		boolean built_in_dictionary = true;

		char[] empha_stag = "<b>".toCharArray();
		char[] empha_etag = "</b>".toCharArray();

		Query query = new Query(empha_stag, empha_etag);

		query.setSearchOption(built_in_dictionary ? 0 : 1);
		query.setSelect(selectSet);
		query.setWhere(whereSet);
		query.setOrderby(orderbys);
		query.setFrom("club_bbs_full");

		int sstart = 0;
		// eend works out to 10 - 1 = 9, so setResult receives start 0 and end 9.
		int eend = (10 - 1);

		query.setResult(sstart, eend);
		query.setDebug(true);

		// The QuerySet is created with 1 and receives exactly this one query.
		QuerySet querySet = new QuerySet(1);
		querySet.addQuery(query);
		
		return querySet;
	}

}
