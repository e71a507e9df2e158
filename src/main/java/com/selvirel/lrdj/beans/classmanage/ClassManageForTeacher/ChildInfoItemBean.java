/*
 * Describes one child in a teacher's class view: ids, name and pinyin, photo link, status and sex
 * codes as strings, and the list of parent entries linked to the child. Unlike ChildListItem it
 * extends nothing and is not Serializable.
 */
package com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher;

import java.util.List;

public class ChildInfoItemBean {
	private String childId;//string，儿童ID
	private String classId;//string，班级ID
	private String childName;//string，儿童姓名
	private String pinyinName;//string，儿童姓名全拼
	private String photoUrl;//string，儿童头像URL
	/**
	 * Status is a string code, so checks must compare text such as "0" with equals rather than as
	 * numbers.
	 */
	private String delStatus;//string，儿童状态，0正常，1离校，3停用，释放邀请码，需要保留学籍。
	private String childSex;//string，儿童性别，1表示男，2表示女
	/**
	 * Holds the caller's list reference directly, and getParentsList returns that same list, so
	 * edits made through either side are shared.
	 */
	private List<ParentsListItemBean> parentsList;
	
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
	public String getPhotoUrl() {
		return photoUrl;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public String getDelStatus() {
		return delStatus;
	}
	public void setDelStatus(String delStatus) {
		this.delStatus = delStatus;
	}
	public List<ParentsListItemBean> getParentsList() {
		return parentsList;
	}
	public void setParentsList(List<ParentsListItemBean> parentsList) {
		this.parentsList = parentsList;
	}
	public String getChildSex() {
		return childSex;
	}
	public void setChildSex(String childSex) {
		this.childSex = childSex;
	}
	
}
