/*
 * Holds one day's attendance entry: the date as an unparsed string and an integer status code,
 * each read and written through plain accessors.
 */
package com.selvirel.lrdj.beans.attendances.parents;

public class AttendInfoBean {
	
	private String attendDate;
	private int comeFlag;//0未考勤，1正常入园，2正常离园，3缺席
	
	
	public String getAttendDate() {
		return attendDate;
	}
	
	public void setAttendDate(String attendDate) {
		this.attendDate = attendDate;
	}
	
	public int getComeFlag() {
		return comeFlag;
	}
	
	public void setComeFlag(int comeFlag) {
		this.comeFlag = comeFlag;
	}
	
	
}
