package com.seldatix.ir.common.msg.dictionary;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.ArrayList;
import java.util.List;

/**
 * The ranked documents of a collection(profile), one element a keyword.
 */
public class DocumentRankingDictionary extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private List elements;

	public DocumentRankingDictionary() {
		this(16);
	}

	public DocumentRankingDictionary(int capacity) {
		// capacity only sizes the list at first. Elements keep the order they were added in.
		elements = new ArrayList(capacity);
	}

	public void add(DocumentRankingElement element) {
		elements.add(element);
	}

	/** List of DocumentRankingElement */
	public List getElements() {
		// The list itself is returned, so changes to it change this dictionary.
		return elements;
	}
}
