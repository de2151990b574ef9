/*
 * Holds one server's settings as one section object per area, each a static nested class whose
 * fields JAXB fills from the matching XML element. The outer class has a getter and a setter per
 * section, while the sections offer only setters, so their values can be read back only from this
 * package or from subclasses. No method checks ranges or relations between values; what the XML or
 * a caller gives is stored as it is.
 */
package com.seldatix.ir.common.setting.serversetting;

/**
 * The settings of one engine server, section by section.
 */
public class ServerSettingType {
	/**
	 * A section whose element is absent from the XML stays null, so callers of its getter must
	 * allow for null.
	 */
	protected BasicType basic;
	protected ThreadSettingType threadSetting;
	protected NetworkSettingType networkSetting;
	protected JobSchedulerSettingType jobSchedulerSetting;
	protected ThreadPoolSettingType threadPoolSetting;
	protected BusinessSettingType businessSetting;
	protected MultiIndexSettingType multiIndexSetting;
	protected SnapshotSettingType snapshotSetting;
	protected RecommendSettingType recommendSetting;

	public BasicType getBasic() {
		return basic;
	}

	/**
	 * Setting a section replaces the whole object; nothing from the previous section is merged
	 * into it.
	 */
	public void setBasic(BasicType basic) {
		this.basic = basic;
	}

	public ThreadSettingType getThreadSetting() {
		return threadSetting;
	}

	public void setThreadSetting(ThreadSettingType threadSetting) {
		this.threadSetting = threadSetting;
	}

	public NetworkSettingType getNetworkSetting() {
		return networkSetting;
	}

	public void setNetworkSetting(NetworkSettingType networkSetting) {
		this.networkSetting = networkSetting;
	}

	public JobSchedulerSettingType getJobSchedulerSetting() {
		return jobSchedulerSetting;
	}

	public void setJobSchedulerSetting(JobSchedulerSettingType jobSchedulerSetting) {
		this.jobSchedulerSetting = jobSchedulerSetting;
	}

	public ThreadPoolSettingType getThreadPoolSetting() {
		return threadPoolSetting;
	}

	public void setThreadPoolSetting(ThreadPoolSettingType threadPoolSetting) {
		this.threadPoolSetting = threadPoolSetting;
	}

	public BusinessSettingType getBusinessSetting() {
		return businessSetting;
	}

	public void setBusinessSetting(BusinessSettingType businessSetting) {
		this.businessSetting = businessSetting;
	}

	public MultiIndexSettingType getMultiIndexSetting() {
		return multiIndexSetting;
	}

	public void setMultiIndexSetting(MultiIndexSettingType multiIndexSetting) {
		this.multiIndexSetting = multiIndexSetting;
	}

	public SnapshotSettingType getSnapshotSetting() {
		return snapshotSetting;
	}

	public void setSnapshotSetting(SnapshotSettingType snapshotSetting) {
		this.snapshotSetting = snapshotSetting;
	}

	public RecommendSettingType getRecommendSetting() {
		return recommendSetting;
	}

	public void setRecommendSetting(RecommendSettingType recommendSetting) {
		this.recommendSetting = recommendSetting;
	}

	/**
	 * Basic section: a description, a version string and a flag, with a setter for each.
	 */
	public static class BasicType {
		protected String description;
		protected String jianaVersion;
		protected boolean useFullUnknownFlag;

		public void setDescription(String description) {
			this.description = description;
		}

		public void setJianaVersion(String jianaVersion) {
			this.jianaVersion = jianaVersion;
		}

		public void setUseFullUnknownFlag(boolean useFullUnknownFlag) {
			this.useFullUnknownFlag = useFullUnknownFlag;
		}
	}

	public static class ThreadSettingType {
		/**
		 * An int whose element is missing stays 0, and this class fixes no unit for it.
		 */
		protected int joinWaitTime;

		public void setJoinWaitTime(int joinWaitTime) {
			this.joinWaitTime = joinWaitTime;
		}
	}

	/**
	 * Network section: this server's group and id, backlog and thread limits, and several
	 * timeouts, all stored without range checks.
	 */
	public static class NetworkSettingType {
		protected int myServerGroup;
		protected int myServerId;
		/**
		 * This timeout is an int while the later ones are long; this class neither converts nor
		 * compares them.
		 */
		protected int receiverHandshakeTimeout;
		protected int receiverBackLogSize;
		protected int externalReceiverBackLogSize;
		protected int externalReceiverMaxThread;
		protected long externalReceiverTimeout;
		protected long ldtTimeout;
		protected long receiveSyncTimeout;
		protected long checkAliveTimeout;

		public void setMyServerGroup(int myServerGroup) {
			this.myServerGroup = myServerGroup;
		}

		public void setMyServerId(int myServerId) {
			this.myServerId = myServerId;
		}

		public void setReceiverHandshakeTimeout(int receiverHandshakeTimeout) {
			this.receiverHandshakeTimeout = receiverHandshakeTimeout;
		}

		public void setReceiverBackLogSize(int receiverBackLogSize) {
			this.receiverBackLogSize = receiverBackLogSize;
		}

		public void setExternalReceiverBackLogSize(int externalReceiverBackLogSize) {
			this.externalReceiverBackLogSize = externalReceiverBackLogSize;
		}

		public void setExternalReceiverMaxThread(int externalReceiverMaxThread) {
			this.externalReceiverMaxThread = externalReceiverMaxThread;
		}

		public void setExternalReceiverTimeout(long externalReceiverTimeout) {
			this.externalReceiverTimeout = externalReceiverTimeout;
		}

		public void setLdtTimeout(long ldtTimeout) {
			this.ldtTimeout = ldtTimeout;
		}

		public void setReceiveSyncTimeout(long receiveSyncTimeout) {
			this.receiveSyncTimeout = receiveSyncTimeout;
		}

		public void setCheckAliveTimeout(long checkAliveTimeout) {
			this.checkAliveTimeout = checkAliveTimeout;
		}
	}

	/**
	 * Has no fields, so its element carries no value that this class keeps.
	 */
	public static class JobSchedulerSettingType {
	}

	public static class ThreadPoolSettingType {
		/**
		 * Nothing here keeps minSize at or below maxSize; each is stored as it is set.
		 */
		protected int maxSize;
		protected int minSize;
		protected long keepAliveTime;

		public void setMaxSize(int maxSize) {
			this.maxSize = maxSize;
		}

		public void setMinSize(int minSize) {
			this.minSize = minSize;
		}

		public void setKeepAliveTime(long keepAliveTime) {
			this.keepAliveTime = keepAliveTime;
		}
	}

	public static class BusinessSettingType {
		/**
		 * Cache and buffer sizes are held as text rather than numbers, and this class does no
		 * parsing or range check on them.
		 */
		protected String workCacheSize;
		protected String businessBufferSize;
		protected String searchCacheSize;
		protected int searchCacheResultSizeLimit;

		public void setWorkCacheSize(String workCacheSize) {
			this.workCacheSize = workCacheSize;
		}

		public void setBusinessBufferSize(String businessBufferSize) {
			this.businessBufferSize = businessBufferSize;
		}

		public void setSearchCacheSize(String searchCacheSize) {
			this.searchCacheSize = searchCacheSize;
		}

		public void setSearchCacheResultSizeLimit(int searchCacheResultSizeLimit) {
			this.searchCacheResultSizeLimit = searchCacheResultSizeLimit;
		}
	}

	public static class MultiIndexSettingType {
		/**
		 * maxPermit is stored as given whether or not useAdaptableMaxPermit is set.
		 */
		protected int maxPermit;
		protected boolean useAdaptableMaxPermit;

		public void setMaxPermit(int maxPermit) {
			this.maxPermit = maxPermit;
		}

		public void setUseAdaptableMaxPermit(boolean useAdaptableMaxPermit) {
			this.useAdaptableMaxPermit = useAdaptableMaxPermit;
		}
	}

	public static class SnapshotSettingType {
		/**
		 * Shares the name maxSize with the thread pool section but is a separate element inside
		 * the snapshot section.
		 */
		protected int maxSize;

		public void setMaxSize(int maxSize) {
			this.maxSize = maxSize;
		}
	}

	public static class RecommendSettingType {
		protected int maxThread;

		public void setMaxThread(int maxThread) {
			this.maxThread = maxThread;
		}
	}
}
