/*
 * Builds a single product search query from a keyword. The keyword is matched with HASALL against
 * eight fields joined by OR, each at weight 100. A long list of fields is selected, every one with
 * code 16. Result positions 0 to 9 are requested from GMARKET_TOTAL with search option 0 and debug
 * on, ordered on "weight". A null or empty keyword returns null, and otherwise the returned
 * QuerySet holds this one query.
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

public class GMarketQueryMaker implements QuerySetMaker {

	@Override
	public QuerySet getQuerySet(String keyword) {

		String terms = keyword;
		SelectSet[] bookSelect = null;
		Query query = null;
		SelectSet[] getBookSelect = null;
		
		// "".equals(null) is false, so a null keyword reaches the second test and returns null
		// without throwing. A keyword of only spaces is not rejected here.
		if("".equals(terms) || terms == null) return null;

		// Every entry uses code 16. Each of the eight fields searched in the where array below is
		// also listed here.
		bookSelect = new SelectSet[] {
				new SelectSet("GD_NO", (byte) 16),
				new SelectSet("GD_NM", (byte) 16),
				new SelectSet("SRCH_INFO", (byte) 16),
				new SelectSet("RANK_POINT", (byte) 16),
				new SelectSet("OP_GD", (byte) 16),
				new SelectSet("GD_ATTRIB", (byte) 16),
				new SelectSet("GDLC_CD", (byte) 16),
				new SelectSet("GDMC_CD", (byte) 16),
				new SelectSet("GDSC_CD", (byte) 16),
				new SelectSet("SELL_PRICE",(byte) 16),
				new SelectSet("SELL_CUST_NO",(byte) 16),
				new SelectSet("NICKNAME",(byte) 16),
				new SelectSet("TRAD_WAY",(byte) 16),
				new SelectSet("DEAL_PRICE",(byte) 16),
				new SelectSet("IS_EXIST_SEL_INFO",(byte) 16),
				new SelectSet("MAKER_NO",(byte) 16),
				new SelectSet("MAKER_NM", (byte) 16),
				new SelectSet("BRAND_NO",(byte) 16),
				new SelectSet("BRAND_NM", (byte) 16),
				new SelectSet("DELIVERY_GROUP_NO", (byte) 16),
				new SelectSet("GD_SHOPKIND", (byte) 16),
				new SelectSet("DEAL_PRICE_KIND",(byte) 16),
				new SelectSet("DELIVERY_INFO",(byte) 16),
				new SelectSet("AUCTION_NO",(byte) 16),
				new SelectSet("AUCTION_KIND",(byte) 16),
				new SelectSet("BIDDING_CNT",(byte) 16),
				new SelectSet("SUCC_BID_POSS_PRICE",(byte) 16),
				new SelectSet("AUCTION_START_DT",(byte) 16),
				new SelectSet("AUCTION_END_DT",(byte) 16),
				new SelectSet("GOODS_AVG_POINT", (byte) 16),	
				new SelectSet("NEGO_GOODS_YN",(byte) 16), 
				new SelectSet("BUYER_ML_RATE",(byte) 16), 
				new SelectSet("ISTICKET",(byte) 16),
				new SelectSet("DELIVERY_INFO_TITLE",(byte) 16),
				new SelectSet("DEALER_LOGO_IMG1",(byte) 16),
				new SelectSet("DEALER_LOGO_START_DT",(byte) 16),
				new SelectSet("DEALER_LOGO_END_DT",(byte) 16),
				new SelectSet("COST_UNIT",(byte) 16),
				new SelectSet("SELL_LOGIN_ID",(byte) 16),
				new SelectSet("HALBU_MONTH",(byte) 16),
				new SelectSet("CUST_GR",(byte) 16),
				new SelectSet("JAEHU_START_DT",(byte) 16),
				new SelectSet("VALUE_TYPES",(byte) 16),
				new SelectSet("VALUE_TYPES_DISP",(byte) 16),
				new SelectSet("GD_STATE",(byte) 16),
				new SelectSet("GD_STATE2",(byte) 16),
				new SelectSet("DNT_MONEY",(byte) 16),
				new SelectSet("DANGOL_COUPON_YN",(byte) 16),
				new SelectSet("DISCOUNT_PRICE",(byte) 16),
				new SelectSet("STICKER_CNT",(byte) 16),
				new SelectSet("OVERSEATRANS_YN",(byte) 16),
				new SelectSet("ADULT_YN",(byte) 16),
				new SelectSet("PREMIUM_BRAND_YN",(byte) 16),
				new SelectSet("OP_GD_YN",(byte) 16),
				new SelectSet("GDLC",(byte) 16),
				new SelectSet("GDMC",(byte) 16),
				new SelectSet("GDSC",(byte) 16),
				new SelectSet("MAKER",(byte) 16),
				new SelectSet("BRAND",(byte) 16),
				new SelectSet("SELL_CUST",(byte) 16)
		};
		
		// This array holds the trimmed keyword, while the where conditions below receive the
		// untrimmed terms. Leading or trailing spaces therefore go into the query unchanged.
		String[] searchTermChar = new String[1];
		searchTermChar[0] = terms.trim();

		// Eight conditions are separated by seven OP_OR entries, so conditions and operators
		// strictly alternate. Adding a field means adding an OP_OR before it. All weights are
		// equal at 100, so this array gives no field more weight than another.
		WhereSet[] whereSet = new WhereSet[] {
				  new WhereSet("GD_NO", WhereSet.OP_HASALL, terms, 100)
				, new WhereSet(WhereSet.OP_OR)
				, new WhereSet("GD_NM", WhereSet.OP_HASALL, terms, 100)
				, new WhereSet(WhereSet.OP_OR)
				, new WhereSet("SRCH_INFO", WhereSet.OP_HASALL, terms, 100)
				, new WhereSet(WhereSet.OP_OR)
				, new WhereSet("NICKNAME", WhereSet.OP_HASALL, terms, 100)
				, new WhereSet(WhereSet.OP_OR)
				, new WhereSet("MAKER_NM", WhereSet.OP_HASALL, terms, 100)
				, new WhereSet(WhereSet.OP_OR)
				, new WhereSet("BRAND_NM", WhereSet.OP_HASALL, terms, 100)
				, new WhereSet(WhereSet.OP_OR)
				, new WhereSet("SELL_LOGIN_ID", WhereSet.OP_HASALL, terms, 100)
				, new WhereSet(WhereSet.OP_OR)
				, new WhereSet("VALUE_TYPES", WhereSet.OP_HASALL, terms, 100)
		};

		// Uses the two-argument OrderBySet with flag true and the lowercase name "weight". The
		// other makers in this package pass a byte code as a third argument.
		OrderBySet[] orderbys = new OrderBySet[] {
			 new OrderBySet(true, "weight")
		};

		FilterSet[] filters = new FilterSet[1];

		GroupBySet[] groups = new GroupBySet[1];
		groups[0] = new GroupBySet("MAKER", (byte) -111, "DESC 0 100", "");

		char[] empha_stag = "<b>".toCharArray();
		char[] empha_etag = "</b>".toCharArray();

		// Each setter below is applied to this fresh Query before it is added to the QuerySet.
		query = new Query(empha_stag, empha_etag);

		query.setSearchOption(0);
		query.setSelect(bookSelect);
		query.setWhere(whereSet);
		query.setOrderby(orderbys);
		query.setFrom("GMARKET_TOTAL");
		// Start 0 and end 9 give the same range that ClubBbsQueryMaker writes as 10 - 1.
		query.setResult(0, 9);
		query.setDebug(true);

		// The QuerySet is created with 1 and receives exactly one query.
		QuerySet querySet = new QuerySet(1);
		querySet.addQuery(query);
		getBookSelect = query.getSelectFields();
		
		return querySet;
	}

}
