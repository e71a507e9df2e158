/*
 * Carries one attendance summary: four integer counts next to a list of per-day AttendInfoBean
 * entries, and it extends BaseBean. The counts and the list are set separately, so nothing here
 * keeps the counts consistent with the list's size or contents.
 */
package com.selvirel.lrdj.beans.attendances.parents;

import com.selvirel.lrdj.beans.BaseBean;

import java.util.List;

public class AttendInfoResBean extends BaseBean {
	
	/**
	 * Int fields default to zero when never set, so a zero can mean either no days or no value
	 * supplied.
	 */
	private int attendNumDays;//连续出勤天数
	private int inNumDays;//入园次数
	private int notAttendNumDays;//缺席天数
	private int outNumDays;//离园次数
	/**
	 * Null until setAttendInfo runs; the getter returns the stored reference, so edits made
	 * through it change this bean's list.
	 */
	private List<AttendInfoBean> attendInfo;//考勤信息
	
	
	public int getAttendNumDays() {
		return attendNumDays;
	}
	public void setAttendNumDays(int attendNumDays) {
		this.attendNumDays = attendNumDays;
	}
	public int getInNumDays() {
		return inNumDays;
	}
	public void setInNumDays(int inNumDays) {
		this.inNumDays = inNumDays;
	}
	public int getNotAttendNumDays() {
		return notAttendNumDays;
	}
	public void setNotAttendNumDays(int notAttendNumDays) {
		this.notAttendNumDays = notAttendNumDays;
	}
	public int getOutNumDays() {
		return outNumDays;
	}
	public void setOutNumDays(int outNumDays) {
		this.outNumDays = outNumDays;
	}
	public List<AttendInfoBean> getAttendInfo() {
		return attendInfo;
	}
	public void setAttendInfo(List<AttendInfoBean> attendInfo) {
		this.attendInfo = attendInfo;
	}
	
	
	
	
}
