/*
 * Serializable response for choosing a photo cover, holding a list of SelectCoverItemBean entries
 * and a total count stored as a string.
 */
package com.selvirel.lrdj.beans.selectcover;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 选择照片封面 响应类
 * 
 * 
 */
public class SelectCoverResBean extends BaseBean implements Serializable {

	private List<SelectCoverItemBean> content;
	/**
	 * Kept as text and null until set, so parse it before numeric use.
	 */
	private String totleCount;

	public List<SelectCoverItemBean> getContent() {
		return content;
	}

	public void setContent(List<SelectCoverItemBean> content) {
		this.content = content;
	}

	public String getTotleCount() {
		return totleCount;
	}

	public void setTotleCount(String totleCount) {
		this.totleCount = totleCount;
	}

}
