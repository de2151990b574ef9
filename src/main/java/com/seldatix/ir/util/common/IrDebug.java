/*
 * Prints debug messages only when IrProperties.isDebug accepts the target class name, and holds
 * lookup tables for those targets. Option pairs each target class name with a server key in
 * SERVER_KEYS and registers client indexes in CLIENT_KEYS, both filled once in its static block;
 * its lookups return "" for unknown entries. JobType holds one-letter job codes.
 */
package com.seldatix.ir.util.common;

import java.util.HashMap;

public class IrDebug {

	/**
	 * Being static synchronized, it locks IrDebug.class, so the check and the print of one call
	 * never interleave with another debug or isDebug call.
	 */
	public static synchronized void debug(String debugClass, String msg){
		if (IrProperties.isDebug(debugClass)) {
			System.out.println(msg);
		}
	}
	
	/**
	 * Gives callers the same decision debug uses, so they can skip building a costly message when
	 * it would not be printed.
	 */
	public static synchronized boolean isDebug(String debugClass) {
		return IrProperties.isDebug(debugClass) ;
	}
	
	public static class Option{		
		// 디버깅 대상 클래스 이름
		public static final String LOG_SQL_QUERY = "com.seldatix.ir.util.rdbms.supporter.RdbmsSupporter";
		public static final String WORKER_THREAD_CHECKER = "com.seldatix.ir.framework.system.checker.WorkerThreadChecker";
		public static final String MEMORY_CACHE_STAT = "com.seldatix.ir.framework.system.checker.MemoryCacheStat";
		public static final String SEARCH_CHECKER = "com.seldatix.ir.framework.system.checker.SearchChecker";
		public static final String SYSTEM_DISK_CHECKER = "com.seldatix.ir.framework.system.checker.SystemDiskChecker";
		public static final String SYSTEM_IO_CHECKER = "com.seldatix.ir.framework.system.checker.SystemIOChecker";
		public static final String PROCESS_CPU_CHECKER = "com.seldatix.ir.framework.system.checker.ProcessCpuChecker";
		public static final String PROCESS_DISK_CHECKER = "com.seldatix.ir.framework.system.checker.ProcessDiskChecker";
		public static final String PROCESS_MEMORY_CHECKER = "com.seldatix.ir.framework.system.checker.ProcessMemoryChecker";
		public static final String PROCESS_THREAD_CHECKER = "com.seldatix.ir.framework.system.checker.ProcessThreadChecker";
		
		
		// 디버깅을 위해 서버에서 지정하는 키
		public static final String KEY_LOG_SQL_QUERY = "ir.debug.sqlQuery";
		public static final String KEY_WORKER_THREAD_CHECKER = "ir.debug.workerThread";
		public static final String KEY_MEMORY_CACHE_STAT = "ir.debug.memoryCache";
		public static final String KEY_SEARCH_CHECKER = "ir.debug.search";
		public static final String KEY_SYSTEM_DISK_CHECKER = "ir.debug.system.disk";
		public static final String KEY_SYSTEM_IO_CHECKER = "ir.debug.system.io";
		public static final String KEY_PROCESS_CPU_CHECKER = "ir.debug.process.cpu";
		public static final String KEY_PROCESS_DISK_CHECKER = "ir.debug.process.disk";
		public static final String KEY_PROCESS_MEMORY_CHECKER = "ir.debug.process.memory";
		public static final String KEY_PROCESS_THREAD_CHECKER = "ir.debug.process.thread";
		
		// 등록할 디버깅 Key 기록
		public static final HashMap CLIENT_KEYS = new HashMap();
		public static final HashMap SERVER_KEYS = new HashMap();
		
		/**
		 * Public, static and mutable; the static block reads and raises it, so right after class
		 * setup it is 1.
		 */
		public static int INDEX = 0;
		
		static {
			// INDEX++ yields 0 and leaves INDEX at 1, so the SQL query target is the only client
			// entry, at index 0.
			CLIENT_KEYS.put(new Integer(INDEX++), LOG_SQL_QUERY);
			
			// Each server key maps to the full class name of one target, e.g. "ir.debug.search"
			// maps to the SearchChecker name.
			SERVER_KEYS.put(KEY_LOG_SQL_QUERY, LOG_SQL_QUERY);
			SERVER_KEYS.put(KEY_WORKER_THREAD_CHECKER, WORKER_THREAD_CHECKER);
			SERVER_KEYS.put(KEY_MEMORY_CACHE_STAT, MEMORY_CACHE_STAT);
			SERVER_KEYS.put(KEY_SEARCH_CHECKER, SEARCH_CHECKER);
			SERVER_KEYS.put(KEY_SYSTEM_DISK_CHECKER, SYSTEM_DISK_CHECKER);
			SERVER_KEYS.put(KEY_SYSTEM_IO_CHECKER, SYSTEM_IO_CHECKER);
			SERVER_KEYS.put(KEY_PROCESS_CPU_CHECKER, PROCESS_CPU_CHECKER);
			SERVER_KEYS.put(KEY_PROCESS_DISK_CHECKER, PROCESS_DISK_CHECKER);
			SERVER_KEYS.put(KEY_PROCESS_MEMORY_CHECKER, PROCESS_MEMORY_CHECKER);
			SERVER_KEYS.put(KEY_PROCESS_THREAD_CHECKER, PROCESS_THREAD_CHECKER);
		}
		
		// 등록된 Client Key를 반환한다.
		public static String getClientKey(int index) {
			// An index with no entry, such as 1 after setup, yields "" rather than null, so
			// callers can use the result without a null check.
			return CLIENT_KEYS.containsKey(new Integer(index)) ? CLIENT_KEYS.get(new Integer(index)).toString() : "";
		}

		// Server Key에 해당하는 디버깅 대상 클래스 이름을 반환한다.
		public static String getServerKey(String key) {
			// Unknown keys give "" as well; the value is a target class name, not a key, despite
			// the method name.
			return SERVER_KEYS.containsKey(key) ? SERVER_KEYS.get(key).toString() : "";
		}
		
		/**
		 * For key "x" this returns "[IrDebug - x] ", with a trailing space so the message text can
		 * follow directly.
		 */
		public static String prefix(String key) {
			StringBuffer prefix = new StringBuffer() ;
			prefix.append("[IrDebug - ").append(key).append("] ");
			return prefix.toString() ;
		}
	}
	
	/**
	 * Its members are compile-time constants, so IrDebug.JobType.TYPE_INDEX can be read without an
	 * instance of this inner class.
	 */
	public class JobType{
		public static final char TYPE_NONE = 'N';
		public static final char TYPE_INDEX = 'I';
		public static final char TYPE_SEARCH = 'S';
		public static final char TYPE_DICTIONARY = 'D';
		public static final char TYPE_LOG = 'L';
		public static final char TYPE_SCHEDULE_TASK = 'T';
		public static final char TYPE_FAILOVER = 'F';
	}

}
