/*
 * Serializable data holder for one entry in the content list of DynamicResBean. It has plain
 * getters and setters and no logic. Nearly every value is a String, counts and times included, so
 * any arithmetic or date handling falls to callers. allowDel is the one int and reads 0 until set.
 * Both lists are stored by reference, so later changes to a passed list show through its getter.
 */
package com.selvirel.lrdj.beans.dynamic;

import java.io.Serializable;
import java.util.List;

public class DynamicGroupItme implements Serializable {

	/**
	 * Pinned so that adding fields does not by itself stop earlier serialized instances from being
	 * read.
	 */
	private static final long serialVersionUID = 1L;
	private String sharePhoto;
	private String titleId;
	private String memo;
	private String replyNum;
	private String voteNum;
	private String shareTime;
	private String shareId;
	private String shareName;
	/**
	 * Java serialization of this object also writes both lists, so it only succeeds if their
	 * element types are serializable.
	 */
	private List<dynamicPicItem> picList;
	private List<VoteItem> voteList;
	private String atUserNames;
	private String isVoted;
	private int allowDel;

	public String getSharePhoto() {
		return sharePhoto;
	}

	public void setSharePhoto(String sharePhoto) {
		this.sharePhoto = sharePhoto;
	}

	public String getTitleId() {
		return titleId;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getReplyNum() {
		return replyNum;
	}

	public void setReplyNum(String replyNum) {
		this.replyNum = replyNum;
	}

	public String getVoteNum() {
		return voteNum;
	}

	public void setVoteNum(String voteNum) {
		this.voteNum = voteNum;
	}

	public String getShareTime() {
		return shareTime;
	}

	public void setShareTime(String shareTime) {
		this.shareTime = shareTime;
	}

	public String getShareId() {
		return shareId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public String getShareName() {
		return shareName;
	}

	public void setShareName(String shareName) {
		this.shareName = shareName;
	}

	public List<dynamicPicItem> getPicList() {
		return picList;
	}

	public void setPicList(List<dynamicPicItem> picList) {
		this.picList = picList;
	}

	public List<VoteItem> getVoteList() {
		return voteList;
	}

	public void setVoteList(List<VoteItem> voteList) {
		this.voteList = voteList;
	}

	public String getAtUserNames() {
		return atUserNames;
	}

	public void setAtUserNames(String atUserNames) {
		this.atUserNames = atUserNames;
	}

	public String getIsVoted() {
		return isVoted;
	}

	public void setIsVoted(String isVoted) {
		this.isVoted = isVoted;
	}

	public int getAllowDel() {
		return allowDel;
	}

	public void setAllowDel(int allowDel) {
		this.allowDel = allowDel;
	}

}
