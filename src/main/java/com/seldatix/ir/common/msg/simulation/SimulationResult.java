package com.seldatix.ir.common.msg.simulation;

import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.Transmitable;

/**
 * What a search simulation shows: the terms extracted from the query, the score of each document found and the
 * search result.
 */
public class SimulationResult extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * Held as Transmitable so that any message type fits. Readers cast to the type they expect,
	 * and this class does not check it.
	 */
	private Transmitable extractedResult;
	private Transmitable documentResults;
	private Transmitable searchResult;

	public SimulationResult() {
	}

	public SimulationResult(Transmitable extractedResult, Transmitable documentResults, Transmitable searchResult) {
		this.extractedResult = extractedResult;
		this.documentResults = documentResults;
		this.searchResult = searchResult;
	}

	public Transmitable getExtractedResult() {
		return extractedResult;
	}

	public Transmitable getDocumentResults() {
		return documentResults;
	}

	public Transmitable getSearchResult() {
		return searchResult;
	}
}
