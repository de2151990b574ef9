package com.seldatix.ir.common.feedback;

/**
 * The functions of a search page that feedback names. FeedbackStatisticEntity counts them in this order.
 */
public class FeedbackMethods {
	/**
	 * Order matters: moving an id changes the count it is matched with, so new ids belong at the
	 * end.
	 */
	public static final String[] FUNCTION_IDS = {
		"QUERY_COUNT", "CLICK_DOCUMENT", "CLICK_NAVIGATION", "NEXT_PAGE", "SORT",
		"CATEGORY", "FILTER", "RESEARCH", "DETAIL_SEARCH", "SPELL_SUGGEST",
		"RELATED_KEYWORD", "POPULAR_KEYWORD", "AUTO_COMPLETE", "RECOMMEND", "REDIRECT",
		"PREVIEW", "TAB", "GROUP", "HIGHLIGHT", "DOWNLOAD",
	};
}
