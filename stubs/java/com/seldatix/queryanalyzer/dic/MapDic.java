/*
 * STAND-IN for the query-analyzer library (com.seldatix.queryanalyzer), which cannot be had here: a dictionary of
 * keys and their values. Keys are kept concatenated in keyData, key i starting at keyPos[i]. The file holds the
 * number of entries, then each key and value (DataOutput UTF), keys in order.
 */
package com.seldatix.queryanalyzer.dic;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class MapDic extends HashDic {
	private int[] keyPos;
	private char[] keyData;
	private String[] values;

	/** key -> value */
	public MapDic(Map entries) {
		TreeMap sorted = new TreeMap(entries);
		keyPos = new int[sorted.size()];
		values = new String[sorted.size()];
		StringBuffer data = new StringBuffer();
		int i = 0;
		for (Iterator it = sorted.entrySet().iterator(); it.hasNext(); i++) {
			Map.Entry e = (Map.Entry) it.next();
			keyPos[i] = data.length();
			data.append((String) e.getKey());
			values[i] = (String) e.getValue();
		}
		keyData = data.toString().toCharArray();
	}

	static MapDic load(String file) throws IOException {
		try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
			int n = in.readInt();
			Map entries = new TreeMap();
			for (int i = 0; i < n; i++) {
				entries.put(in.readUTF(), in.readUTF());
			}
			return new MapDic(entries);
		}
	}

	public void save(String file) throws IOException {
		try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
			out.writeInt(keyPos.length);
			for (int i = 0; i < keyPos.length; i++) {
				out.writeUTF(key(i));
				out.writeUTF(values[i]);
			}
		}
	}

	private String key(int i) {
		int end = i + 1 < keyPos.length ? keyPos[i + 1] : keyData.length;
		return new String(keyData, keyPos[i], end - keyPos[i]);
	}

	/** The value of the key, null if absent. */
	public String get(char[] key) {
		String k = new String(key);
		int low = 0;
		int high = keyPos.length - 1;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			int c = key(mid).compareTo(k);
			if (c == 0) {
				return values[mid];
			} else if (c < 0) {
				low = mid + 1;
			} else {
				high = mid - 1;
			}
		}
		return null;
	}

	public void freeMemory() {
		keyPos = new int[0];
		keyData = new char[0];
		values = new String[0];
	}
}
