/*
 * Wraps one PageAccessAuthority and exposes each of its page levels through its own getter. The
 * getters read the package-private fields of that object directly, so a Member always reflects the
 * object it was built with. AuthorityDB.getMember builds one from the deserialized PAGE_AUTH
 * column and returns null instead of a Member when no row is found, so an existing Member always
 * has authorities to read.
 */
package com.seldatix.ir.common.database.entity;

/**
 * A member of the management tool as read from the member table: its level on each page ('W' write, 'N' none).
 */
public class Member {
	/**
	 * Held by reference and never checked for null, so every getter throws if the constructor
	 * received null.
	 */
	private PageAccessAuthority pageAuth;

	/**
	 * The object is not copied, so a later change to it, such as an init call, shows in every
	 * getter.
	 */
	public Member(PageAccessAuthority pageAuth) {
		this.pageAuth = pageAuth;
	}

	/**
	 * Each getter returns the single level character of one page; a new page needs a field in
	 * PageAccessAuthority, a getter here and a place in the init chain.
	 */
	public char getAuthSystemReport() {
		return pageAuth.systemReport;
	}

	public char getAuthServerMng() {
		return pageAuth.serverMng;
	}

	public char getAuthErrorReport() {
		return pageAuth.errorReport;
	}

	public char getAuthCollectionReport() {
		return pageAuth.collectionReport;
	}

	public char getAuthCollectionMng() {
		return pageAuth.collectionMng;
	}

	public char getAuthIndexLog() {
		return pageAuth.indexLog;
	}

	public char getAuthSearchReport() {
		return pageAuth.searchReport;
	}

	public char getAuthPopKeywordMng() {
		return pageAuth.popKeywordMng;
	}

	public char getAuthSearchLog() {
		return pageAuth.searchLog;
	}

	public char getAuthSearchUsability() {
		return pageAuth.searchUsability;
	}

	public char getAuthSearchProfileMng() {
		return pageAuth.searchProfileMng;
	}

	public char getAuthQuerySetMng() {
		return pageAuth.querySetMng;
	}

	public char getAuthKeywordProfileDic() {
		return pageAuth.keywordProfileDic;
	}

	public char getAuthTotalDicMng() {
		return pageAuth.totalDicMng;
	}

	public char getAuthEQThesaurusDicMng() {
		return pageAuth.eqThesaurusDicMng;
	}

	public char getAuthQSThesaurusDicMng() {
		return pageAuth.qsThesaurusDicMng;
	}

	public char getAuthStopwordDicMng() {
		return pageAuth.stopwordDicMng;
	}

	public char getAuthBannedwordDicMng() {
		return pageAuth.bannedwordDicMng;
	}

	public char getAuthUserDicMng() {
		return pageAuth.userDicMng;
	}

	public char getAuthUserCnDicMng() {
		return pageAuth.userCnDicMng;
	}

	public char getAuthUserCnSubDicMng() {
		return pageAuth.userCnSubDicMng;
	}

	public char getAuthRedirectDicMng() {
		return pageAuth.redirectDicMng;
	}

	public char getAuthRecommendDicMng() {
		return pageAuth.recommendDicMng;
	}

	public char getAuthCategoryRankDicMng() {
		return pageAuth.categoryRankDicMng;
	}

	public char getAuthCategoryUpdate() {
		return pageAuth.categoryUpdate;
	}

	public char getAuthDocumentRankDicMng() {
		return pageAuth.documentRankDicMng;
	}

	public char getAuthLogSettingMng() {
		return pageAuth.logSettingMng;
	}

	public char getAuthJobLog() {
		return pageAuth.jobLog;
	}

	public char getAuthNoticeLog() {
		return pageAuth.noticeLog;
	}

	public char getAuthJobListMng() {
		return pageAuth.jobListMng;
	}

	public char getAuthAccountMng() {
		return pageAuth.accountMng;
	}

	public char getAuthConnectMng() {
		return pageAuth.connectMng;
	}

	public char getAuthManagerToolMng() {
		return pageAuth.managerToolMng;
	}

	public char getAuthRecommendSystemMng() {
		return pageAuth.recommendSystemMng;
	}

	public char getAuthRecommendDataView() {
		return pageAuth.recommendDataView;
	}
}
