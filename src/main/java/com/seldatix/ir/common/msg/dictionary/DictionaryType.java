package com.seldatix.ir.common.msg.dictionary;

/**
 * The dictionary types by the code the reload message carries as "type".
 */
public final class DictionaryType {
	/**
	 * The code is read as a position here, so 0 is "BannedWord". Names must keep their order, and
	 * new ones go at the end.
	 */
	public static String[] dicNames = { "BannedWord", "Stopword", "Thesaurus", "Recommend", "Redirect", "KeywordProfile", "CategoryRanking",
			"DocumentRanking", "FeedbackWord", "UserDic", "UserCnDic", "UserCnSubDic", "SpellCorrect", "QueryDic", "RankingModel" };

	private DictionaryType() {
	}
}
