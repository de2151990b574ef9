package com.seldatix.ir.common.database.entity;

/**
 * One index schedule (a row of the INDEXING_JOB table): the job type of a collection, whether it is enabled,
 * its cycle and start, who set it, and the time window it may run in.
 */
public class IndexingJob {
	/**
	 * Every field is final, so changing a schedule means building a new IndexingJob.
	 */
	private final String collectionID;
	private final char jobType;
	private final char enabled;
	private final long cycle;
	private final char startDateType;
	private final long startDate;
	private final String executor;
	private final char limitEnable;
	private final long limitStart;
	private final long limitEnd;

	/**
	 * Arguments follow the field order. Several share the types char and long, so swapping two of
	 * them still compiles.
	 */
	public IndexingJob(String collectionID, char jobType, char enabled, long cycle, char startDateType, long startDate, String executor,
			char limitEnable, long limitStart, long limitEnd) {
		this.collectionID = collectionID;
		this.jobType = jobType;
		this.enabled = enabled;
		this.cycle = cycle;
		this.startDateType = startDateType;
		this.startDate = startDate;
		this.executor = executor;
		this.limitEnable = limitEnable;
		this.limitStart = limitStart;
		this.limitEnd = limitEnd;
	}
}
