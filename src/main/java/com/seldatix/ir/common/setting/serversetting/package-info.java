/**
 * JAXB binds this package's classes, nested ones included, through their fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com.seldatix.ir.common.setting.serversetting;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
