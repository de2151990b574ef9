/*
 * One index of a collection setting. It holds the extractors used for indexing and for searching,
 * with their options and delimiters, plus extension classes, weight, max DF rate, posting type,
 * phrase count settings, map and boost flags, and the schema fields it indexes. Every value comes
 * in through the full constructor. After that, only the inherited id and the indexed fields can be
 * read, and the fields can also be added to through getIndexField.
 */
package com.seldatix.ir.common.setting.collection;

import java.util.ArrayList;
import java.util.List;

public class IndexSetting extends IdType {
	protected String server;
	protected String description;
	protected String extractor;
	protected String extractorOption;
	protected String extractorDelimiter;
	protected boolean useExtractorSymbolMap;
	protected String bigramSynonymExtractor;
	protected int weight;
	protected List<IndexField> indexField = new ArrayList<IndexField>();
	protected boolean useEngMap;
	protected boolean useHanjaMap;
	protected boolean useSpCharMap;
	protected boolean useBoostUp;
	protected float maxDFRate;
	protected boolean catIndex;
	protected String indexExtClass;
	protected String searchExtClass;
	protected String userExtractorIndexOption;
	protected String userExtractorSearchOption;
	protected String searchExtractor;
	protected String searchExtractorOption;
	protected String searchExtractorDelim;
	protected String indexPostingType;
	protected int nPhraseCount;
	protected boolean indexFieldNPhraseFixed;

	public IndexSetting() {
	}

	/**
	 * Stores each argument in the field of the same name, with no checks and no defaults. Passing
	 * two adjacent String arguments in the wrong order therefore compiles without error.
	 */
	public IndexSetting(String id, String server, String description, String extractor, String extractorOption,
			String extractorDelimiter, boolean useExtractorSymbolMap, String bigramSynonymExtractor, int weight,
			String[] schemaIDs, boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap, boolean useBoostUp,
			float maxDFRate, boolean catIndex, String indexExtClass, String searchExtClass,
			String userExtractorIndexOption, String userExtractorSearchOption, String searchExtractor,
			String searchExtractorOption, String searchExtractorDelim, String indexPostingType, int nPhraseCount,
			boolean indexFieldNPhraseFixed) {
		this.id = id;
		this.server = server;
		this.description = description;
		this.extractor = extractor;
		this.extractorOption = extractorOption;
		this.extractorDelimiter = extractorDelimiter;
		this.useExtractorSymbolMap = useExtractorSymbolMap;
		this.bigramSynonymExtractor = bigramSynonymExtractor;
		this.weight = weight;
		// Each schema id becomes an IndexField in array order. A null schemaIDs throws
		// NullPointerException, and an empty one gives an index with no fields.
		for (int i = 0; i < schemaIDs.length; i++) {
			indexField.add(new IndexField(schemaIDs[i]));
		}
		this.useEngMap = useEngMap;
		this.useHanjaMap = useHanjaMap;
		this.useSpCharMap = useSpCharMap;
		this.useBoostUp = useBoostUp;
		this.maxDFRate = maxDFRate;
		this.catIndex = catIndex;
		this.indexExtClass = indexExtClass;
		this.searchExtClass = searchExtClass;
		this.userExtractorIndexOption = userExtractorIndexOption;
		this.userExtractorSearchOption = userExtractorSearchOption;
		this.searchExtractor = searchExtractor;
		this.searchExtractorOption = searchExtractorOption;
		this.searchExtractorDelim = searchExtractorDelim;
		this.indexPostingType = indexPostingType;
		this.nPhraseCount = nPhraseCount;
		this.indexFieldNPhraseFixed = indexFieldNPhraseFixed;
	}

	/**
	 * Returns the live IndexField list as a raw List.
	 */
	public List getIndexField() {
		return indexField;
	}
}
