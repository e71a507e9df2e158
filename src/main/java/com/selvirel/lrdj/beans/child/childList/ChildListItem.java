/*
 * Represents one child in a selectable list: identity, names, sex, avatar path and a selection
 * mark, plus assessment fields for a date range, today's item, and today's and this week's
 * completion state. Every value except the selection mark is a string stored exactly as given. The
 * class implements Serializable, so an instance can be written through Java serialization.
 */
package com.selvirel.lrdj.beans.child.childList;

import java.io.Serializable;

public class ChildListItem implements  Serializable{

	private String childId;//儿童的唯一id标识
	private String childName; //儿童名称
	private String pinyinName; //拼音名称
	private String childSex; //儿童性别
	private String childPath;//儿童头像
	/**
	 * A primitive boolean, so a new item reads false and is unselected until setIsSelected(true)
	 * is called.
	 */
	private boolean isSelected;//标示选择上个儿童
	
//	测评相关
	private String pfmStartDate;//测评开始时间
	/**
	 * Start and end dates are unparsed strings, so any ordering or range check needs the caller to
	 * parse them first.
	 */
	private String pfmEndDate;//测评结束时间
	private String pfmToday;//当日要测评内容
	/**
	 * Today's and weekly status are separate strings, and setting one never updates the other.
	 */
	private String pfmTodayStatus;//完成测评情况
	private String pfmWeekStatus;//本周完成测评情况
	/**
	 * Accessors only store and return fields; none validates, trims or copies its input.
	 */
	public String getChildId() {
		return childId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public String getChildName() {
		return childName;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public String getPinyinName() {
		return pinyinName;
	}
	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}
	public String getChildSex() {
		return childSex;
	}
	public void setChildSex(String childSex) {
		this.childSex = childSex;
	}
	public String getChildPath() {
		return childPath;
	}
	public void setChildPath(String childPath) {
		this.childPath = childPath;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getPfmStartDate() {
		return pfmStartDate;
	}
	public void setPfmStartDate(String pfmStartDate) {
		this.pfmStartDate = pfmStartDate;
	}
	public String getPfmEndDate() {
		return pfmEndDate;
	}
	public void setPfmEndDate(String pfmEndDate) {
		this.pfmEndDate = pfmEndDate;
	}
	public String getPfmToday() {
		return pfmToday;
	}
	public void setPfmToday(String pfmToday) {
		this.pfmToday = pfmToday;
	}
	public String getPfmTodayStatus() {
		return pfmTodayStatus;
	}
	public void setPfmTodayStatus(String pfmTodayStatus) {
		this.pfmTodayStatus = pfmTodayStatus;
	}
	public String getPfmWeekStatus() {
		return pfmWeekStatus;
	}
	public void setPfmWeekStatus(String pfmWeekStatus) {
		this.pfmWeekStatus = pfmWeekStatus;
	}
}
