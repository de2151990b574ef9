/*
 * Converts strings to and from a form where every UTF-16 char becomes four uppercase hex digits,
 * high nibble first; decodeString reverses encodeString through the CODE_VALUE table.
 */
package com.seldatix.ir.util.encode;

public class HexaEncoder {
	
	/**
	 * Indexed by character code; only 0-9 and A-F are set, so lowercase letters and any other code
	 * read as 0.
	 */
	final static int[] CODE_VALUE = new int[128];
	
	static {
		CODE_VALUE['0'] = 0;
		CODE_VALUE['1'] = 0x1;
		CODE_VALUE['2'] = 0x2;
		CODE_VALUE['3'] = 0x3;
		CODE_VALUE['4'] = 0x4;
		CODE_VALUE['5'] = 0x5;
		CODE_VALUE['6'] = 0x6;
		CODE_VALUE['7'] = 0x7;
		CODE_VALUE['8'] = 0x8;
		CODE_VALUE['9'] = 0x9;
		CODE_VALUE['A'] = 0xA;
		CODE_VALUE['B'] = 0xB;
		CODE_VALUE['C'] = 0xC;
		CODE_VALUE['D'] = 0xD;
		CODE_VALUE['E'] = 0xE;
		CODE_VALUE['F'] = 0xF;
	}
	
	private final static char[] HEXA_SYMBOL = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};
	
	private static void charToHexa(char n, char[] out, int offset) {
		// Each line masks one nibble and shifts it down to index HEXA_SYMBOL, so 0x00E9 gives
		// '0','0','E','9'.
		out[offset + 0] = HEXA_SYMBOL[(n & 0xf000)>>>12];
		out[offset + 1] = HEXA_SYMBOL[(n & 0xf00)>>>8];
		out[offset + 2] = HEXA_SYMBOL[(n & 0xf0)>>>4];
		out[offset + 3] = HEXA_SYMBOL[(n & 0xf)>>>0];
	}
	
	private static char hexaToChar(char[] in, int offset) {
		int first = in[offset + 0];
		int second = in[offset + 1];
		int third = in[offset + 2];
		int fourth = in[offset + 3];
		
		// Codes above 127 would fall outside the table, so the whole char decodes to 0.
		if(first > 127 || second > 127 || third > 127 || fourth > 127) {
			return 0;
		}
		return (char)((CODE_VALUE[first] << 12) |
				 	  (CODE_VALUE[second] << 8) |
				 	  (CODE_VALUE[third] << 4) |
				 	  (CODE_VALUE[fourth] << 0)
				);
	}

	public static String encodeString(String str) {
		char []out = new char[str.length() * 4];
		for (int i = 0; i < str.length(); i++) {
			charToHexa(str.charAt(i), out, i*4);
		}
		return new String(out);
	}
	
	public static String decodeString(String str){
		int length = str.length();
		// Input must hold whole groups of four: "0041" decodes to "A", while five digits give
		// null.
		if(length % 4 != 0) return null;
		length /= 4;
		
		char[] in = str.toCharArray();
		char[] out = new char[length];
		for(int i = 0 ; i < length ; i++){
			out[i] = hexaToChar(in, i * 4);
		}
		return new String(out);
	}
}
