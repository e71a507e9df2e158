/*
 * Response for fetching growth records: a total count as a String and a List of
 * GrowthRecordListBean posts, added to what ResponseBean carries. Both stay null until they are
 * set.
 */
package com.selvirel.lrdj.beans.growthrecord;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

/**
 * 获取成长动态信息
 */
public class GrowthRecordResBean extends ResponseBean{
	
	private String totleCount;
	private List<GrowthRecordListBean> content;
	public String getTotleCount() {
		return totleCount;
	}
	public void setTotleCount(String totleCount) {
		this.totleCount = totleCount;
	}
	public List<GrowthRecordListBean> getContent() {
		return content;
	}
	public void setContent(List<GrowthRecordListBean> content) {
		this.content = content;
	}
	
}
