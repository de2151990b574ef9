/*
 * Edits the index definitions of one collection through the setting manager inherited from
 * CommandSingleCollection. The read methods return what the manager holds. Each add, modify and
 * remove method first changes the manager and then calls modifyCollectionSetting, returning its
 * boolean. The add and modify families are overload chains: the shorter signatures fill the extra
 * options with fixed defaults and forward to the longest signature, which alone calls the manager,
 * while the two shortest signatures of each family call separate manager overloads directly. The
 * manager is held for the whole life of the object, so successive edits on one instance build on
 * each other.
 */
package com.seldatix.ir.client.command.collection;

import com.seldatix.ir.client.command.AdminServerClient;
import com.seldatix.ir.common.exception.IRException;
import com.seldatix.ir.common.setting.collection.IndexSetting;

import java.util.List;

public class CommandIndexSetting extends CommandSingleCollection {

	/**
	 * Last list fetched by getAllIndex; getIndex reassigns it as well, so it reflects the manager
	 * as of the most recent read, not any later in-memory edit.
	 */
	private List indexList = null;

	public CommandIndexSetting(AdminServerClient client, String user,
			String collectionID) throws IRException {
		super(client, user, collectionID);
	}

	/**
	 * Reads the manager again on each call and stores the result in indexList before returning it;
	 * the elements are IndexSetting objects, as getIndex casts them.
	 */
	public List getAllIndex() {
		indexList = getCollectionSettingManager().getAllIndexSetting();
		return indexList;
	}

	/**
	 * Linear search by id over a fresh getAllIndex result, returning the first match or null.
	 * Example: with ids [title, body] and indexID body, i=0 fails the equals test, i=1 matches and
	 * that setting is returned; with indexID null, equals is false for every entry and the result
	 * is null.
	 */
	public IndexSetting getIndex(String indexID) {
		indexList = getAllIndex();
		for (int i = 0; i < indexList.size(); i++) {
			// The raw List is cast element by element, so a non-IndexSetting element would throw
			// ClassCastException here.
			IndexSetting indexSetting = (IndexSetting) indexList.get(i);
			if (indexSetting.getId().equals(indexID)) {
				return indexSetting;
			}
		}

		return null;
	}

	/**
	 * Shortest add form, calling the manager overload that takes server and no extractor options.
	 * Only the manager call is inside the try: if the manager rejects the setting, the wrapped
	 * exception leaves the method and modifyCollectionSetting is never reached.
	 */
	public boolean addIndex(String indexID, String server, String description,
			String extractor, int weight, String[] schemaIDs,
			boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap,
			boolean useBoostUp, float maxDFRate) throws IRException {
		try {
			getCollectionSettingManager().addIndexSetting(indexID, server,
					description, extractor, weight, schemaIDs, useEngMap,
					useHanjaMap, useSpCharMap, useBoostUp, maxDFRate);
		} catch (IRException e) {
			// The new IRException wraps the caught one. Exceptions from the later save are outside
			// the try, so they propagate unwrapped.
			throw new IRException(e);
		}
		return modifyCollectionSetting();
	}

	/**
	 * Same flow as the shortest form, adding extractor option, symbol-map flag and bigram synonym
	 * extractor through the matching manager overload.
	 */
	public boolean addIndex(String indexID, String server, String description,
			String extractor, String extractorOption,
			boolean useExtractorSymbolMap, String bigramSynonymExtractor,
			int weight, String[] schemaIDs, boolean useEngMap,
			boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp,
			float maxDFRate) throws IRException {
		try {
			getCollectionSettingManager().addIndexSetting(indexID, description,
					extractor, extractorOption, useExtractorSymbolMap,
					bigramSynonymExtractor, weight, schemaIDs, useEngMap,
					useHanjaMap, useSpCharMap, useBoostUp, maxDFRate);
		} catch (IRException e) {
			throw new IRException(e);
		}
		return modifyCollectionSetting();
	}

	/**
	 * Defaults isCatIndex to false and forwards. Through the chain below this ends at the full
	 * overload with no search extractor, null posting type, nPhraseCount -1 and
	 * indexFieldNPhraseFixed false.
	 */
	public boolean addIndex(String indexID, String server, String description,
			String extractor, String extractorOption,
			String extractorDelimiter, boolean useExtractorSymbolMap,
			String bigramSynonymExtractor, int weight, String[] schemaIDs,
			boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap,
			boolean useBoostUp, float maxDFRate, String indexExtClass, String searchExtClass) throws IRException {
		return addIndex(indexID, server, description, extractor, extractorOption, extractorDelimiter, useExtractorSymbolMap, bigramSynonymExtractor, weight, schemaIDs, useEngMap, useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, false, indexExtClass, searchExtClass); 
	}

	/**
	 * Defaults both extension class names to null and forwards to the 18-argument form.
	 */
	public boolean addIndex(String indexID, String server, String description,
			String extractor, String extractorOption,
			String extractorDelimiter, boolean useExtractorSymbolMap,
			String bigramSynonymExtractor, int weight, String[] schemaIDs,
			boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap,
			boolean useBoostUp, float maxDFRate, boolean isCatIndex) throws IRException {
		return addIndex(indexID, server, description, extractor, extractorOption, extractorDelimiter, useExtractorSymbolMap, bigramSynonymExtractor, weight, schemaIDs, useEngMap, useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, isCatIndex, null, null); 
	}
	/**
	 * Fills searchExtractor, searchExtractorOption, searchExtractorDelim and indexPostingType with
	 * null and nPhraseCount with -1, then forwards to the 23-argument form.
	 */
	public boolean addIndex(String indexID, String server, String description,
			String extractor, String extractorOption,
			String extractorDelimiter, boolean useExtractorSymbolMap,
			String bigramSynonymExtractor, int weight, String[] schemaIDs,
			boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap,
			boolean useBoostUp, float maxDFRate, boolean isCatIndex,
			String indexExtClass, String searchExtClass) throws IRException {
		return addIndex(indexID, server, description, extractor, extractorOption, extractorDelimiter, useExtractorSymbolMap, bigramSynonymExtractor, weight, schemaIDs, useEngMap, useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, isCatIndex, indexExtClass, searchExtClass, null, null, null, null, -1);
	}
	/**
	 * Inserts null for both user-extractor options just after searchExtClass and false for
	 * indexFieldNPhraseFixed at the end. The argument order must match the full overload exactly:
	 * many adjacent parameters share a type, so a swap would still compile.
	 */
	public boolean addIndex(String indexID, String server, String description, String extractor, String extractorOption,
			String extractorDelimiter, boolean useExtractorSymbolMap, String bigramSynonymExtractor, int weight,
			String[] schemaIDs, boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp,
			float maxDFRate, boolean isCatIndex, String indexExtClass, String searchExtClass,
			String searchExtractor, String searchExtractorOption, String searchExtractorDelim, String indexPostingType,
			int nPhraseCount) throws IRException {
		return addIndex(indexID, server, description, extractor, extractorOption, extractorDelimiter, useExtractorSymbolMap, bigramSynonymExtractor, weight, schemaIDs, useEngMap, useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, isCatIndex, indexExtClass, searchExtClass, null, null, searchExtractor, searchExtractorOption, searchExtractorDelim, indexPostingType, nPhraseCount, false);
	}
	
	/**
	 * Full add form and the only overload in the chain that reaches the manager; each option is
	 * passed on as given, so the defaults chosen by the shorter forms arrive here unchanged.
	 */
	public boolean addIndex(String indexID, String server, String description, String extractor, String extractorOption,
			String extractorDelimiter, boolean useExtractorSymbolMap, String bigramSynonymExtractor, int weight,
			String[] schemaIDs, boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp,
			float maxDFRate, boolean isCatIndex, String indexExtClass, String searchExtClass,
			String userExtractorIndexOption, String userExtractorSearchOption, String searchExtractor,
			String	searchExtractorOption, String searchExtractorDelim, String indexPostingType, int nPhraseCount, boolean indexFieldNPhraseFixed) throws IRException {
		try {
			getCollectionSettingManager().addIndexSetting(indexID, description,
					extractor, extractorOption, extractorDelimiter, useExtractorSymbolMap,
					bigramSynonymExtractor, weight, schemaIDs, useEngMap,
					useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, isCatIndex, indexExtClass, searchExtClass, userExtractorIndexOption, userExtractorSearchOption, searchExtractor, searchExtractorOption, searchExtractorDelim, indexPostingType, nPhraseCount, indexFieldNPhraseFixed);
		} catch (IRException e) {
			throw new IRException(e);
		}
		return modifyCollectionSetting();
	}	

	/**
	 * Shortest modify form, mirroring the shortest add: manager update, a wrapped rethrow on
	 * failure, then the save.
	 */
	public boolean modifyIndex(String indexID, String server,
			String description, String extractor, int weight,
			String[] schemaIDs, boolean useEngMap, boolean useHanjaMap,
			boolean useSpCharMap, boolean useBoostUp, float maxDFRate)
			throws IRException {
		try {
			getCollectionSettingManager().modifyIndexSetting(indexID, server,
					description, extractor, weight, schemaIDs, useEngMap,
					useHanjaMap, useSpCharMap, useBoostUp, maxDFRate);
		} catch (IRException e) {
			throw new IRException(e);
		}
		return modifyCollectionSetting();
	}

	/**
	 * Modify counterpart of the 14-argument add, calling the matching manager overload before
	 * saving.
	 */
	public boolean modifyIndex(String indexID, String server,
			String description, String extractor, String extractorOption,
			boolean useExtractorSymbolMap, String bigramSynonymExtractor,
			int weight, String[] schemaIDs, boolean useEngMap,
			boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp,
			float maxDFRate) throws IRException {
		try {
			getCollectionSettingManager().modifyIndexSetting(indexID,
					description, extractor, extractorOption,
					useExtractorSymbolMap, bigramSynonymExtractor, weight,
					schemaIDs, useEngMap, useHanjaMap, useSpCharMap,
					useBoostUp, maxDFRate);
		} catch (IRException e) {
			throw new IRException(e);
		}
		return modifyCollectionSetting();
	}

	/**
	 * As in the add chain, defaults isCatIndex to false and forwards; the modify chain ends at the
	 * 26-argument form with the same defaults as for adds.
	 */
	public boolean modifyIndex(String indexID, String server,
			String description, String extractor, String extractorOption,
			String extractorDelimiter, boolean useExtractorSymbolMap,
			String bigramSynonymExtractor, int weight, String[] schemaIDs,
			boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap,
			boolean useBoostUp, float maxDFRate, String indexExtClass, String searchExtClass) throws IRException {
		return modifyIndex(indexID, server, description, extractor, extractorOption, extractorDelimiter, useExtractorSymbolMap, bigramSynonymExtractor, weight, schemaIDs, useEngMap, useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, false, indexExtClass, searchExtClass);
	}
	
	/**
	 * Sets the two extension class names to null and forwards.
	 */
	public boolean modifyIndex(String indexID, String server,
			String description, String extractor, String extractorOption,
			String extractorDelimiter, boolean useExtractorSymbolMap,
			String bigramSynonymExtractor, int weight, String[] schemaIDs,
			boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap,
			boolean useBoostUp, float maxDFRate, boolean isCatIndex) throws IRException {
		return modifyIndex(indexID, server, description, extractor, extractorOption, extractorDelimiter, useExtractorSymbolMap, bigramSynonymExtractor, weight, schemaIDs, useEngMap, useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, isCatIndex, null, null);
	}
	/**
	 * Sets the four search and posting options to null and nPhraseCount to -1 before forwarding.
	 */
	public boolean modifyIndex(String indexID, String server, String description, String extractor, String extractorOption,
			String extractorDelimiter, boolean useExtractorSymbolMap, String bigramSynonymExtractor, int weight,
			String[] schemaIDs, boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp,
			float maxDFRate, boolean isCatIndex, String indexExtClass, String searchExtClass) throws IRException {
		return modifyIndex(indexID, server, description, extractor, extractorOption, extractorDelimiter, useExtractorSymbolMap, bigramSynonymExtractor, weight, schemaIDs, useEngMap, useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, isCatIndex, indexExtClass, searchExtClass, null, null, null, null, -1);
	}
	
	/**
	 * Adds null user-extractor options and indexFieldNPhraseFixed false, keeping the positional
	 * order of the full form.
	 */
	public boolean modifyIndex(String indexID, String server, String description, String extractor, String extractorOption,
			String extractorDelimiter, boolean useExtractorSymbolMap, String bigramSynonymExtractor, int weight,
			String[] schemaIDs, boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp,
			float maxDFRate, boolean isCatIndex, String indexExtClass, String searchExtClass,
			String searchExtractor, String searchExtractorOption, String searchExtractorDelim, String indexPostingType, int nPhraseCount) throws IRException {
		return modifyIndex(indexID, server, description, extractor, extractorOption, extractorDelimiter, useExtractorSymbolMap, bigramSynonymExtractor, weight, schemaIDs, useEngMap, useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, isCatIndex, indexExtClass, searchExtClass, null, null, searchExtractor, searchExtractorOption, searchExtractorDelim, indexPostingType, nPhraseCount, false);
	}
		
	/**
	 * Full modify form and the single manager call for the chained modify overloads; a failure
	 * there stops the method before the save.
	 */
	public boolean modifyIndex(String indexID, String server, String description, String extractor, String extractorOption,
			String extractorDelimiter, boolean useExtractorSymbolMap, String bigramSynonymExtractor, int weight,
			String[] schemaIDs, boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp,
			float maxDFRate, boolean isCatIndex, String indexExtClass, String searchExtClass,
			String userExtractorIndexOption, String userExtractorSearchOption, String searchExtractor,
			String searchExtractorOption, String searchExtractorDelim, String indexPostingType, int nPhraseCount, boolean indexFieldNPhraseFixed) throws IRException {
		try {
			getCollectionSettingManager().modifyIndexSetting(indexID, description,
					extractor, extractorOption, extractorDelimiter, useExtractorSymbolMap,
					bigramSynonymExtractor, weight, schemaIDs, useEngMap,
					useHanjaMap, useSpCharMap, useBoostUp, maxDFRate, isCatIndex, indexExtClass, searchExtClass,
					userExtractorIndexOption, userExtractorSearchOption, searchExtractor, searchExtractorOption, searchExtractorDelim, indexPostingType, nPhraseCount, indexFieldNPhraseFixed);
		} catch (IRException e) {
			throw new IRException(e);
		}
		return modifyCollectionSetting();
	}

	/**
	 * Removes the index from the manager, then saves. There is no try block, so a failing removal
	 * or save propagates as thrown, without wrapping.
	 */
	public boolean removeIndex(String indexID) throws IRException {
		getCollectionSettingManager().removeIndexSetting(indexID);
		// This check runs only when the JVM has assertions enabled; in that case, an entry still
		// found for indexID raises AssertionError before the save is attempted.
		assert getCollectionSettingManager().getIndexSetting(indexID) == null;
		return modifyCollectionSetting();
	}
}
