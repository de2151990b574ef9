/*
 * Maps a requested management page to the access flag a member holds for it. The part of the uri
 * after the last '/' is compared exactly and case-sensitively against a fixed set of JSP names.
 * Each name returns the flag from the matching Member getter, and several pages share one flag.
 * The dashboard always gets 'W', and any unlisted page gets 'N'.
 */
package com.seldatix.ir.client.apps;

import com.seldatix.ir.common.database.entity.Member;

public class PageAuthGetter {
	
	/**
	 * uri must not be null. With no '/' in it, lastIndexOf gives -1, so the whole uri is compared.
	 * For "/mgmt/ErrorReport.jsp" the name is "ErrorReport.jsp". A trailing query such as
	 * "ErrorReport.jsp?x=1", or a trailing '/', leaves a name that matches nothing and yields 'N'.
	 */
	public static char getPageAuth(String uri, Member member){
		// uri로부터 jsp파일명을 얻어냄.
		String pageName = uri.substring(uri.lastIndexOf('/') + 1);
		//대시보드 
		if (pageName.equals("MainReport.jsp")){
				// Returned before member is consulted, so dashboard access does not depend on any
				// of the member's flags.
				return 'W';  // 대시보드는 모든 사용자가 접근가능
		}
		//시스템 현황
		else if(pageName.equals("SystemReport.jsp")){
			return member.getAuthSystemReport();
		}
		//서버 관리
		else if(pageName.equals("ServerManagement.jsp")){
			return member.getAuthServerMng();
		}	
		//오류 현황
		else if(pageName.equals("ErrorReport.jsp")){
			return member.getAuthErrorReport();
		}
		//컬렉션 관리
		else if(pageName.equals("CollectionReport.jsp")){
			return member.getAuthCollectionReport();
		}
		//컬렉션 설정/관리
		else if(pageName.equals("CollectionSettingMgmt.jsp")){
			return member.getAuthCollectionMng();
		}
		else if(pageName.equals("AddCollectionSetting.jsp")){
			return member.getAuthCollectionMng();
		}
		else if(pageName.equals("CollectionDefaultSetting.jsp")){
			return member.getAuthCollectionMng();
		}	
		else if(pageName.equals("GeneralFieldSetting.jsp")){
			return member.getAuthCollectionMng();
		}
		else if(pageName.equals("JoinFieldSetting.jsp")){
			return member.getAuthCollectionMng();
		}
		else if(pageName.equals("UnionFieldSetting.jsp")){
			return member.getAuthCollectionMng();
		}		
		else if(pageName.equals("DBWatcherSetting.jsp")){
			return member.getAuthCollectionMng();
		}	
		else if(pageName.equals("CollectionSettingComplete.jsp")){
			return member.getAuthCollectionMng();
		}	
		else if(pageName.equals("ViewCollectionDefaultSetting.jsp")){
			return member.getAuthCollectionMng();
		}	
		else if(pageName.equals("ViewGeneralFieldSetting.jsp")){
			return member.getAuthCollectionMng();
		}		
		else if(pageName.equals("ViewDBWatcherSetting.jsp")){
			return member.getAuthCollectionMng();
		}	
		else if(pageName.equals("ViewCollectionSettingComplete.jsp")){
			return member.getAuthCollectionMng();
		}	
		//인덱스 로그뷰어
		else if(pageName.equals("IndexLogView.jsp")){
			return member.getAuthIndexLog();
		}	
		//검색 현황
		else if(pageName.equals("SearchReportSummary.jsp")){
			return member.getAuthSearchReport();
		}	
		//hotkeyword 관리
		else if(pageName.equals("HotKeywordListSetting.jsp")){
			return member.getAuthPopKeywordMng();
		}	
		//검색로그 뷰어
		else if(pageName.equals("SearchLogView.jsp")){
			return member.getAuthSearchLog();
		}	
		//검색품질 분석
		else if(pageName.equals("SearchUsability.jsp")){
			return member.getAuthSearchUsability();
		}	
		else if(pageName.equals("pop_ViewTopClickDocList.jsp")){
			return member.getAuthSearchUsability();
		}	
		//검색품질 설정
		else if(pageName.equals("SearchProfile.jsp")){
			return member.getAuthSearchProfileMng();
		}
		else if(pageName.equals("QuerySetSetting.jsp")){
			return member.getAuthQuerySetMng();
		}	
		else if(pageName.equals("pop_QuerySetSetting.jsp")){
			return member.getAuthQuerySetMng();
		}	
		else if(pageName.equals("KeywordProfileDicMgmt.jsp")){
			return member.getAuthKeywordProfileDic();
		}	
		else if(pageName.equals("pop_KeywordProfileMgmt.jsp")){
			return member.getAuthKeywordProfileDic();
		}	
		//검색엔진사전관리
		else if(pageName.equals("TotalDicMgmt.jsp")){
			return member.getAuthTotalDicMng();
		}		
		else if(pageName.equals("EQThesaurusDicMgmt.jsp")){
			return member.getAuthEQThesaurusDicMng();
		}		
		else if(pageName.equals("pop_EQThesaurusMgmt.jsp")){
			return member.getAuthEQThesaurusDicMng();
		}	
		else if(pageName.equals("QSThesaurusDicMgmt.jsp")){
			return member.getAuthQSThesaurusDicMng();
		}		
		else if(pageName.equals("pop_QSThesaurusMgmt.jsp")){
			return member.getAuthQSThesaurusDicMng();
		}	
		else if(pageName.equals("StopwordDicMgmt.jsp")){
			return member.getAuthStopwordDicMng();
		}	
		else if(pageName.equals("pop_StopwordMgmt.jsp")){
			return member.getAuthStopwordDicMng();
		}	
		else if(pageName.equals("BannedwordDicMgmt.jsp")){
			return member.getAuthBannedwordDicMng();
		}				
		else if(pageName.equals("pop_BannedwordMgmt.jsp")){
			return member.getAuthBannedwordDicMng();
		}				
		else if(pageName.equals("UserDicMgmt.jsp")){
			return member.getAuthUserDicMng();
		}	
		else if(pageName.equals("pop_UserDicMgmt.jsp")){
			return member.getAuthUserDicMng();
		}	
		else if(pageName.equals("UserCNDicMgmt.jsp")){
			return member.getAuthUserCnDicMng();
		}	
		else if(pageName.equals("pop_UserCNDicMgmt.jsp")){
			return member.getAuthUserCnDicMng();
		}	
		else if(pageName.equals("UserSubCNDicMgmt.jsp")){
			return member.getAuthUserCnSubDicMng();
		}	
		//검색엔진사전관리
		else if(pageName.equals("RedirectDicMgmt.jsp")){
			return member.getAuthRedirectDicMng();
		}
		else if(pageName.equals("pop_RedirectMgmt.jsp")){
			return member.getAuthRedirectDicMng();
		}
		//검색엔진사전관리
		else if(pageName.equals("RecommendDicMgmt.jsp")){
			return member.getAuthRecommendDicMng();
		}
		else if(pageName.equals("pop_RecommendMgmt.jsp")){
			return member.getAuthRecommendDicMng();
		}
		//검색엔진사전관리
		else if(pageName.equals("CategoryRankingDicMgmt.jsp")){
			return member.getAuthCategoryRankDicMng();
		}
		else if(pageName.equals("pop_CategoryRankingMgmt.jsp")){
			return member.getAuthCategoryRankDicMng();
		}
		else if(pageName.equals("CategoryUpdateListSetting.jsp")){
			return member.getAuthCategoryUpdate();
		}
		//검색엔진사전관리
		else if(pageName.equals("DocumentRankingDicMgmt.jsp")){
			return member.getAuthDocumentRankDicMng();
		}	
		else if(pageName.equals("pop_DocumentRankingMgmt.jsp")){
			return member.getAuthDocumentRankDicMng();
		}		
		else if(pageName.equals("LogSetting.jsp")){
			return member.getAuthLogSettingMng();
		}	
		else if(pageName.equals("JobLog.jsp")){
			return member.getAuthJobLog();
		}	
		else if(pageName.equals("NoticeLog.jsp")){
			return member.getAuthNoticeLog();
		}	
		else if(pageName.equals("ScheduleTaskManagement.jsp")){
			return member.getAuthJobListMng();
		}	
		else if(pageName.equals("AccountManagement.jsp")){
			return member.getAuthAccountMng();
		}	
		else if(pageName.equals("ConnectionManagement.jsp")){
			return member.getAuthConnectMng();
		}	
		else if(pageName.equals("ManagementSetting.jsp")){
			return member.getAuthManagerToolMng();
		}	
		else if(pageName.equals("RecommendListSetting.jsp")){
			return member.getAuthRecommendSystemMng();
		}
		else if(pageName.equals("RecommendDataView.jsp")){
			return member.getAuthRecommendDataView();
		}
		else{
			//앞에서 지정한 jsp 파일이 아닌 경우 권한이 없다고 리턴
			return 'N';
		}
		
	}
	
}
