/*
 * One reply under a growth-record post as a Serializable bean: ids tying it to a post and a user,
 * counts, text, time, the replying user and its own attached images. All fields start null, and
 * each setter stores the value it is passed unchanged.
 */
package com.selvirel.lrdj.beans.growthrecord;

import java.io.Serializable;
import java.util.List;

public class GrowthRecordReplyList implements Serializable{
	private String replyId;
	private String newsId;
	private String userId;
	/**
	 * Counts are kept as Strings, so a caller must parse them and handle null or non-numeric text
	 * itself.
	 */
	private String vmoneyNum;
	private String fruitNum;
	private String replyMemo;
	/**
	 * This class is Serializable, so a GrowthRecordListBean holding these replies can be
	 * serialized along with them.
	 */
	private String replyTime;
	private String replyUser;
	/**
	 * Serializing a reply also serializes this list, so the list and its items must be
	 * serializable for that to succeed.
	 */
	private List<GrowthRecordShareImgItem> filesList;	

	public String getReplyId() {
		return replyId;
	}
	public void setReplyId(String replyId) {
		this.replyId = replyId;
	}
	public String getNewsId() {
		return newsId;
	}
	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getVmoneyNum() {
		return vmoneyNum;
	}
	public void setVmoneyNum(String vmoneyNum) {
		this.vmoneyNum = vmoneyNum;
	}
	public String getFruitNum() {
		return fruitNum;
	}
	public void setFruitNum(String fruitNum) {
		this.fruitNum = fruitNum;
	}
	public String getReplyMemo() {
		return replyMemo;
	}
	public void setReplyMemo(String replyMemo) {
		this.replyMemo = replyMemo;
	}
	public String getReplyTime() {
		return replyTime;
	}
	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
	public List<GrowthRecordShareImgItem> getFilesList() {
		return filesList;
	}
	public void setFilesList(List<GrowthRecordShareImgItem> filesList) {
		this.filesList = filesList;
	}
	public String getReplyUser() {
		return replyUser;
	}
	public void setReplyUser(String replyUser) {
		this.replyUser = replyUser;
	}
}
