/*
 * Runs one simulated user for the StressMaker load test. It repeatedly takes a keyword from
 * StressMaker, builds a query set with the shared maker and sends it through a new
 * CommandSearchRequest. It then adds the timing and error results to public counters, which
 * StressMaker's main reads after the run time. The loop ends when nextKeyword returns null because
 * time is up, or on any exception.
 */
package com.seldatix.ir.client.apps.stress;

import com.seldatix.ir.client.command.CommandSearchRequest;
import com.seldatix.ir.common.msg.protocol.query.QuerySet;

class SearchThread extends Thread {
	private int id;

	private QuerySetMaker maker;
	
	/**
	 * Holds the sum of request times in milliseconds, and main divides it by the search count to
	 * get the average.
	 */
	public long elipsedTime = 0;
	public long maxElipsedTime = 0;
	public int errorCount = 0;

	public SearchThread(int id, QuerySetMaker maker) {
		this.id = id;
		this.maker = maker;
		this.setName("SearchThread(" + id + ")");
	}

	public void run() {
		try {
			while (true) {
				String keyword = StressMaker.nextKeyword();
				if (keyword == null) {
					System.out.println("Keyword is null, " + getName());
					break;
				}
				QuerySet querySet = maker.getQuerySet(keyword);
				if (querySet == null) {
					System.out.println(getName() + " Query is null");
				} else {
					CommandSearchRequest.setProps(StressMaker.IP, StressMaker.PORT, StressMaker.timeout, StressMaker.connectionNum, StressMaker.connectionNum);

					CommandSearchRequest api = new CommandSearchRequest(StressMaker.IP, StressMaker.PORT);

					long st = System.currentTimeMillis();
					int res = api.request(querySet);
					long et = System.currentTimeMillis();
					long elipse = et - st;

					elipsedTime += elipse;

					if (elipse > maxElipsedTime) {
						maxElipsedTime = elipse;
					}
					
					// A negative result from request counts as an error, and main reports the
					// total as timeouts.
					if (res < 0) {
						errorCount++;
					}

					if (StressMaker.debugLevel >= 1) {
						if (res < 0) {
							System.out.println(getName() + " #ERROR#");
						} else {
							int count = api.getResultSet().getResult(0).getTotalSize();
							System.out.println("[" + elipse + "\t" + keyword + "(" + count + ")]");
						}
					}
				}
				Thread.sleep(StressMaker.threadSleep);
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(getName() + " terminated.");
		}
	}

}
