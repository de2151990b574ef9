/**
 * The setting of one collection (JAXB beans; every field is an XML element).
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com.seldatix.ir.common.setting.collection;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
