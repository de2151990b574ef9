/**
 * Makes JAXB bind every class of this package by its fields instead of its getters.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com.seldatix.ir.common.setting.broker;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
