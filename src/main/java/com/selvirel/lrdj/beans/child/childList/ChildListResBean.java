/*
 * Wraps a list of child items with a separate total count, extending ResponseBean. The count is a
 * String that is not derived from content, so the two are never checked against each other here.
 */
package com.selvirel.lrdj.beans.child.childList;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

public class ChildListResBean extends ResponseBean {
	
	private List<ChildListItem> content;
	private String totleCount;//孩子总数
	
	public List<ChildListItem> getContent() {
		return content;
	}
	public void setContent(List<ChildListItem> content) {
		this.content = content;
	}
	public String getTotleCount() {
		return totleCount;
	}
	public void setTotleCount(String totleCount) {
		this.totleCount = totleCount;
	}
	
	
}
