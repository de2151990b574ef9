/*
 * Runs one simulated user for StressMaker2, taking its keywords from StressMaker2 in turn. For
 * each keyword it builds a query set with the shared maker and times one CommandSearchRequest,
 * using a fixed timeout of 10000. It adds each time to a public sum that StressMaker2's main
 * reads. It stops when nextKeyword returns null after the run time, and on any exception it prints
 * only a termination line.
 */
package com.seldatix.ir.client.apps.stress;

import com.seldatix.ir.client.command.CommandSearchRequest;
import com.seldatix.ir.common.msg.protocol.query.QuerySet;

class SearchThread2 extends Thread {
	private int id;

	private QuerySetMaker maker;
	
	public long elipsedTime = 0;

	public SearchThread2(int id, QuerySetMaker maker) {
		this.id = id;
		this.maker = maker;
		this.setName("SearchThread2(" + id + ")");
	}

	public void run() {
		try {
			while (true) {
				String keyword = StressMaker2.nextKeyword();
				if (keyword == null) {
					break;
				}
				QuerySet querySet = maker.getQuerySet(keyword);
				if (querySet == null) {
					System.out.println(getName() + " Query is null");
				} else {
					CommandSearchRequest.setProps(StressMaker2.IP, StressMaker2.PORT, 10000, StressMaker2.connectionNum, StressMaker2.connectionNum);

					CommandSearchRequest api = new CommandSearchRequest(StressMaker2.IP, StressMaker2.PORT);

					long st = System.currentTimeMillis();
					int res = api.request(querySet);
					long et = System.currentTimeMillis();
					long elipse = et - st;

					elipsedTime += elipse;

					if (StressMaker2.debugLevel >= 1) {
						if (res < 0) {
							System.out.println(getName() + " #ERROR#");
						} else {
							int count = api.getResultSet().getResult(0).getTotalSize();
							System.out.println("[" + elipse + "\t" + keyword + "(" + count + ")]");
						}
					}
				}
				Thread.sleep(StressMaker2.threadSleep);
			}

		} catch (Exception e) {
			System.out.println(getName() + " terminated.");
		}
	}

}
