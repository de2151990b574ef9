/*
 * About once a second, prints how many keywords StressMaker2 has handed out since the previous
 * tick, as queries per second. It keeps running until stopStatistic sets the volatile flag and the
 * loop checks it again.
 */
package com.seldatix.ir.client.apps.stress;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class StatisticThread extends Thread {
	private int previousCount = 0;
	private volatile boolean stop = false;
	private SimpleDateFormat formatter = new SimpleDateFormat("[yyyy/MM/dd HH:mm:ss", Locale.KOREA);

	public void run() {
		while (!stop) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) { 
				e.printStackTrace();
			}
			System.out.println("[" + formatter.format(new Date()) + "]" + 
			"[" + (StressMaker2.searchCount - previousCount) + " q/sec]");
			previousCount = StressMaker2.searchCount;
		}
	}
	
	public void stopStatistic() {
		stop = true;
	}
}
