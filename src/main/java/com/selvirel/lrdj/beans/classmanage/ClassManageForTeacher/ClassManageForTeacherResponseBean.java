/*
 * Bundles a teacher's class view: the child entries, the teacher record and an invitation code
 * string, extending ResponseBean. Each field is set on its own and stays null until then.
 */
package com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

public class ClassManageForTeacherResponseBean extends ResponseBean {

	private List<ChildInfoItemBean> childInfoList;
	
	
	/**
	 * TeacherBean has its own invCode field, separate from the invCode here; setting one does not
	 * change the other.
	 */
	private TeacherBean teacher;
	private String invCode;

	public List<ChildInfoItemBean> getChildInfoList() {
		return childInfoList;
	}

	public void setChildInfoList(List<ChildInfoItemBean> childInfoList) {
		this.childInfoList = childInfoList;
	}


	public TeacherBean getTeacher() {
		return teacher;
	}

	public void setTeacher(TeacherBean teacher) {
		this.teacher = teacher;
	}

	public String getInvCode() {
		return invCode;
	}

	public void setInvCode(String invCode) {
		this.invCode = invCode;
	}
	
	

}
