/*
 * Samples the shared qcount counters of a set of FeedbackThread workers once per second until
 * runtime milliseconds have passed, then prints the grand total and the average rate per second.
 * Per-second lines are printed only when FeedbackApp.isdebug is set.
 */
package com.seldatix.ir.client.command.feedback;

class PrintThread extends Thread {
	
	private FeedbackThread[] threads;
	private long runtime;
	
	public PrintThread(FeedbackThread[] threads, long runtime) {
		this.threads = threads;
		this.runtime = runtime;
	}
	public void run() {
		long startTime = System.currentTimeMillis();
		StringBuffer sb = new StringBuffer(50);
		int totalFeedbackCount = 0;
		int total = 0;
		// runtime is in milliseconds, so a runtime of 5000 gives about five one-second samples.
		while (System.currentTimeMillis() - startTime < runtime) {
			// reset
			totalFeedbackCount = 0;
			try {  Thread.sleep(1000); } catch (InterruptedException e) { }
			for (int i=0;i<threads.length;i++) {
				totalFeedbackCount += threads[i].qcount;
			}
			int elipsed = (int) ((System.currentTimeMillis() - startTime) / 1000);

			if (FeedbackApp.isdebug) {
				sb.setLength(0);
				sb.append("COUNT = ").append(totalFeedbackCount).append("\t");
				sb.append("feedback/sec = ").append((double)totalFeedbackCount / elipsed).append("\t");
				sb.append("elipsed = ").append(elipsed).append("sec.").append("\n");
				System.out.print(sb.toString());
			}
		}
		for (int i=0;i<threads.length;i++) 
			total += threads[i].qcount;
		
		sb.setLength(0);
		sb.append("Total Count = ").append(total).append("\t");
		// runtime/1000 is long division, so 2500 ms reports time = 2 and a rate of total/2.0.
		sb.append("feedback/sec = ").append((double)total/(runtime/1000)).append("\t");
		sb.append("time = ").append(runtime/1000).append("\n");
		System.out.print(sb.toString());
	}
}
