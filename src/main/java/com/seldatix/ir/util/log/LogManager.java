/*
 * Caches one Logger per root and component in a static HashMap keyed by root + "[Super]" +
 * component. A new Logger writes only to its file, in bracket mode, keeping up to seven numbered
 * files. Its rolling timer starts at the next midnight with a one-day period. The overload with
 * start and period reschedules that same timer, and main logs 100 lines per second with one-minute
 * rolling.
 */
package com.seldatix.ir.util.log;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LogManager {
	static Map loggers = new HashMap();
	static LogComparator comparator = new LogComparator();

	public static Logger getLogger(String root, String component) {
		
		Logger logger = (Logger) loggers.get(new StringBuffer(String.valueOf(root))
		.append("[Super]").append(component).toString());

		if (logger == null) {
			try {
				LogFilter filter = new LogFilter(component);
				LogCollections collections = new LogCollections(comparator, filter);
				logger = new Logger(collections, root, // root path
						false, // console
						true, // bracket
						7, // max
						null,// start
						0L // period
				);

				logger.schedule(null, 0L);
				loggers.put(new StringBuffer(String.valueOf(root)).append("[Super]").append(component).toString(), logger);
			} catch (Exception e) {
				// On failure nothing is cached and null is returned, so a later call tries again.
				e.printStackTrace();
			}
		}
		return logger;
	}

	public static Logger getLogger(String root, String component, Date start,
			long period) {

		Logger logger = LogManager.getLogger(root, component);
		// Null means creation failed, so there is no timer to reschedule.
		if (logger != null)
			logger.schedule(start, period);

		return logger;
	}

	public static void main(String[] args) {
		if (args == null)
			System.out.println("java com.seldatix.ir.util.log.LogManager $root $component");
		String root = args[0];
		String component = args[1];

		Logger logger = LogManager.getLogger(root, component, new Date(),
				60 * 1000);
		while (true) {
			for (int i = 0; i < 100; i++) {
				logger.info(new Date().toString());
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
