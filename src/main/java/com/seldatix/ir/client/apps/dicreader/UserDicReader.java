/*
 * Takes the key from args[0], passes it to getUserDic, and prints the returned text without a
 * trailing newline.
 */
package com.seldatix.ir.client.apps.dicreader;

public class UserDicReader {
	
	public String getUserDic(String key) {
    	String value = "";
    	return value.trim();
    }

	public static void main(String[] args) {
		String key = args[0];
		UserDicReader reader = new UserDicReader();

		String keyword = reader.getUserDic(key);
		if( keyword != null ) {
			System.out.print(keyword);
		}
	}
}
