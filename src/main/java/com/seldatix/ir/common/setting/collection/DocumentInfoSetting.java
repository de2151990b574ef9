/*
 * A document info entry of a collection setting: its id, description, option, extractor, the three
 * map flags, and the ids of the schema fields it covers.
 */
package com.seldatix.ir.common.setting.collection;

import java.util.ArrayList;
import java.util.List;

public class DocumentInfoSetting extends IdType {
	protected String description;
	protected String option;
	protected List<String> schemaFieldId = new ArrayList<String>();
	protected String extractor;
	protected boolean useEngMap;
	protected boolean useHanjaMap;
	protected boolean useSpCharMap;

	public DocumentInfoSetting() {
	}

	public DocumentInfoSetting(String id, String description, String option, String[] schemaFieldIdList, String extractor,
			boolean useEngMap, boolean useHanjaMap, boolean useSpCharMap) {
		this.id = id;
		this.description = description;
		this.option = option;
		// Copies the ids into the list in array order. A null array throws NullPointerException,
		// and an empty one leaves the list empty.
		for (int i = 0; i < schemaFieldIdList.length; i++) {
			schemaFieldId.add(schemaFieldIdList[i]);
		}
		this.extractor = extractor;
		this.useEngMap = useEngMap;
		this.useHanjaMap = useHanjaMap;
		this.useSpCharMap = useSpCharMap;
	}
}
