/*
 * Sends a JAXB object as its package name followed by its marshalled XML bytes. The reader checks
 * the package, parses the XML with DOCTYPE refused, and unmarshals it with a JAXBContext built for
 * that package.
 */
package com.seldatix.ir.util.msg.type;

import com.seldatix.ir.util.common.ByteUtil;
import com.seldatix.ir.util.common.SettingUtil;
import com.seldatix.ir.util.msg.Transmitable;
import com.seldatix.ir.util.msg.TransmitableKnownFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * A JAXB setting object on the wire: its package name and its XML text.
 */
public class XmlT extends Transmitable {
	/**
	 * Looked up once when the class loads; XmlT sits at index 17 of the factory's list.
	 */
	protected static final int typecode = TransmitableKnownFactory.getType(XmlT.class.getName());

	protected int typecode() {
		return typecode;
	}

	private Object settingObject;
	private String jaxbPackage;

	public XmlT() {
	}

	public XmlT(Object settingObject, String jaxbPackage) {
		this.settingObject = settingObject;
		this.jaxbPackage = jaxbPackage;
	}

	public Object getSettingObject() {
		return settingObject;
	}

	public String getPackage() {
		return jaxbPackage;
	}

	public void serialize(OutputStream out) throws IOException {
		// The package goes first because the reader needs it to build a JAXBContext before it
		// reads the XML.
		ByteUtil.writeString(out, jaxbPackage);
		try {
			ByteUtil.writeBytes(out, SettingUtil.getBytes(settingObject, jaxbPackage));
		} catch (JAXBException e) {
			throw new IOException("Cannot marshal " + jaxbPackage + ": " + e);
		}
	}

	public void deserialize(InputStream in) throws IOException {
		jaxbPackage = ByteUtil.readString(in);
		// The XML is read before the package check, so the whole body is consumed even when the
		// package is refused.
		byte[] xml = ByteUtil.readBytes(in);
		// Only a direct subpackage of the setting package passes:
		// com.seldatix.ir.common.setting.serverlist does, and a further level such as serverlist.x
		// does not.
		if (!jaxbPackage.matches("com\\.seldatix\\.ir\\.common\\.setting\\.\\w+")) {
			throw new IOException("Not a setting package: " + jaxbPackage);
		}
		try {
			// setting XML has no DOCTYPE: refusing one keeps out external and expanding entities
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// JAXB matches elements by namespace, so the parser must report namespaces.
			factory.setNamespaceAware(true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Object o = JAXBContext.newInstance(jaxbPackage).createUnmarshaller().unmarshal(
					new SAXSource(factory.newSAXParser().getXMLReader(), new InputSource(new ByteArrayInputStream(xml))));
			// unmarshal returns a JAXBElement for a root without @XmlRootElement; its value is the
			// setting object.
			settingObject = o instanceof JAXBElement ? ((JAXBElement) o).getValue() : o;
		} catch (JAXBException | ParserConfigurationException | SAXException e) {
			throw new IOException("Cannot unmarshal " + jaxbPackage + ": " + e);
		}
	}

	public boolean isNull() {
		// A null setting object makes writeTo skip the body, and the reader gets an empty XmlT.
		return settingObject == null;
	}

	public Transmitable getInstance() {
		return new XmlT();
	}

	public String toString() {
		return "[XmlT: " + jaxbPackage + " " + settingObject + "]";
	}
}
