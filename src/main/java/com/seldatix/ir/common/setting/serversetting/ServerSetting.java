/*
 * The XML root of one server's settings; every section comes from the superclass.
 */
package com.seldatix.ir.common.setting.serversetting;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ServerSetting extends ServerSettingType {
}
