/*
 * Registers feedback keywords from a text file, one keyword per line, sampling lines at random
 * gaps until the table holds a given number of rows. A single JDBC connection from
 * ConnectionFactory serves every select and insert. Before each candidate insert the code counts
 * the current rows and checks whether the line already exists. The finally block releases the
 * connection and closes the file reader whether the loop ends by limit, by end of file, or by an
 * exception.
 */
package com.seldatix.ir.client.apps.feedback;

import com.seldatix.ir.common.database.entity.feedback.FeedbackKeywordEntity;
import com.seldatix.ir.common.database.handler.feedback.FeedbackKeywordDB;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Random;

public class FeedbackKeywordRegister {
	
	public static void main(String[] args) {
		
		// With fewer than two arguments it prints usage and exits with status -1 before touching
		// the file or database.
		if( args.length < 2 ) {
			System.out.println("usage: filename limitsize");
			System.exit(-1);
		}
		
		String filename = args[0].trim();
		// A non-numeric limit throws NumberFormatException here, before a connection is opened.
		int limit = Integer.parseInt(args[1].trim());
		Connection conn = null;
		BufferedReader br = null;
		try {
			conn = ConnectionFactory.getConnection();
			br = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));

			String line = null;
			int cnt = 0;
			
			// only randomly sampled lines are registered
			Random random = new Random(System.currentTimeMillis());
			int rCnt = random.nextInt(10);
			while( (line = br.readLine()) != null ) {
				// cnt is increased on both paths, so it always equals the index of the line just
				// read.
				if( rCnt != cnt ) {
					cnt++;
					continue;
				}
				rCnt += random.nextInt(10) + 1;

				// The count is read before inserting, so it excludes the current line; the printed
				// count is the count before the insert.
				int size = getKeywordSize(conn);
				// The limit is checked only when a sampled line arrives, so the loop stops at the
				// first pick after the table reaches limit.
				if( size >= limit ) {
					System.out.println(limit + "개 등록 완료.");
					break;
				}

				try {
					// The existence check uses the raw line, untrimmed; an exact match skips the
					// insert and reports a duplicate.
					if( FeedbackKeywordDB.excuteSelectSingleKeyword(conn, line) == null ) {
						FeedbackKeywordDB.excuteInsert(conn, line);
						System.out.print("키워드: " + line + ", 현재 등록된 키워드는 " + size + "개 입니다.\n");
					}
					else {
						System.out.print(line + " -  중복된 키워드 입니다.\n");
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
				cnt++;
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			ConnectionFactory.release(conn);
			if( br != null ) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}

	/**
	 * Counts rows by loading every FeedbackKeywordEntity and taking the array length.
	 */
	private static int getKeywordSize(Connection conn) throws SQLException {
		FeedbackKeywordEntity[] keywordEntities = FeedbackKeywordDB.excuteSelect(conn);		
		
		return keywordEntities.length;
	}

}
