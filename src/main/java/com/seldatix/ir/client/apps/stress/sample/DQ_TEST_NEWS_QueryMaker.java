/*
 * Turns a keyword into a single query on one index field. Double quotes are blanked, and the
 * remaining text is wrapped in a braced HASALL condition on IDX_DQ_BODY. Five fields are selected
 * and hits are ordered on WEIGHT. Result positions 0 to 49 are requested from DQ_TEST_NEWS with
 * logging on and debug off. Input that is null, or blank once quotes are removed, returns null.
 */
package com.seldatix.ir.client.apps.stress.sample;

import com.seldatix.ir.client.apps.stress.QuerySetMaker;
import com.seldatix.ir.common.msg.protocol.query.FilterSet;
import com.seldatix.ir.common.msg.protocol.query.GroupBySet;
import com.seldatix.ir.common.msg.protocol.query.OrderBySet;
import com.seldatix.ir.common.msg.protocol.query.Query;
import com.seldatix.ir.common.msg.protocol.query.QueryParser;
import com.seldatix.ir.common.msg.protocol.query.QuerySet;
import com.seldatix.ir.common.msg.protocol.query.SelectSet;
import com.seldatix.ir.common.msg.protocol.query.WhereSet;

import java.util.ArrayList;

public class DQ_TEST_NEWS_QueryMaker implements QuerySetMaker {

	@Override
	public QuerySet getQuerySet(String keyword) {

		String tq = keyword;
		
		String queryInfo1 = null;
		
		// Mapping null to an empty string lets the replace and trim below run without throwing,
		// and that input then ends at the final return null.
		if (tq == null) tq = "";

		// Every double quote becomes a space. Input made only of two quote characters therefore
		// becomes two spaces, trims to length 0 and returns null.
		tq = tq.replace('"', ' ');
		
		if (tq != null && tq.trim().length() > 0) {
			
			String recommend = null;
			String remain_query = null;

			SelectSet[] selectSet = null;
			WhereSet[] whereSet = null;
			FilterSet[] filterSet = null;
			
			QueryParser queryParser = new QueryParser();
	           
			Query d4Query = null;

			OrderBySet[] orderbys = null;

			GroupBySet[] groups = null;
			
			
			// remain_query starts as null, so tq is always copied into it, with quotes already
			// replaced but spaces not trimmed.
			if (remain_query == null) remain_query = tq;

			selectSet = new SelectSet[] {
					new SelectSet("DQ_ID",   (byte) 16)
					, new SelectSet("DQ_BODY",   (byte) 16)
					, new SelectSet("DQ_CATNAME",   (byte) 16)
					, new SelectSet("DQ_TITLE",   (byte) 16)
					, new SelectSet("WEIGHT", (byte) 16)
			};
			

			
			ArrayList whereList = new ArrayList();

			// The single condition sits between OP_BRACE_OPEN and OP_BRACE_CLOSE entries. The
			// three list entries are then copied in order into an array of the same size.
			whereList.add(new WhereSet(WhereSet.OP_BRACE_OPEN));
			whereList.add(new WhereSet("IDX_DQ_BODY", WhereSet.OP_HASALL, remain_query, 100));
			whereList.add(new WhereSet(WhereSet.OP_BRACE_CLOSE));
			
			whereSet = new WhereSet[whereList.size()];
			
			for (int i = 0; i < whereList.size(); i++) {
				whereSet[i] = (WhereSet) whereList.get(i);
			}

			// Orders on WEIGHT with flag true and code 98, and WEIGHT is also among the selected
			// fields.
			orderbys = new OrderBySet[] {
					new OrderBySet(true, "WEIGHT", (byte) 98)
			};
			
			filterSet = new FilterSet[] {
				  new FilterSet((byte) 1, "DQ_BODY", remain_query)
			};
							
			QuerySet querySet = new QuerySet(1);

			char[] stag = "<b>".toCharArray();
			char[] etag = "</b>".toCharArray();

			d4Query = new Query(stag, etag);
			d4Query.setSearchOption(0);
			d4Query.setSelect(selectSet);
			d4Query.setWhere(whereSet);
			d4Query.setOrderby(orderbys);
			d4Query.setFrom("DQ_TEST_NEWS");
			// 50 - 1 gives end 49 with start 0.
			d4Query.setResult(0, 50 - 1);
			d4Query.setDebug(false);
			
			d4Query.setLoggable(true);
			querySet.addQuery(d4Query);
			

			return querySet;
			
		}
		
		return null;
	
		
		
	}

}
