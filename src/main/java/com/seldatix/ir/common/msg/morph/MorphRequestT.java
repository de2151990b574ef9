package com.seldatix.ir.common.msg.morph;

import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.type.DataT;

/**
 * Asks the analysis of a sentence by a morpheme analyzer class with its properties.
 */
public class MorphRequestT extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String clazz;
	private DataT properties;
	private String sentence;

	public MorphRequestT() {
	}

	/**
	 * clazz and properties are stored as given; of the three, only sentence has a getter here.
	 */
	public MorphRequestT(String clazz, DataT properties, String sentence) {
		this.clazz = clazz;
		this.properties = properties;
		this.sentence = sentence;
	}

	public String getSentence() {
		return sentence;
	}
}
