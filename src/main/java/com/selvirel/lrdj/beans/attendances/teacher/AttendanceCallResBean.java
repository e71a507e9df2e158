/*
 * Wraps a list of per-child roll-call rows under content, extending BaseBean; the list stays null
 * until setContent is called.
 */
package com.selvirel.lrdj.beans.attendances.teacher;

import com.selvirel.lrdj.beans.BaseBean;

import java.util.List;

public class AttendanceCallResBean extends BaseBean {
	private List<AttendanceCallItemBean> content;
	
	public List<AttendanceCallItemBean> getContent() {
		return content;
	}
	
	public void setContent(List<AttendanceCallItemBean> content) {
		this.content = content;
	}
	
	
}
