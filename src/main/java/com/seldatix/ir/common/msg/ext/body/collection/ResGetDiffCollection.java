package com.seldatix.ir.common.msg.ext.body.collection;

import com.seldatix.ir.util.msg.FieldTransmitable;
import com.seldatix.ir.util.msg.type.DataT;

/**
 * The differences of two collection settings: data "modify" holds, for each changed element, its "from" and "to" XML.
 */
public class ResGetDiffCollection extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private DataT data;
	/**
	 * Carried beside data, so a reader can check for changes without reading the modify entries.
	 */
	private boolean modified;

	public ResGetDiffCollection() {
	}

	public ResGetDiffCollection(DataT data, boolean modified) {
		this.data = data;
		this.modified = modified;
	}

	public DataT getData() {
		return data;
	}

	public boolean isModified() {
		return modified;
	}
}
