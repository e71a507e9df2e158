/*
 * Serializable data holder for one item in the content list of EducationResBean, with a getter and
 * setter per field and no logic. Every field is a String, including those named for times, money,
 * flags and counts, so parsing and comparison happen in callers. The one class covers two groups
 * of fields, and any field a response leaves out stays null.
 */
package com.selvirel.lrdj.beans.education;

import java.io.Serializable;

public class EducationItem implements Serializable {
	/**
	 * Fixed so that adding or reordering fields keeps earlier serialized instances readable.
	 */
	private static final long serialVersionUID = 1L;
	private String imageUrl;
	private String titleId;
	/**
	 * Spelled vedioUrl; any mapping by property name must use this exact spelling.
	 */
	private String vedioUrl;
	private String needSeed;
	private String submitTime;
	private String needMoney;
	private String previewTime;
	private String answerTime;
	/**
	 * answerFlag and isUnlock are strings, not booleans, so tests against them must compare text.
	 */
	private String answerFlag;
	private String isUnlock;
	private String logTime;
	private String today;
	private String isVoted;
	private String memoDetail;
	private String titleInfo;
	private String titleShort;
	/**
	 * 以上为每日心教参数 以下为分享专属参数
	 */
	private String memo;
	/**
	 * Named replayNum, unlike replyNum in DynamicGroupItme, so code copying between the two types
	 * must map this field explicitly.
	 */
	private String replayNum;
	private String voteNum;

	/**
	 * Accessors for the three trailing fields come first. Their order has no effect on default
	 * serialization, which matches fields by name.
	 */
	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getReplayNum() {
		return replayNum;
	}

	public void setReplayNum(String replayNum) {
		this.replayNum = replayNum;
	}

	public String getVoteNum() {
		return voteNum;
	}

	public void setVoteNum(String voteNum) {
		this.voteNum = voteNum;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitleId() {
		return titleId;
	}

	public void setTitleId(String titleId) {
		this.titleId = titleId;
	}

	public String getVedioUrl() {
		return vedioUrl;
	}

	public void setVedioUrl(String vedioUrl) {
		this.vedioUrl = vedioUrl;
	}

	public String getNeedSeed() {
		return needSeed;
	}

	public void setNeedSeed(String needSeed) {
		this.needSeed = needSeed;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}

	public String getNeedMoney() {
		return needMoney;
	}

	public void setNeedMoney(String needMoney) {
		this.needMoney = needMoney;
	}

	public String getPreviewTime() {
		return previewTime;
	}

	public void setPreviewTime(String previewTime) {
		this.previewTime = previewTime;
	}

	public String getAnswerTime() {
		return answerTime;
	}

	public void setAnswerTime(String answerTime) {
		this.answerTime = answerTime;
	}

	public String getAnswerFlag() {
		return answerFlag;
	}

	public void setAnswerFlag(String answerFlag) {
		this.answerFlag = answerFlag;
	}

	public String getIsUnlock() {
		return isUnlock;
	}

	public void setIsUnlock(String isUnlock) {
		this.isUnlock = isUnlock;
	}

	public String getLogTime() {
		return logTime;
	}

	public void setLogTime(String logTime) {
		this.logTime = logTime;
	}

	public String getToday() {
		return today;
	}

	public void setToday(String today) {
		this.today = today;
	}

	public String getIsVoted() {
		return isVoted;
	}

	public void setIsVoted(String isVoted) {
		this.isVoted = isVoted;
	}

	public String getMemoDetail() {
		return memoDetail;
	}

	public void setMemoDetail(String memoDetail) {
		this.memoDetail = memoDetail;
	}

	public String getTitleInfo() {
		return titleInfo;
	}

	public void setTitleInfo(String titleInfo) {
		this.titleInfo = titleInfo;
	}

	public String getTitleShort() {
		return titleShort;
	}

	public void setTitleShort(String titleShort) {
		this.titleShort = titleShort;
	}

}
