/*
 * Worker thread for the feedback load run. Until its alive time runs out, it sleeps a random
 * interval, then sends one usability feedback built from the next shared keyword, a random
 * function id and a random collection/profile pair, timing each call. A static helper loads a
 * keyword list from the database.
 */
package com.seldatix.ir.client.command.feedback;

import com.seldatix.ir.client.command.feedback.impl.CommandKeywordFeedback;
import com.seldatix.ir.common.database.entity.feedback.FeedbackKeywordEntity;
import com.seldatix.ir.common.database.handler.feedback.FeedbackKeywordDB;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.feedback.FeedbackMethods;
import com.seldatix.ir.common.msg.feedback.Feedback;
import com.seldatix.ir.common.msg.feedback.impl.UsabilityFeedback;
import com.seldatix.ir.util.rdbms.ConnectionFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Random;

class FeedbackThread extends Thread {
	private Random random;
	private String ip;
	private int port;
	private long aliveTime;
	/**
	 * Together with qcount, this sums the elapsed milliseconds of completed getFeedback calls, so
	 * dividing it by qcount gives the average response time.
	 */
	private long qtotalResponseTime=0;
	public int qcount=0;
	private long maxSleepTime;
	
	
	/**
	 * Returns null when the query throws SQLException or finds no rows; the connection is released
	 * in finally either way.
	 */
	public static String [] makeKeywordList(){
		FeedbackKeywordEntity [] entities = null;
		String [] keywords = null;
		
		Connection conn = null;
		try {
			conn = ConnectionFactory.getConnection();
			entities = FeedbackKeywordDB.excuteSelect(conn);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (conn != null) ConnectionFactory.release(conn);
		}
		
		if(entities != null && entities.length > 0){
			keywords = new String[entities.length];
			
			int end = entities.length;
			for(int i=0; i<end; i++){
				keywords[i] = entities[i].getKeyword();
			}
			return keywords;
		}
		
		return keywords;	
	}
	
	public FeedbackThread(int seq, String ip, int port, long aliveTime, long maxSleepTime) {
		this.setName(new StringBuffer("FeedbackThread - ").append(seq).toString());
		this.ip = ip;
		this.port = port;
		this.aliveTime = aliveTime;

		this.maxSleepTime = maxSleepTime;

		random = new Random(System.currentTimeMillis());
	}

	/**
	 * Returns without sending or counting once nextKeyword yields null, which happens after the
	 * global run time. Error codes are only printed, and the measured time covers building and
	 * sending the feedback plus any debug output.
	 */
	private void getFeedback() throws IRException{
		
		String keyword = FeedbackApp.nextKeyword();
		if (keyword == null) return;
		
		
		// Draws only from the first 20 function ids, so FUNCTION_IDS must hold at least 20
		// entries.
		String function = this.choose(FeedbackMethods.FUNCTION_IDS, 20);
		
		CollectionProfile cp = this.choose(FeedbackApp.collections, FeedbackApp.collections.size());
		
		long st=System.currentTimeMillis();
		Feedback feedback = new UsabilityFeedback(function, cp.getCollection(), cp.getProfile(), keyword);
		int rc = CommandKeywordFeedback.getFeedback(ip, port, feedback);
			
		if ( rc < 0) {
			System.out.println(new StringBuffer("ERROR (getFeedback): ").append(rc).toString() );
		} 
		if (FeedbackApp.isdebug) {
			StringBuffer sb = new StringBuffer(70);
			sb.append("Function[ ").append(function).append(" ], ");
			sb.append("Collection[ ").append(cp.getCollection()).append(" ], ");
			sb.append("Profile[ ").append(cp.getProfile()).append(" ], ");
			sb.append("Keyword[ ").append(keyword).append(" ]\n");
			
			System.out.print(sb.toString());
		}

		long ed=System.currentTimeMillis();
		qtotalResponseTime += (ed-st);
		qcount++;
	}
	
	/**
	 * Picks uniformly from the first size entries; nextInt throws if size is zero or less, so an
	 * empty collections list fails here.
	 */
	private String choose(String[] list, int size) {
		
		int choose = random.nextInt(size);
		
		return list[choose];
	}
	
	private CollectionProfile choose(List collections, int size) {
		
		int choose = random.nextInt(size);
		
		return (CollectionProfile)collections.get(choose);
	}
	
	public void run() {

		long startTime = System.currentTimeMillis();
		Random rand = new Random();
		long sleep;
		
		// random pause before each request, below maxSleepTime
		if(maxSleepTime == 0){
			sleep = 0;
		} else {
			// nextLong() % maxSleepTime lies strictly between -maxSleepTime and maxSleepTime.
			// Math.abs in the loop turns it into a pause of 0 to maxSleepTime-1 ms; for example,
			// -37 with a maximum of 100 sleeps 37 ms.
			sleep = (rand.nextLong() % maxSleepTime);
		}
				
		// Either caught exception ends this worker's loop early; its trace is printed and the
		// thread exits.
		try {
			while ((System.currentTimeMillis() - startTime) < aliveTime) {
				sleep = Math.abs(sleep);
				Thread.sleep(sleep);
				getFeedback();
				
				if(maxSleepTime == 0){
					sleep = 0;
				} else {
					sleep = (rand.nextLong() % maxSleepTime);
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
			
		} catch (IRException e) {
			e.printStackTrace();
		}
	}
}
