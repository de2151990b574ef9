/*
 * STAND-IN for the query-analyzer library (com.seldatix.queryanalyzer), which cannot be had here: a binary
 * dictionary file, loaded by getInstance. The only kind written here is MapDic.
 */
package com.seldatix.queryanalyzer.dic;

import com.seldatix.queryanalyzer.QueryAnalyzerException;

import java.io.IOException;

public abstract class HashDic {
	public static HashDic getInstance(String file) throws QueryAnalyzerException {
		try {
			return MapDic.load(file);
		} catch (IOException e) {
			throw new QueryAnalyzerException("Cannot load dictionary " + file, e);
		}
	}
}
