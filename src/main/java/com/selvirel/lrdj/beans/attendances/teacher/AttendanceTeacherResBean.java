/*
 * Groups attendance for one date into separate morning and afternoon lists of AttendanceItemBean,
 * with a save flag per half-day, the date and a week value held as strings. It extends BaseBean,
 * and every field is independent and null until set.
 */
package com.selvirel.lrdj.beans.attendances.teacher;

import com.selvirel.lrdj.beans.BaseBean;

import java.util.List;

public class AttendanceTeacherResBean extends BaseBean {

	/**
	 * These two fields start with a capital letter while the accessors use getAmNumInfo and
	 * getPmNumInfo.
	 */
	private List<AttendanceItemBean> AmNumInfo;
	private List<AttendanceItemBean> PmNumInfo;
	private String saveAm;
	private String savePm;
	private String attendDate;
	private String week;
	
	
	public String getSavePm() {
		return savePm;
	}

	public void setSavePm(String savePm) {
		this.savePm = savePm;
	}

	public String getAttendDate() {
		return attendDate;
	}

	public void setAttendDate(String attendDate) {
		this.attendDate = attendDate;
	}

	public String getSaveAm() {
		return saveAm;
	}

	public void setSaveAm(String saveAm) {
		this.saveAm = saveAm;
	}

	

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public List<AttendanceItemBean> getAmNumInfo() {
		return AmNumInfo;
	}

	/**
	 * The assignment needs no this prefix because the parameter starts lowercase and so does not
	 * shadow the capitalized field.
	 */
	public void setAmNumInfo(List<AttendanceItemBean> amNumInfo) {
		AmNumInfo = amNumInfo;
	}

	public List<AttendanceItemBean> getPmNumInfo() {
		return PmNumInfo;
	}

	public void setPmNumInfo(List<AttendanceItemBean> pmNumInfo) {
		PmNumInfo = pmNumInfo;
	}

	

	

	
}
