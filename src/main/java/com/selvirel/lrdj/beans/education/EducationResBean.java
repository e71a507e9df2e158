/*
 * Response holding totleCount as a String and the items in a concrete ArrayList. setContent
 * therefore accepts only an ArrayList, not other List types.
 */
package com.selvirel.lrdj.beans.education;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.ArrayList;

public class EducationResBean extends ResponseBean {
	private ArrayList<EducationItem> content;
	private String totleCount;

	public ArrayList<EducationItem> getContent() {
		return content;
	}

	public void setContent(ArrayList<EducationItem> content) {
		this.content = content;
	}

	public String getTotleCount() {
		return totleCount;
	}

	public void setTotleCount(String totleCount) {
		this.totleCount = totleCount;
	}
}
