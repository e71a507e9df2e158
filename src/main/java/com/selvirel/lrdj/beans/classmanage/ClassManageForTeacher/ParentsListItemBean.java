/*
 * Describes one parent linked to a child: a role key with its display name, the parent's user id
 * and a contact phone, all stored as strings. The key and the name are set separately, so nothing
 * here keeps them matching.
 */
package com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher;

public class ParentsListItemBean {
	private String roleKey;//string，关系Id，例如：爸爸：1，妈妈:2，爷爷：3
	private String parentUid;//string家长的UID
	private String roleName;//string家长关系名称
	private String telphone;//string配置的联系电话
	
	public String getRoleKey() {
		return roleKey;
	}
	public void setRoleKey(String roleKey) {
		this.roleKey = roleKey;
	}
	public String getParentUid() {
		return parentUid;
	}
	public void setParentUid(String parentUid) {
		this.parentUid = parentUid;
	}
	public String getRoleName() {
		return roleName;
	}
	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
	public String getTelphone() {
		return telphone;
	}
	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}
	
	
}
