/*
 * A request body naming a collection, one document and the wanted fields; the constructor stores
 * the field ids and extractor names as given, without checking that the two arrays have equal
 * length.
 */
package com.seldatix.ir.common.msg.ext.body.repository;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Asks the indexed terms of fields of one document, each field extracted by its extractor.
 */
public class IndexedRepositoryReqT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String collectionID;
	private String[] schemaIDs;
	private String[] extractor;
	private String docID;

	/**
	 * Leaves every field null.
	 */
	public IndexedRepositoryReqT() {
	}

	public IndexedRepositoryReqT(String collectionID, String[] schemaIDs, String[] extractor, String docID) {
		this.collectionID = collectionID;
		this.schemaIDs = schemaIDs;
		this.extractor = extractor;
		this.docID = docID;
	}

	public String getCollectionID() {
		return collectionID;
	}

	public String[] getSchemaIDs() {
		return schemaIDs;
	}

	public String getDocID() {
		return docID;
	}
}
