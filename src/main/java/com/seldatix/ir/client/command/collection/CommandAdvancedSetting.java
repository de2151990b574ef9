/*
 * Changes one collection's advanced storage and indexing settings through the collection setting
 * manager from the base class. Each overload writes its arguments onto the current collection
 * setting and its nested repository setting, then calls modifyCollectionSetting and returns its
 * boolean result; the writes must come before that call so the modified setting carries them.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.RepositorySettingType;

public class CommandAdvancedSetting extends CommandSingleCollection {

	public CommandAdvancedSetting(AdminServerClient adminServerClient, String userId, String collectionId) throws Exception {
		super(adminServerClient, userId, collectionId);

	}

	/**
	 * Leaves the index bulk factor and the document-deletion flag at their current values.
	 */
	public boolean setAdvancedSetting(String bTreePageSize, String largeFileChunkSize, int documentPerSegment, String compressType) throws IRException {

		getCollectionSettingManager().getCollectionSetting().setBTreePageSize(bTreePageSize);
		getCollectionSettingManager().getCollectionSetting().setLargeFileChunksize(largeFileChunkSize);
		// Segment size and compression type belong to the nested repository setting, not to the
		// collection setting itself.
		RepositorySettingType repositorySetting = getCollectionSettingManager().getCollectionSetting().getRepositorySetting();
		repositorySetting.setDocumentPerSegment(documentPerSegment);
		repositorySetting.setCompressType(compressType);

		return modifyCollectionSetting();
	}

	/**
	 * Sets the same fields as the shorter overload, plus the index bulk factor and the
	 * document-deletion flag.
	 */
	public boolean setAdvancedSetting(int indexBulkFactor, String bTreePageSize, String largeFileChunkSize, int documentPerSegment, String compressType, boolean deleteCollDocument) throws IRException {

		getCollectionSettingManager().getCollectionSetting().setIndexBulkFactor(indexBulkFactor);
		getCollectionSettingManager().getCollectionSetting().setBTreePageSize(bTreePageSize);
		getCollectionSettingManager().getCollectionSetting().setLargeFileChunksize(largeFileChunkSize);
		getCollectionSettingManager().getCollectionSetting().setDeleteCollectionDocument(deleteCollDocument);
		RepositorySettingType repositorySetting = getCollectionSettingManager().getCollectionSetting().getRepositorySetting();
		repositorySetting.setDocumentPerSegment(documentPerSegment);
		repositorySetting.setCompressType(compressType);

		return modifyCollectionSetting();
	}

}
