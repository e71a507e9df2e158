/*
 * Wraps a list of class items under classList, extending BaseBean and implementing Serializable;
 * the list stays null until setClassList is called.
 */
package com.selvirel.lrdj.beans.classlist;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ClassListResBean extends BaseBean implements Serializable {
	
	private List<ClassListItemBean> classList;

	public List<ClassListItemBean> getClassList() {
		return classList;
	}

	public void setClassList(List<ClassListItemBean> classList) {
		this.classList = classList;
	}
	
}
