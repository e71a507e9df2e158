/*
 * Request body for a game-theme query; it adds two string filters, an over status and a grade, to
 * whatever RequestBean already carries.
 */
package com.selvirel.lrdj.beans.gamestheme;

import com.selvirel.lrdj.beans.RequestBean;

public class GameThemeReqBean extends RequestBean {

	private String overStatus;
	
	private String grade;

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getOverStatus() {
		return overStatus;
	}

	public void setOverStatus(String overStatus) {
		this.overStatus = overStatus;
	}
	
	
}
