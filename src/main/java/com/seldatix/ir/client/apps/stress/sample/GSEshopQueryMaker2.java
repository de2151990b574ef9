/*
 * Builds one grouped search query from a keyword. Double quotes are blanked, and the text is
 * matched with HASALL on NAME at weight 500 inside braces. Twenty-six fields are selected, and the
 * query groups on CATLMS and PRICE with search option 10100. Positions 0 to 49 are requested from
 * GSESHOP_BASE with debug and logging on. The where array is also rendered to text through
 * QueryParser, and input that is null or blank after quote removal returns null.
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

public class GSEshopQueryMaker2 implements QuerySetMaker {

	@Override
	public QuerySet getQuerySet(String keyword) {
		
		String tq = keyword;
		
		String queryInfo1 = null;
		
		// Mapping null to an empty string lets replace and trim run without throwing, and that
		// input then falls to the final return null.
		if (tq == null) tq = "";

		// Each double quote becomes a space, so a keyword made only of quotes trims to length 0
		// and returns null.
		tq = tq.replace('"', ' ');
		
		if (tq != null && tq.trim().length() > 0) {
			
			String recommend = null;
			String remain_query = null;

			SelectSet[] selectSet = null;
			WhereSet[] whereSet = null;
			FilterSet[] filterSet = null;
			FilterSet[] filterSet2 = null;
			
			QueryParser queryParser = new QueryParser();
	           
			Query d4Query = null;
			Query d4Query2 = null;

			SelectSet[] getselectSet = null;
			@SuppressWarnings("unused")
			SelectSet[] getselectSet2 = null;

			OrderBySet[] orderbys = null;

			GroupBySet[] groups = null;
			GroupBySet[] groups2 = null;
			
			
			// remain_query starts as null, so it always takes tq: quotes replaced, spaces
			// untrimmed.
			if (remain_query == null) remain_query = tq;

			selectSet = new SelectSet[] {
				new SelectSet("ID", (byte) 16)
				, new SelectSet("NAME", (byte) 16)
				, new SelectSet("MFR", (byte) 16)
				, new SelectSet("PRICE", (byte) 16)
				, new SelectSet("CATID", (byte) 16)
				, new SelectSet("COUPON_NUM", (byte) 16)
				, new SelectSet("COUPON_FLAG", (byte) 16)
				, new SelectSet("GD_IMAGE", (byte) 16)
				, new SelectSet("GD_IMAGE_0", (byte) 16)
				, new SelectSet("GD_IMAGE_1", (byte) 16)
				, new SelectSet("GD_IMAGE_2", (byte) 16)
				, new SelectSet("GD_IMAGE_3", (byte) 16)
				, new SelectSet("GD_IMAGE_4", (byte) 16)
				, new SelectSet("SAVE", (byte) 16)
				, new SelectSet("FREE", (byte) 16)
				, new SelectSet("REG_DATE", (byte) 16)
				, new SelectSet("DESC2", (byte) 16)
				, new SelectSet("PART", (byte) 16)
				, new SelectSet("SECT_LM", (byte) 16)
				, new SelectSet("SECT_LMS", (byte) 16)
				, new SelectSet("TAG", (byte) 16)
				, new SelectSet("NAME_HREMOVE",(byte) 16)
				, new SelectSet("NAME_HTOSPACE", (byte) 16)
				, new SelectSet("PLAN", (byte) 16)
				, new SelectSet("P_MERIT", (byte) 16)
				, new SelectSet("ESTORE_YN", (byte) 16)
				
			};
			

			
			ArrayList whereList = new ArrayList();

			// The single NAME condition is wrapped in brace-open and brace-close entries. The
			// three entries are copied in order into a same-sized array for setWhere.
			whereList.add(new WhereSet(WhereSet.OP_BRACE_OPEN));
			whereList.add(new WhereSet("NAME", WhereSet.OP_HASALL, remain_query, 500));
			whereList.add(new WhereSet(WhereSet.OP_BRACE_CLOSE));
			
			whereSet = new WhereSet[whereList.size()];
			
			for (int i = 0; i < whereList.size(); i++) {
				whereSet[i] = (WhereSet) whereList.get(i);
			}
			
			// Two groups are defined: CATLMS with code -111 and "DESC", and PRICE with code 18 and
			// an empty string. Both take a one-element array holding an empty string as their last
			// argument.
			groups = new GroupBySet[] {
				new GroupBySet("CATLMS", (byte) -111, "DESC", new String[] {""})

				, new GroupBySet(
						"PRICE"
						, (byte) 18
						, ""
						, new String[] { "" }
				)

			};
			

			// whereSetToString is called only after whereSet has been filled from the list,
			// because it reads that array. Its text is stored in queryInfo1.
			queryInfo1 = queryParser.whereSetToString(whereSet);
			
			QuerySet querySet = new QuerySet(1);

			char[] stag = "<b>".toCharArray();
			char[] etag = "</b>".toCharArray();

			d4Query = new Query(stag, etag);
			// This query sets groups but no order-by, unlike the other makers here. Option 10100
			// is passed as it is.
			d4Query.setSearchOption(10100);
			d4Query.setSelect(selectSet);
			d4Query.setWhere(whereSet);
			d4Query.setGroupBy(groups);
			d4Query.setFrom("GSESHOP_BASE");
			// 50 - 1 gives end 49 with start 0.
			d4Query.setResult(0, 50 - 1);
			d4Query.setDebug(true);
			d4Query.setLoggable(true);
			querySet.addQuery(d4Query);
			getselectSet = d4Query.getSelectFields();
			

			return querySet;
			
		}
		
		return null;
	
		
		
	}

}
