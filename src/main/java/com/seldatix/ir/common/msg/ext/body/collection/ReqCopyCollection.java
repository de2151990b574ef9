/*
 * A request body naming the source and destination collections, a description, and three flags
 * that pick what is copied. The full constructor sets all six values once, and the no-argument
 * constructor leaves the strings null and every flag false. The flag getters carry the field names
 * without an is prefix.
 */
package com.seldatix.ir.common.msg.ext.body.collection;

import com.seldatix.ir.util.msg.FieldTransmitable;

/**
 * Copy collection source to dest: its setting, its profiles, its DB watcher settings, as chosen.
 */
public class ReqCopyCollection extends FieldTransmitable {
	private static final long serialVersionUID = 1L;

	private String source;
	private String dest;
	private String description;
	private boolean useCollection;
	private boolean useProfile;
	private boolean useDbWatcher;

	public ReqCopyCollection() {
	}

	/**
	 * No value is checked here, so source and dest may be null or equal as far as this class goes.
	 */
	public ReqCopyCollection(String source, String dest, String description, boolean useCollection, boolean useProfile,
			boolean useDbWatcher) {
		this.source = source;
		this.dest = dest;
		this.description = description;
		this.useCollection = useCollection;
		this.useProfile = useProfile;
		this.useDbWatcher = useDbWatcher;
	}

	public String getSource() {
		return source;
	}

	public String getDest() {
		return dest;
	}

	public String getDescription() {
		return description;
	}

	public boolean useCollection() {
		return useCollection;
	}

	public boolean useProfile() {
		return useProfile;
	}

	public boolean useDbWatcher() {
		return useDbWatcher;
	}
}
