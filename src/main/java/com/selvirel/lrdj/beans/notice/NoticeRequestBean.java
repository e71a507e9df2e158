/*
 * Collects the fields of a notice request on top of RequestBean: ids, title, description, date,
 * attached file, school, business type, visibility and publish state. The accessors store and
 * return each String unchanged.
 */
package com.selvirel.lrdj.beans.notice;

import com.selvirel.lrdj.beans.RequestBean;

public class NoticeRequestBean extends RequestBean {

	/**
	 * Every field, including the ids and the date, is a String that starts null. Nothing here
	 * checks a format or requires any field, so the caller must set every field the request
	 * depends on.
	 */
	private String titleId, 
	newsTitle,newsDesc,newsDate,
	fileId,
	schoolId,bizType,
	viewScope,publish;

	public String getTitleId() {
		return titleId;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsDesc() {
		return newsDesc;
	}

	public void setNewsDesc(String newsDesc) {
		this.newsDesc = newsDesc;
	}

	public String getNewsDate() {
		return newsDate;
	}

	public void setNewsDate(String newsDate) {
		this.newsDate = newsDate;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getViewScope() {
		return viewScope;
	}

	public void setViewScope(String viewScope) {
		this.viewScope = viewScope;
	}

	public String getPublish() {
		return publish;
	}

	public void setPublish(String publish) {
		this.publish = publish;
	}

}
