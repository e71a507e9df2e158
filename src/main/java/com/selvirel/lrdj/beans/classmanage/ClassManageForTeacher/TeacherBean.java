/*
 * Holds a user record as strings: status, school, names, registration and status-change times,
 * type and login state, nickname, photo, hxUserName, pinyin, invitation data, paging values,
 * school name, a child name and wxopenid. It extends BaseBean and adds no logic. Each accessor
 * stores or returns its field as given, so no field is parsed, trimmed or checked, and every field
 * starts as null.
 */
package com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher;

import com.selvirel.lrdj.beans.BaseBean;

public class TeacherBean extends BaseBean {

	/**
	 * Status, type and login state are string codes, so compare them with equals on values such as
	 * "1" rather than converting them to numbers.
	 */
	private String delStatus;//用户状态，0:申请注册；1：已注册；2 离职；3，停用；
	private String schoolId;//学校ID
	private String realName;//用户真实姓名
	private String regFrom;//注册来源
	private String statusChangedate;//用户最后一次状态变更时间
	/**
	 * What this id points to depends on userType, so check that field before reading it.
	 */
	private String inviteUid;//string，对于家长，父节点为班主任ID，老师，父节点为学校ID
	private String userName;//用户名
	private String userId;
	private String userSex;
	private String userType;//用户类型，1-学校管理员 ，2-班主任 ，3-副班主任，4-医护室护士，5-家长
	private String lastTime;//用户最后一次访问时间
	private String loginStatus;//用户登录状态，0:未登录；1：已登录；
	private String userPwd;//用户密码
	private String userNick;//用户昵称
	private String userPhoto;//用户头像URL地址
	private String hxUserName;//环信用户名
	private String pinyinName;//string，姓名全拼
	/**
	 * invCode holds this user's own code, while inviteMobile and inviteUid are separate fields;
	 * setting one leaves the others unchanged.
	 */
	private String invCode;//用户邀请码
	private String inviteMobile;
	/**
	 * page and page_row are strings, so any paging arithmetic must parse them first and handle
	 * null.
	 */
	private String page;
	private String schoolName;//学校名字
	private String page_row;
	private String regTime;//用户注册日期
	private String wxopenid;
	
	
	public String getSchoolName() {
		return schoolName;
	}
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
	public String getRegTime() {
		return regTime;
	}
	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}
	/**
	 * Declared between accessor methods rather than with the other fields, but like them it is
	 * null until setChildName is called.
	 */
	private String childName;//儿童的名字
	
	


	public String getChildName() {
		return childName;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public String getLoginStatus() {
		return loginStatus;
	}
	public void setLoginStatus(String loginStatus) {
		this.loginStatus = loginStatus;
	}
	public String getUserPwd() {
		return userPwd;
	}
	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}
	public String getUserNick() {
		return userNick;
	}
	public void setUserNick(String userNick) {
		this.userNick = userNick;
	}
	public String getUserPhoto() {
		return userPhoto;
	}
	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
	public String getLastTime() {
		return lastTime;
	}
	public void setLastTime(String lastTime) {
		this.lastTime = lastTime;
	}
	public String getPinyinName() {
		return pinyinName;
	}
	public void setPinyinName(String pinyinName) {
		this.pinyinName = pinyinName;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
	public String getInvCode() {
		return invCode;
	}
	public void setInvCode(String invCode) {
		this.invCode = invCode;
	}
	public String getHxUserName() {
		return hxUserName;
	}
	public void setHxUserName(String hxUserName) {
		this.hxUserName = hxUserName;
	}
	public String getPage() {
		return page;
	}
	public void setPage(String page) {
		this.page = page;
	}
	public String getInviteMobile() {
		return inviteMobile;
	}
	public void setInviteMobile(String inviteMobile) {
		this.inviteMobile = inviteMobile;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserSex() {
		return userSex;
	}
	public void setUserSex(String userSex) {
		this.userSex = userSex;
	}
	/**
	 * The accessor names keep the underscore from the field, giving getPage_row and setPage_row.
	 */
	public String getPage_row() {
		return page_row;
	}
	public void setPage_row(String page_row) {
		this.page_row = page_row;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getInviteUid() {
		return inviteUid;
	}
	public void setInviteUid(String inviteUid) {
		this.inviteUid = inviteUid;
	}
	public String getStatusChangedate() {
		return statusChangedate;
	}
	public void setStatusChangedate(String statusChangedate) {
		this.statusChangedate = statusChangedate;
	}
	public String getRegFrom() {
		return regFrom;
	}
	public void setRegFrom(String regFrom) {
		this.regFrom = regFrom;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getDelStatus() {
		return delStatus;
	}
	public void setDelStatus(String delStatus) {
		this.delStatus = delStatus;
	}

	/**
	 * The accessors use the same all-lowercase spelling as the field, as getWxopenid and
	 * setWxopenid.
	 */
	public String getWxopenid() {
		return wxopenid;
	}
	public void setWxopenid(String wxopenid) {
		this.wxopenid = wxopenid;
	}
	
	
}
