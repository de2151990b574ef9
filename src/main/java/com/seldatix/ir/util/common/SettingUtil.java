/*
 * Serializes a JAXB-bound settings object to formatted XML bytes and decodes such bytes back to a
 * String, optionally dropping the XML declaration; both directions use IrProperties.IANA_ENCODING.
 */
package com.seldatix.ir.util.common;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

public class SettingUtil {
	
	public static byte[] getBytes(Object setting, String settingPackageName) throws JAXBException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(2 * 1024);
		
		JAXBContext jc = JAXBContext.newInstance(settingPackageName); 
		Marshaller marshaller = jc.createMarshaller();

		marshaller.setProperty(Marshaller.JAXB_ENCODING, IrProperties.IANA_ENCODING);
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		marshaller.marshal(setting, baos);
		
		return baos.toByteArray();
	}
	
	public static String toString(byte[] stream, boolean cleanXMLHeader) {
		String data = null;
		try {
			data = new String(stream, IrProperties.IANA_ENCODING);
		} catch (UnsupportedEncodingException e) {
			// If that encoding name is unsupported, the platform default charset is used rather
			// than failing.
			data = new String(stream);
		}
		
		if(cleanXMLHeader) {
			return cleanXMLHeader(data);
		} else {
			return data;
		}
	}

	private static String cleanXMLHeader(String data) {
		if(data == null) {
			return data;
		}
		
		// Everything through the first "?>" is cut and the rest trimmed, so "<?xml
		// version=\"1.0\"?>\n<a/>" becomes "<a/>"; without either marker the text is returned
		// unchanged.
		int start = data.indexOf("<?");
		int end = data.indexOf("?>");
		if(start < 0 || end < 0) {
			return data;
		}
		
		data = data.substring(end+2);
		return data.trim();
	}

}
