/*
 * Carries the response to adding a child's name: a repeat flag stored as a string and a list of
 * child name entries, on top of the fields from BaseBean.
 */
package com.selvirel.lrdj.beans.register.parents.addchildname;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 添加孩子姓名 返回类
 * 
 */
public class AddChildNameResBean extends BaseBean implements Serializable {

	private String isRepeat;
	/**
	 * Null until setChildList is called.
	 */
	private List<ChildNameItemBean> childList;

	public String getIsRepeat() {
		return isRepeat;
	}

	public void setIsRepeat(String isRepeat) {
		this.isRepeat = isRepeat;
	}

	public List<ChildNameItemBean> getChildList() {
		return childList;
	}

	public void setChildList(List<ChildNameItemBean> childList) {
		this.childList = childList;
	}

}
