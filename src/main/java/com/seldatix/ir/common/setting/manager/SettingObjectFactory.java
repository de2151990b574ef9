/*
 * Builds JAXB setting objects from loose values: a ServerSetting with every section it sets made
 * new, and a FailoverSetting. ServerSettingFactory fills the basic, thread, network, thread-pool,
 * business, multi-index and snapshot sections from the arguments and attaches empty job-scheduler
 * and recommend sections. FailoverSettingFactory passes its arguments straight to the
 * FailoverSetting constructor. The Object-returning entry points hand back these objects without
 * their concrete type.
 */
package com.seldatix.ir.common.setting.manager;

import com.seldatix.ir.common.setting.failoversetting.FailoverSetting;
import com.seldatix.ir.common.setting.serversetting.ServerSetting;
import com.seldatix.ir.common.setting.serversetting.ServerSettingType;

/**
 * Builds the JAXB setting objects from their values.
 */
public class SettingObjectFactory {

	public static class ServerSettingFactory {

		/**
		 * Shorter form that delegates to the full create with the version null, maxPermit and
		 * snapshot size 0, and adaptable permits off. It then sets the check-alive timeout, which
		 * the full form has no parameter for.
		 */
		public static Object create(int serverGroup, int serverID, String serverDesc, int joinWaitTime, int receiverHandshakeTimeout,
				int receiverBackLogSize, int externalReceiverBackLogSize, int externalReceiverMaxThread, long externalReceiverTimeout,
				long ldtTimeout, long receiveSyncTimeout, long checkAliveTimeout, int maxSize, int minSize, long keepAliveTime,
				String workCacheSize, String businessBufferSize, String searchCacheSize, int searchCacheResultSizeLimit) {
			ServerSetting setting = create(serverGroup, serverID, serverDesc, joinWaitTime, receiverHandshakeTimeout, receiverBackLogSize,
					externalReceiverBackLogSize, externalReceiverMaxThread, externalReceiverTimeout, ldtTimeout, receiveSyncTimeout, maxSize,
					minSize, keepAliveTime, workCacheSize, businessBufferSize, searchCacheSize, searchCacheResultSizeLimit, null, 0, false, 0);
			// Sets the timeout on the network section that the full create attached above.
			setting.getNetworkSetting().setCheckAliveTimeout(checkAliveTimeout);
			return setting;
		}

		/**
		 * Builds each section as a new object from the arguments and attaches it; sections with
		 * nothing to configure are attached empty.
		 */
		public static ServerSetting create(int serverGroup, int serverID, String serverDesc, int joinWaitTime, int receiverHandshakeTimeout,
				int receiverBackLogSize, int externalReceiverBackLogSize, int externalReceiverMaxThread, long externalReceiverTimeout,
				long ldtTimeout, long receiveSyncTimeout, int maxSize, int minSize, long keepAliveTime, String workCacheSize,
				String businessBufferSize, String searchCacheSize, int searchCacheResultSizeLimit, String jianaVersion, int maxPermit,
				boolean useAdaptableMaxPermit, int snapshotMaxSize) {
			ServerSetting setting = new ServerSetting();

			ServerSettingType.BasicType basic = new ServerSettingType.BasicType();
			basic.setDescription(serverDesc);
			basic.setJianaVersion(jianaVersion);
			setting.setBasic(basic);

			ServerSettingType.ThreadSettingType thread = new ServerSettingType.ThreadSettingType();
			thread.setJoinWaitTime(joinWaitTime);
			setting.setThreadSetting(thread);

			ServerSettingType.NetworkSettingType network = new ServerSettingType.NetworkSettingType();
			network.setMyServerGroup(serverGroup);
			network.setMyServerId(serverID);
			network.setReceiverHandshakeTimeout(receiverHandshakeTimeout);
			network.setReceiverBackLogSize(receiverBackLogSize);
			network.setExternalReceiverBackLogSize(externalReceiverBackLogSize);
			network.setExternalReceiverMaxThread(externalReceiverMaxThread);
			network.setExternalReceiverTimeout(externalReceiverTimeout);
			network.setLdtTimeout(ldtTimeout);
			network.setReceiveSyncTimeout(receiveSyncTimeout);
			setting.setNetworkSetting(network);

			// Added empty, since no argument configures the job scheduler.
			setting.setJobSchedulerSetting(new ServerSettingType.JobSchedulerSettingType());

			ServerSettingType.ThreadPoolSettingType threadPool = new ServerSettingType.ThreadPoolSettingType();
			threadPool.setMaxSize(maxSize);
			threadPool.setMinSize(minSize);
			threadPool.setKeepAliveTime(keepAliveTime);
			setting.setThreadPoolSetting(threadPool);

			ServerSettingType.BusinessSettingType business = new ServerSettingType.BusinessSettingType();
			business.setWorkCacheSize(workCacheSize);
			business.setBusinessBufferSize(businessBufferSize);
			business.setSearchCacheSize(searchCacheSize);
			business.setSearchCacheResultSizeLimit(searchCacheResultSizeLimit);
			setting.setBusinessSetting(business);

			// maxPermit and the adaptable flag come only from callers of the full form; the
			// shorter form gives 0 and false.
			ServerSettingType.MultiIndexSettingType multiIndex = new ServerSettingType.MultiIndexSettingType();
			multiIndex.setMaxPermit(maxPermit);
			multiIndex.setUseAdaptableMaxPermit(useAdaptableMaxPermit);
			setting.setMultiIndexSetting(multiIndex);

			// snapshotMaxSize is a limit separate from the thread pool's maxSize above.
			ServerSettingType.SnapshotSettingType snapshot = new ServerSettingType.SnapshotSettingType();
			snapshot.setMaxSize(snapshotMaxSize);
			setting.setSnapshotSetting(snapshot);

			// Added empty, since no argument configures the recommend section.
			setting.setRecommendSetting(new ServerSettingType.RecommendSettingType());
			return setting;
		}
	}

	public static class FailoverSettingFactory {

		/**
		 * Returns the FailoverSetting as Object; its constructor stores the server arrays as
		 * given, not copied.
		 */
		public static Object create(long checkAliveTimeout, int retries, boolean serverMirrorDelay, boolean replaceAdmin, int checkAliveInterval,
				String[] candidateServers, String[] candidateServerOrders, boolean serverReplaceMaster, boolean dictionaryMirrorDelay) {
			return new FailoverSetting(checkAliveTimeout, retries, serverMirrorDelay, replaceAdmin, checkAliveInterval, candidateServers,
					candidateServerOrders, serverReplaceMaster, dictionaryMirrorDelay);
		}
	}
}
