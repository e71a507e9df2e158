/*
 * Response for a single themeId with its scalar fields and a cpList of GamelevelsItem entries.
 * GamelevelsResBean lists the same item type. All scalar values are strings, so callers compare or
 * parse text.
 */
package com.selvirel.lrdj.beans.gamedetail;

import com.selvirel.lrdj.beans.ResponseBean;
import com.selvirel.lrdj.beans.gamelevels.GamelevelsItem;

import java.util.List;

public class GameDetailResBean extends ResponseBean {

	private String themeId;
	private String themeName;
	/**
	 * overStatus is a String, not a number or enum, so any state test compares text.
	 */
	private String overStatus;
	private String needVmoney;
	/**
	 * picPath and vedioPath are stored as given; nothing here resolves or checks them.
	 */
	private String picPath;
	private String vedioPath;
	private String themeMemo;
	private String themeReadme;
	/**
	 * Each GamelevelsItem has its own themeId, and nothing here keeps it equal to this bean's
	 * themeId.
	 */
	private List<GamelevelsItem> cpList;
	

	public String getThemeId() {
		return themeId;
	}

	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}

	public String getThemeName() {
		return themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public String getOverStatus() {
		return overStatus;
	}

	public void setOverStatus(String overStatus) {
		this.overStatus = overStatus;
	}

	public String getNeedVmoney() {
		return needVmoney;
	}

	public void setNeedVmoney(String needVmoney) {
		this.needVmoney = needVmoney;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public String getVedioPath() {
		return vedioPath;
	}

	public void setVedioPath(String vedioPath) {
		this.vedioPath = vedioPath;
	}

	public String getThemeMemo() {
		return themeMemo;
	}

	public void setThemeMemo(String themeMemo) {
		this.themeMemo = themeMemo;
	}

	public String getThemeReadme() {
		return themeReadme;
	}

	public void setThemeReadme(String themeReadme) {
		this.themeReadme = themeReadme;
	}

	public List<GamelevelsItem> getCpList() {
		return cpList;
	}

	public void setCpList(List<GamelevelsItem> cpList) {
		this.cpList = cpList;
	}

}
