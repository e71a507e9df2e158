/*
 * Response holding totleCount as a String and a list of DynamicReplyItem entries. It is shaped
 * like DynamicResBean but carries a different item type.
 */
package com.selvirel.lrdj.beans.dynamic.dynamicReply;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

public class DynamicReplyResBean extends ResponseBean {

	private String totleCount;
	private List<DynamicReplyItem> content;

	public String getTotleCount() {
		return totleCount;
	}

	public void setTotleCount(String totleCount) {
		this.totleCount = totleCount;
	}

	public List<DynamicReplyItem> getContent() {
		return content;
	}

	public void setContent(List<DynamicReplyItem> content) {
		this.content = content;
	}

}
