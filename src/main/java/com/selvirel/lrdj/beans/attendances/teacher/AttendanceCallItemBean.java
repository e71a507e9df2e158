/*
 * Describes one child's row in a roll call for a date: ids, name, morning and afternoon arrival
 * states, a saved marker for each half-day, and the child's parent list. Every status field is a
 * String code rather than a number, so checks must use string equality, and any field stays null
 * until its setter runs.
 */
package com.selvirel.lrdj.beans.attendances.teacher;

import com.selvirel.lrdj.beans.BaseBean;

import java.util.List;

public class AttendanceCallItemBean extends BaseBean {
	
	private String attendDate;
	private String childId;
	private String classId;
	private String childName;
	/**
	 * Morning and afternoon states are separate fields, so each half-day is read and written
	 * without touching the other.
	 */
	private String comeAmFlag;//上午到园状态：0默认状态，1到园，2未到园
	private String comePmFlag;//下午到园状态 ：0默认状态，1到园，2未到园
	/**
	 * One save marker per half-day, matching the two arrival states above and also held as string
	 * codes.
	 */
	private String saveAm;//上午已保存 ：0未保存，1已保存
	private String savePm;//下午已保存 ： 0未保存，1已保存
	
	//儿童家长列表信息
	private List<ParentsInfoBean> parentsInfo;
	
	
	/**
	 * Returns the stored list reference itself, so changes made through it affect this bean.
	 */
	public List<ParentsInfoBean> getParentsInfo() {
		return parentsInfo;
	}
	public void setParentsInfo(List<ParentsInfoBean> parentsInfo) {
		this.parentsInfo = parentsInfo;
	}
	public String getAttendDate() {
		return attendDate;
	}
	public void setAttendDate(String attendDate) {
		this.attendDate = attendDate;
	}
	public String getChildId() {
		return childId;
	}
	public void setChildId(String childId) {
		this.childId = childId;
	}
	public String getClassId() {
		return classId;
	}
	public void setClassId(String classId) {
		this.classId = classId;
	}
	public String getComeAmFlag() {
		return comeAmFlag;
	}
	public void setComeAmFlag(String comeAmFlag) {
		this.comeAmFlag = comeAmFlag;
	}
	public String getComePmFlag() {
		return comePmFlag;
	}
	public void setComePmFlag(String comePmFlag) {
		this.comePmFlag = comePmFlag;
	}
	public String getChildName() {
		return childName;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public String getSaveAm() {
		return saveAm;
	}
	public void setSaveAm(String saveAm) {
		this.saveAm = saveAm;
	}
	public String getSavePm() {
		return savePm;
	}
	public void setSavePm(String savePm) {
		this.savePm = savePm;
	}
	
	
	
	
}
