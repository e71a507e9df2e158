/*
 * One growth-record post as a Serializable bean: string fields for the post, the child and counts,
 * plus lists of attached images and of GrowthRecordReplyList replies. Every field starts null
 * until a setter fills it, and each setter stores the reference it is given.
 */
package com.selvirel.lrdj.beans.growthrecord;

import java.io.Serializable;
import java.util.List;

public class GrowthRecordListBean implements Serializable{
	private String newsId;
	private String childName;
	private String newsMemo;
	private String newsTime;
	private String childPhoto;
	private String fruitFlag;
	private String vmoneyNum;
	/**
	 * Java serialization of this bean succeeds only if the list object and every element in it are
	 * also serializable.
	 */
	private List<GrowthRecordShareImgItem> filesList;
	private List<GrowthRecordReplyList> replyList;

	
	
	public String getChildName() {
		return childName;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public String getChildPhoto() {
		return childPhoto;
	}
	public void setChildPhoto(String childPhoto) {
		this.childPhoto = childPhoto;
	}
	public String getFruitFlag() {
		return fruitFlag;
	}
	public void setFruitFlag(String fruitFlag) {
		this.fruitFlag = fruitFlag;
	}
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public String getNewsMemo() {
		return newsMemo;
	}
	public void setNewsMemo(String newsMemo) {
		this.newsMemo = newsMemo;
	}
	public String getNewsTime() {
		return newsTime;
	}
	public void setNewsTime(String newsTime) {
		this.newsTime = newsTime;
	}
	public List<GrowthRecordShareImgItem> getFilesList() {
		return filesList;
	}
	/**
	 * Stores the caller's list as is, with no copy, so later changes to that list show through
	 * this getter.
	 */
	public void setFilesList(List<GrowthRecordShareImgItem> filesList) {
		this.filesList = filesList;
	}
	public List<GrowthRecordReplyList> getReplyList() {
		return replyList;
	}
	public void setReplyList(List<GrowthRecordReplyList> replyList) {
		this.replyList = replyList;
	}
	public String getVmoneyNum() {
		return vmoneyNum;
	}
	public void setVmoneyNum(String vmoneyNum) {
		this.vmoneyNum = vmoneyNum;
	}
	
}
