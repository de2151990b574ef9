/*
 * Base for the dictionary applier tools: holds server address, collection and profile, and leaves
 * apply to subclasses.
 */
package com.seldatix.ir.client.apps.dicmaker.apply;

import com.seldatix.ir.common.exception.IRException;

public abstract class AbstractDictionaryApplier {

	/**
	 * Each subclass's static initializer replaces this shared buffer, so it holds the last
	 * initialized subclass's text.
	 */
	public static StringBuffer help;
	
	protected final String ip;
	protected final int port;
	protected final String collection;
	protected final String profile;
	
	public AbstractDictionaryApplier(String ip, int port, String collection, String profile) {
		super();
		this.ip = ip;
		this.port = port;
		this.collection = collection;
		this.profile = profile;
	}
	
	abstract public void apply() throws IRException;

}
