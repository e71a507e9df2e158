/*
 * Holds a version check answer as four strings: a download location, a version value, a
 * description and a load type. It implements Serializable and neither compares nor parses the
 * version, so callers must do that.
 */
package com.selvirel.lrdj.beans.checkversion;

import java.io.Serializable;

public class CheckversionResBean implements Serializable {
	
	private String loadAddress ;
	
	private String version;

	private String loadDesc;
	
	private String loadType;

	public String getLoadAddress() {
		return loadAddress;
	}

	public void setLoadAddress(String loadAddress) {
		this.loadAddress = loadAddress;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getLoadDesc() {
		return loadDesc;
	}

	public void setLoadDesc(String loadDesc) {
		this.loadDesc = loadDesc;
	}

	public String getLoadType() {
		return loadType;
	}

	public void setLoadType(String loadType) {
		this.loadType = loadType;
	}
	
	
	
}
