/*
 * JAXB bean for one JDBC data source: id, driver, URL, user id, password and description. Each is
 * a child element through the package's field access, with a getter and a setter for each, and
 * DataSourceSettingList holds these beans in a list.
 */
package com.seldatix.ir.common.setting.datasource;

/**
 * A JDBC data source.
 */
public class DataSourceSetting {
	private String id;
	private String driver;
	private String url;
	private String userid;
	private String password;
	private String desc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDriver() {
		return driver;
	}

	public void setDriver(String driver) {
		this.driver = driver;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
