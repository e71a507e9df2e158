/*
 * Callbacks for growth record loading: success delivers a page of records plus the total record
 * count, failure a code and message, and startReplyPage opens a record's reply screen.
 */
package com.selvirel.lrdj.view.growthrecord;

import com.selvirel.lrdj.beans.growthrecord.GrowthRecordListBean;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

public interface GrowthRecordViewImpI extends BaseViewImpl {
	/**
	 * 获取成长记录后返回数据
	 * 
	 * @param listBeans
	 * @param totleCount
	 */
	public void onGrowthRecordSuccess(List<GrowthRecordListBean> listBeans, int totleCount);

	/**
	 * 获取成长记录失败后返回数据
	 * 
	 * @param errcode
	 * @param errmsg
	 */
	public void onGrowthRecordFailed(String errcode, String errmsg);

	public void startReplyPage(String newsId,String fruitFlag);
}
