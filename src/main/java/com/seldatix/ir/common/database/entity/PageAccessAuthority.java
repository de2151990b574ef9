/*
 * Holds one level character per page of the management tool as package-private fields that Member
 * reads. Instances are serialized into the member table, so the set of fields must stay readable
 * by stored rows.
 */
package com.seldatix.ir.common.database.entity;

import java.io.Serializable;

/**
 * The level ('W' write, 'N' none) a member has on each page of the management tool. Stored with the member.
 */
public class PageAccessAuthority implements Serializable {
	/**
	 * Rows are stored in serialized form, so changing this value makes existing PAGE_AUTH rows
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	char systemReport, serverMng, errorReport, collectionReport, collectionMng, indexLog, searchReport, popKeywordMng,
			searchLog, searchUsability, searchProfileMng, querySetMng, keywordProfileDic, totalDicMng, eqThesaurusDicMng,
			qsThesaurusDicMng, stopwordDicMng, bannedwordDicMng, userDicMng, userCnDicMng, userCnSubDicMng, redirectDicMng,
			recommendDicMng, categoryRankDicMng, categoryUpdate, documentRankDicMng, logSettingMng, jobLog, noticeLog,
			jobListMng, accountMng, connectMng, managerToolMng, recommendSystemMng, recommendDataView;

	/**
	 * A new instance starts with every page at 'N'.
	 */
	public PageAccessAuthority() {
		init('N');
	}

	/**
	 * The chained assignment gives every field the same level, e.g. init('W') grants write on all
	 * pages; a field left out of the chain keeps its old value.
	 */
	public void init(char level) {
		systemReport = serverMng = errorReport = collectionReport = collectionMng = indexLog = searchReport = popKeywordMng
				= searchLog = searchUsability = searchProfileMng = querySetMng = keywordProfileDic = totalDicMng
				= eqThesaurusDicMng = qsThesaurusDicMng = stopwordDicMng = bannedwordDicMng = userDicMng = userCnDicMng
				= userCnSubDicMng = redirectDicMng = recommendDicMng = categoryRankDicMng = categoryUpdate
				= documentRankDicMng = logSettingMng = jobLog = noticeLog = jobListMng = accountMng = connectMng
				= managerToolMng = recommendSystemMng = recommendDataView = level;
	}
}
