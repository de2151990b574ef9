package com.seldatix.ir.util.encode;

import java.io.UnsupportedEncodingException;

public class Encoder {
	
	private static final String DEFAULT_CHARSET = "EUC_KR";

	public static String encodeAuto(String value) {
		
		return encodeAuto(value, DEFAULT_CHARSET);
	}
	
	public static String encodeAuto(String value, String encoding) {
		
		return encodeAuto(value, encoding, false);
	}
	
	public static String encodeAuto(String value, boolean asItIs) {
		
		return encodeAuto(value, DEFAULT_CHARSET, asItIs);
	}

	
	/**
	 * Reinterprets a string whose chars all fit in one byte: its bytes are decoded as UTF-8 if
	 * valid, otherwise with the given encoding. A null value gives null when asItIs is set,
	 * otherwise "".
	 */
	public static String encodeAuto(String value, String encoding, boolean asItIs) {
		
		// null 처리
		if(value == null) {
			if(asItIs) {
				return null;
			} else {
				return "";
			}
		}
		
		// ISO-8859-1 테스트
		boolean is8859_1 = false;
		int valueLength = value.length();
		int asciiLength = 0;
		for(int i=0; i<valueLength; i++) {
			char c = value.charAt(i);
			// Any char above 0xFF means the value is already proper text and is returned
			// unchanged.
			if(c > 0xFF) {
				// 255 보다 크면 100% JAVA 내부 UTF-16이다.
				is8859_1 = false;
				break;
			} else if(c > 0x80) {
				// 128보다 크면 EUC-KR 또는 ISO-8859-1이다.
				is8859_1 = true;
			} else {
				asciiLength++;
			}
		}

		// Strings with no char above 0x80 are returned unchanged.
		if(is8859_1) {
			try {
			    // Every char is at most 0xFF here, so this gives back one byte per char.
			    byte[] bytes = value.getBytes("8859_1");

			    // UTF-8 bytes로 확인을 먼저 해본다. 
				String utfString = checkUTF8Bytes(bytes);
				if(utfString == null) {
					value = new String(bytes, encoding);
				} else {
					value = utfString;
				}
			} catch (UnsupportedEncodingException uee) {
				// If the encoding name is unknown, the value is returned as it came in.
				uee.printStackTrace();
			}
		}
		return value;
	}
	

	/**
	 * UTF-8로 Encoding된 bytes를 확인하고, 문제가 있으면 null을, 문제가 없으면 String으로 반환한다.
	 * UTF-8에 대한 RFC 스펙에 따른다.
	 * 
	 * Byte 1: 0xxxxxxx --> 01 - 7F
	 * Byte 1: 110xxxxx 
	 * Byte 2: 10xxxxxx --> C0 - DF 80 - BF
	 * Byte 1: 1110xxxx 
	 * Byte 2: 10xxxxxx 
	 * Byte 3: 10xxxxxx --> E0 - EF 80 - BF 80 - BF
	 * @param bytes
	 * @return String 또는 깨진 경우 null을 반환한다.
	 */
	private static String checkUTF8Bytes(byte[] bytes) {
		StringBuffer buffer = new StringBuffer();
		// Only 1- to 3-byte sequences are accepted, so a lead byte of 0xF0 or above fails. For
		// example, 0xEA 0xB0 0x80 gives U+AC00.
		for(int i=0; i<bytes.length; i++) {
			// 0x80 이상의 단어형태 확인. 이유는 UTF-8은 0xxx xxxx 형태는 1 byte유니코드 밖에 되지 않는다.
			if((bytes[i] & 0x80) == 0) {
				buffer.append((char)bytes[i]);
			    // A zero byte makes the whole check fail.
			    if(bytes[i] < 0x01 || bytes[i] > 0x7F) {
			    	// 1 byte인데 범위를 확인한다. 01 - 7F 사이만 인정한다.
			    	return null;
			    }
				continue;
			}

			// 선행 byte는 11xx xxxx 형태여야 한다.
			if((bytes[i] & 0x40) != 0x40) {
				return null;
			}

			// 110xx 인경우 2 byte 유니코드
			if((bytes[i] & 0x20) == 0) {
				
			    if(++i >= bytes.length || (bytes[i] & 0xC0) != 0x80) {
			    	return null;
			    }
			    
			    //account for the lead byte
			    char c = (char)(((((bytes[i-1] & 0x1F) << 6)) + (bytes[i] & 0x3F)));
			    buffer.append(c);
			    
			    // Overlong two-byte forms are rejected, except C0 80, which decodes to char 0.
			    if(c != 0x00 && (c < 0x80 || c > 0x7FF)) {
			    	return null;
			    }
			    
				continue;
			}
			
			// 1110 xx 인경우 3 byte 유니코드, 그 외는 허용하지 않는다.
			if((bytes[i] & 0xF0) != 0xE0) {
				return null;
			}
		    if(++i >= bytes.length || (bytes[i] & 0xC0) != 0x80) {
		    	return null;
		    }
		    if(++i >= bytes.length || (bytes[i] & 0xC0) != 0x80) {
		    	return null;
		    }
		    
		    //account for the lead byte
		    char c = (char)(((((bytes[i-2] & 0x0F) << 12)) + ((bytes[i-1] & 0x3F) << 6)+ (bytes[i] & 0x3F)));
		    buffer.append(c);
		    
		    // Three-byte forms encoding a value below 0x800 are rejected as overlong.
		    if(c < 0x800 || c > 0xFFFF) {
		    	return null;
		    }
		}
		
		return new String(buffer);
	}
	
}
