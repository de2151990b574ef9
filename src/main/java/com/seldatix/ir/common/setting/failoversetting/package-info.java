/**
 * Makes JAXB bind every class in this package through its fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com.seldatix.ir.common.setting.failoversetting;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
