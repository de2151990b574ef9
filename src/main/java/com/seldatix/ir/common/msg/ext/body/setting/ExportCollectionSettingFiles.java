package com.seldatix.ir.common.msg.ext.body.setting;

import com.seldatix.ir.util.msg.FieldTransmitable;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The setting files of a collection, to back it up: file name -> content.
 */
public class ExportCollectionSettingFiles extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	/**
	 * Keeps files in the order added; adding a name again replaces its content but keeps its first
	 * position.
	 */
	private Map files = new LinkedHashMap();

	public ExportCollectionSettingFiles() {
	}

	public void addFile(String name, byte[] content) {
		files.put(name, content);
	}

	/**
	 * The live map, not a copy.
	 */
	public Map getFiles() {
		return files;
	}
}
