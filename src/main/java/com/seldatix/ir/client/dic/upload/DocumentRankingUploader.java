/*
 * Loads document-ranking entries from delimited lines of six fields: keyword, document ID, type,
 * rank, start and end. checkFormat checks the field count, the type code and the numeric fields.
 * upload replaces the row for the keyword and document, recounts the keyword's documents, and then
 * inserts or updates the keyword summary row. For a virtual collection the same steps run for each
 * collection ID in integratedInfo. Repeated keywords are allowed because checkDuplication always
 * passes.
 */
package com.seldatix.ir.client.dic.upload;

import com.seldatix.ir.common.database.entity.profile.documentranking.DocumentRanking;
import com.seldatix.ir.common.database.entity.profile.documentranking.DocumentRankingKeyword;
import com.seldatix.ir.common.database.handler.dictionary.DocumentRankingDB;

import java.io.BufferedReader;
import java.sql.Connection;
import java.sql.SQLException;

/**
 * 문서 랭킹사전 uploader Class
 */
public class DocumentRankingUploader extends DictionaryUploader{
	
	public DocumentRankingUploader(Connection conn,
									String collectionID, 
									String profileID, 
									BufferedReader reader, 
									String delimiter, 
									boolean isVirtual, String[] integratedInfo) {
		super(conn, collectionID, profileID, reader, delimiter, isVirtual, integratedInfo);
	}

	public boolean checkFormat(String line) {
		
		// The delimiter acts as a regular expression and trailing empty fields are dropped. A
		// missing end value therefore leaves five fields and fails.
		String[] keys = line.split(this.delimiter);
		
		if( keys.length != 6) {
			return false;
		}
		
		if( ! keys[2].equals("1") && 
			! keys[2].equals("2") && 
			! keys[2].equals("3") ) {
			return false;
		}
		
		// Example: "KW,DOC1,1,3,100,200" passes, with type 1, rank 3, start 100 and end 200.
		try {
			Integer.parseInt(keys[3]);
			Long.parseLong(keys[4]);
			Long.parseLong(keys[5]);
		} catch (NumberFormatException e) {
			return false;
		}
		
		return true;
	}

	// 중복 체크하지 않는다.
	public boolean checkDuplication(String key) {
		// This always returns true, so one keyword can rank many documents across separate lines.
		return true;
	}

	protected void upload(String line) throws SQLException {
		
		String[] keys = line.split(this.delimiter);

		String keyword		= keys[0];
		String docID		= keys[1];
		int type			= Integer.parseInt(keys[2]);
		int rank			= Integer.parseInt(keys[3]);
		long start			= Long.parseLong(keys[4]);
		long end			= Long.parseLong(keys[5]);
		
		DocumentRankingDB.deleteDocumentRanking(this.conn, this.collectionID, this.profileID, keyword, docID);
		
		// Type is narrowed to byte, which is enough for the checked values 1 to 3.
		DocumentRanking documentRanking = new DocumentRanking(this.collectionID, this.profileID, keyword, docID, (byte)type, rank, start, end, 0, false);
		
		DocumentRankingDB.putDocument(this.conn, documentRanking);

		DocumentRankingKeyword documentRankingKeyword = DocumentRankingDB.getKeyword(conn, collectionID, profileID, keyword);
		
		// The count is taken after putDocument, so the stored total includes the new row.
		int documents = DocumentRankingDB.getCountDocumentRanking(conn, collectionID, profileID, keyword);
		
		if(documentRankingKeyword == null) {
			DocumentRankingDB.putKeyword(conn, collectionID, profileID, keyword, documents);
		} else {
			DocumentRankingDB.updateKeyword(conn,collectionID, profileID, keyword, documents);
		}

		// 통합검색 처리
		if(isVirtual) {
			for (int v = 0; v < integratedInfo.length; v++) {
				DocumentRankingDB.deleteDocumentRanking(this.conn, integratedInfo[v], this.profileID, keyword, docID);
				// The entity is reused with its collection ID overwritten, so the collection's own
				// put must come before this loop.
				documentRanking.setCollectionID(integratedInfo[v]);
				DocumentRankingDB.putDocument(this.conn, documentRanking);
				documentRankingKeyword = DocumentRankingDB.getKeyword(conn, integratedInfo[v], profileID, keyword);
				documents = DocumentRankingDB.getCountDocumentRanking(conn, integratedInfo[v], profileID, keyword);
				
				if(documentRankingKeyword == null) {
					DocumentRankingDB.putKeyword(conn, integratedInfo[v], profileID, keyword, documents);
				} else {
					DocumentRankingDB.updateKeyword(conn,integratedInfo[v], profileID, keyword, documents);
				}
			}
		}
	}
}
