/*
 * Wraps a list of AttendanceStatisticsItemBean entries under content, extending BaseBean; the list
 * stays null until setContent supplies it.
 */
package com.selvirel.lrdj.beans.attendances.teacher;

import com.selvirel.lrdj.beans.BaseBean;

import java.util.List;

public class AttendanceStatisticsResBean extends BaseBean {
		
	private List<AttendanceStatisticsItemBean> content;

	public List<AttendanceStatisticsItemBean> getContent() {
		return content;
	}

	public void setContent(List<AttendanceStatisticsItemBean> content) {
		this.content = content;
	}
	
	
}
