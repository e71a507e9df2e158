/*
 * Serializable holder for one cp entry, used by both GamelevelsResBean and GameDetailResBean. It
 * declares no serialVersionUID, so the JVM derives one from the class shape. Changing its fields
 * or methods can then stop earlier serialized copies from loading.
 */
package com.selvirel.lrdj.beans.gamelevels;

import java.io.Serializable;

public class GamelevelsItem implements Serializable {

	private String cpId;
	private String themeId;
	private String cpName;
	private String cpMemo;
	private String cpStatus;

	public String getCpId() {
		return cpId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getCpName() {
		return cpName;
	}

	public void setCpName(String cpName) {
		this.cpName = cpName;
	}

	public String getCpMemo() {
		return cpMemo;
	}

	public void setCpMemo(String cpMemo) {
		this.cpMemo = cpMemo;
	}

	public String getCpStatus() {
		return cpStatus;
	}

	public void setCpStatus(String cpStatus) {
		this.cpStatus = cpStatus;
	}

}
