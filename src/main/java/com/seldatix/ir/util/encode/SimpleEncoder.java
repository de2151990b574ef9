package com.seldatix.ir.util.encode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SimpleEncoder {
	/**
	 * encrypt and decrypt share this transformation and key, so a value only decrypts under the
	 * same settings.
	 */
	private static final String ALGO = "AES";
	// the key unless the seldatix.encoder.key setting gives another (16, 24 or 32 bytes)
	private static final byte[] keyValue = 
		{'C', 'H', 'A', 'N', 'G', 'E', '_', 'M', 'E', '_', 'K', 'E', 'Y', '_', '1', '6'};

	/**
	 * Encrypt a string with AES algorithm.
	 * 
	 * @param data is a string
	 * @return the encrypted string
	 */
	public static String encrypt ( String data ) {
		// validation check - 1
		if ( data == null || data.length() == 0 ) {
			// Null or empty input gives null, the same result as a failed encryption.
			return null;
		}
		
		String encryptedValue = null;
		try {
			Key key = generateKey ();
			Cipher cipher = Cipher.getInstance ( ALGO );
			cipher.init ( Cipher.ENCRYPT_MODE, key );
			// Text bytes use the platform default charset, and decrypt decodes with it too, so
			// both sides need the same default.
			byte[] encVal = cipher.doFinal ( data.getBytes () );
			// MIME Base64 breaks lines every 76 chars with the platform line separator. The MIME
			// decoder in decrypt skips these separators.
			encryptedValue = java.util.Base64.getMimeEncoder ( 76, System.lineSeparator ().getBytes () ).encodeToString ( encVal );
		}
		catch ( Exception e ) {
			e.printStackTrace ();
		}

		return encryptedValue;
	}

	/**
	 * Decrypt a string with AES algorithm.
	 * 
	 * @param encryptedData is a string
	 * @return the decrypted string
	 */
	public static String decrypt ( String encryptedData ) {
		// validation check - 1
		if ( encryptedData == null || encryptedData.length() == 0 ) {
			return null;
		}
		
		String decryptedValue = null;
		try {
			Key key = generateKey ();
			Cipher cipher = Cipher.getInstance ( ALGO );
			cipher.init ( Cipher.DECRYPT_MODE, key );
			byte[] decodedBytes = java.util.Base64.getMimeDecoder ().decode ( encryptedData );
			byte[] decValue = cipher.doFinal ( decodedBytes );
			decryptedValue = new String ( decValue );
		}
		catch ( Exception e ) {
			e.printStackTrace ();
		}
		
		return decryptedValue;
	}

	private static Key generateKey () throws Exception {
		// The seldatix.encoder.key system property overrides the built-in key. Its bytes must be
		// 16, 24 or 32 long, or init throws and null is returned.
		String setting = System.getProperty ( "seldatix.encoder.key" );
		Key key = new SecretKeySpec ( setting != null ? setting.getBytes () : keyValue, ALGO );
		return key;
	}
	
	/**
	 * Encode a string.
	 * <pre>
	 * It will encode each character of a string as following rule
	 * even index : out[i] <- s[i] - len(s) + i
	 * odd index  : out[i] <- s[i] + len(s) + i
	 * </pre> 
	 * @param key is a string
	 * @return the encoded string
	 */
	public static String encodeString ( String key ) {
		// validation check - 1
		if ( key == null || key.length() == 0 ) {
			// Null or empty input gives "" here, not null.
			return "";
		}
		
		// Example: for "ab" (length 2), 'a' (97) becomes 97-2+0 = 95 '_' and 'b' (98) becomes
		// 98+2+1 = 101 'e', giving "_e".
		int length = key.length ();
		StringBuffer encodeBuf = new StringBuffer ();
		
		for ( int i=0; i<length; i++ ) {
		
			if ( i % 2 == 0 ) {
				// The (byte) cast keeps only the low 8 bits of each char, as a signed value,
				// before the offset is applied.
				encodeBuf.append ( (char) ( (byte) key.charAt ( i ) - length + i ) );
			}
			else {
				encodeBuf.append ( (char) ( (byte) key.charAt ( i ) + length + i ) );
			}
			
		}
		
		return encodeBuf.toString ();
	}

	/**
	 * Decode a string.
	 * 
	 * @param key is a string
	 * @return the decoded string
	 * @see #encodeString(String)
	 */
	public static String decodeString ( String key ) {
		// validation check - 1
		if ( key == null || key.length() == 0 ) {
			return "";
		}
		
		int length = key.length ();
		StringBuffer decodeBuf = new StringBuffer ();
		
		for ( int i=0; i<length; i++ ) {
		
			if ( i % 2 == 0 ) {
				// Reverses the even-index offset: '_' (95) + 2 - 0 gives 97 'a'.
				decodeBuf.append ( (char) ( (byte) key.charAt ( i ) + length - i ) );
			}
			else {
				decodeBuf.append ( (char) ( (byte) key.charAt ( i ) - length - i ) );
			}
			
		}
		
		return decodeBuf.toString ();
	}
	
	public static void main(String[] args) {
		BufferedReader reader = null;
		String input = "";
		// The first argument is required. "1" selects encryption, and any other value selects
		// decryption.
		boolean encryptMode = (args[0].equals ( "1" )) ? true : false;
		try {
			reader = new BufferedReader ( new InputStreamReader ( System.in ) );
	
			System.out.println ( "Enter \"quit\" or \"exit\" to quit the program." );
			while ( true ) {
				System.out.print ( "Enter the password to encrypt(decrypt) : " );
				input = reader.readLine ();
				if ( input.equalsIgnoreCase ( "quit" ) || input.equalsIgnoreCase ( "exit" ) )
					break;
				
				if ( encryptMode ) {
					System.out.println ( encrypt ( input ) );
				}
				else {
					System.out.println ( decrypt ( input ) );
				}
			}
		}
		catch ( Exception e ) {
			e.printStackTrace ();
		}
		finally {
			try {
				if ( reader != null ) reader.close ();
			}
			catch ( IOException ie ) {
				ie.printStackTrace ();
			}
		}        
	}
}
