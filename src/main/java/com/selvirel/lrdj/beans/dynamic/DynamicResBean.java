/*
 * Response pairing totleCount with a list of DynamicGroupItme entries. totleCount is a String, so
 * callers must parse it before using it as a number.
 */
package com.selvirel.lrdj.beans.dynamic;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

public class DynamicResBean extends ResponseBean {

	private String totleCount;
	private List<DynamicGroupItme> content;

	public String getTotleCount() {
		return totleCount;
	}

	public void setTotleCount(String totleCount) {
		this.totleCount = totleCount;
	}

	public List<DynamicGroupItme> getContent() {
		return content;
	}

	public void setContent(List<DynamicGroupItme> content) {
		this.content = content;
	}

}
