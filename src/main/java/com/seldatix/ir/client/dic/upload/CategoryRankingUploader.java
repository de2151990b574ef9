/*
 * Loads category-ranking entries from delimited lines of nine fields. checkFormat checks the field
 * count and the coded and numeric fields. upload replaces the matching category row, recounts the
 * keyword's categories, and then inserts or updates the keyword summary row with that count. For a
 * virtual collection the same steps repeat for every collection ID in integratedInfo. Repeated
 * keywords are allowed because checkDuplication always passes.
 */
package com.seldatix.ir.client.dic.upload;

import com.seldatix.ir.common.database.entity.profile.categoryranking.CategoryRanking;
import com.seldatix.ir.common.database.entity.profile.categoryranking.CategoryRankingKeyword;
import com.seldatix.ir.common.database.handler.dictionary.CategoryRankingDB;

import java.io.BufferedReader;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * 카테고리 랭킹 사전 Uploader
 */
public class CategoryRankingUploader extends DictionaryUploader{

	public CategoryRankingUploader(
			Connection conn,
			String collectionID,
			String profileID,
			BufferedReader reader,
			String delimiter,
			boolean isVirtual, String[] integratedInfo) {
		super(conn, collectionID, profileID, reader, delimiter, isVirtual, integratedInfo);
	}

	public boolean checkFormat(String line) {

		// split treats the delimiter as a regular expression and drops trailing empty strings. A
		// line that ends in the delimiter with an empty creator therefore yields eight fields and
		// fails here.
		String[] keys = line.split(this.delimiter);
		//	check_size(행, 필드, 카테고리, 타입, 순위, 시작날짜, 종료날짜, 사용여부, 등록자)
		if( keys.length != 9) {
			return false;
		}
		

		//	check_타입 : 값이 1 또는 2 또는 3 아니면 false
		if( ! keys[3].equals("1") && 
			! keys[3].equals("2") &&
			! keys[3].equals("3") ) {
			return false;
		}

		//	check_사용여부 : 값이 1 또는 0가 아니면 false
		if( ! keys[7].equals("0") && ! keys[7].equals("1")) {
			return false;
		}
		
		//	check_등록자 : 값이 U 또는 S가 아니면 false
		if( ! keys[8].equals("U") && ! keys[8].equals("S")) {
			return false;
		}
		
		// Rank must parse as int, and start and end must parse as long. For example,
		// "KW,F,C1,2,5,100,200,1,U" passes every check.
		try {
			Integer.parseInt(keys[4]);
			Long.parseLong(keys[5]);
			Long.parseLong(keys[6]);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	// 중복 체크하지 않는다.
	public boolean checkDuplication(String key) {
		// This always returns true, so the shared key set is never filled. The same keyword may
		// appear on many lines, each adding its own field and category row.
		return true;
	}

	protected void upload(String line) throws SQLException {
		
		String[] keys = line.split(this.delimiter);
		//	행, 필드, 카테고리코드, 타입, 순위, 시작날짜, 종료날짜, 사용여부, 등록자
		String keyword		= keys[0];
		String field		= keys[1];
		String category		= keys[2];
		int type			= Integer.parseInt(keys[3]);
		int rank			= Integer.parseInt(keys[4]);
		long start			= Long.parseLong(keys[5]);
		long end			= Long.parseLong(keys[6]);
		char use			= keys[7].charAt(0);
		char creator		= keys[8].charAt(0);
		
		// Removes the stored row with the same keyword, field, category and creator before the new
		// row is put.
		CategoryRankingDB.deleteCategory(this.conn, this.collectionID, this.profileID, keyword, field, category, creator); 

		// A use value of '1' maps to true and '0' to false. Type is narrowed to byte, which holds
		// the checked values 1 to 3.
		CategoryRanking categoryRanking = new CategoryRanking(this.collectionID, this.profileID, keyword, field, category, (byte)type, rank, start, end, 0, false, (use=='1'?true:false), creator);

		CategoryRankingDB.putCategory(this.conn, categoryRanking);

		CategoryRankingKeyword categoryRankingKeyword = CategoryRankingDB.getKeyword(conn, collectionID, profileID, keyword);
		
		// The count is taken after putCategory, so it includes the row just written. It is stored
		// on a new keyword row or replaces the count on the existing one.
		int categories = CategoryRankingDB.getCountCategory(conn, collectionID, profileID, keyword);
		
		if(categoryRankingKeyword == null) {
			CategoryRankingDB.putKeyword(conn, collectionID, profileID, keyword, categories);
		} else {
			CategoryRankingDB.updateKeyword(conn,collectionID, profileID, keyword, categories);
		}
		
		// 통합검색 처리
		if(isVirtual) {
			for (int v = 0; v < integratedInfo.length; v++) {
				CategoryRankingDB.deleteCategory(this.conn, integratedInfo[v], this.profileID, keyword, field, category, creator); 
				// The same entity object is reused with its collection ID overwritten. This is why
				// the collection's own row must be put before this loop; after the loop the entity
				// carries the last integrated ID.
				categoryRanking.setCollectionID(integratedInfo[v]);
				CategoryRankingDB.putCategory(this.conn, categoryRanking);
				categoryRankingKeyword = CategoryRankingDB.getKeyword(conn, integratedInfo[v], profileID, keyword);
				categories = CategoryRankingDB.getCountCategory(conn, integratedInfo[v], profileID, keyword);
				
				if(categoryRankingKeyword == null) {
					CategoryRankingDB.putKeyword(conn, integratedInfo[v], profileID, keyword, categories);
				} else {
					CategoryRankingDB.updateKeyword(conn,integratedInfo[v], profileID, keyword, categories);
				}
			}
		}
	}
}
