/*
 * Fetches growth records through the shared HttpUtils client and passes the outcome to a
 * presenter. getGrowthRecordM sends the caller's params under a fixed request code. On business
 * success the result is cast to ContentResBean, and its content string is parsed by fastjson into
 * a GrowthRecordResBean. The envelope's total count is copied onto that bean before the
 * presenter's onSuccess is called. Business and HTTP failures go to the presenter unchanged.
 */
package com.selvirel.lrdj.model.growthrecord;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.growthrecord.GrowthRecordResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class GrowthRecordModel extends BaseModle implements GrowthRecordModelImpI{

	/**
	 * Context handed to HttpUtils for the request.
	 */
	private Context context;
	
	
	public GrowthRecordModel(Context context)
	{
		this.context = context;
	}
	
	@Override
	public void getGrowthRecordM(RequestParams params, final PresenterImpl presenter) 
	{
		
		HttpUtils.getInstance().requestDataParams(context, "DJ100040060", params, new HttpModleImpI()
																									{

																										@Override
																										public void onBusinessSuccess(Object result) 
																										{
																											ContentResBean c = (ContentResBean) result;
																											GrowthRecordResBean growthRecordResBean = JSON.parseObject(c.getContent(), GrowthRecordResBean.class);
																											// The total count is on the response envelope, not
																											// inside the parsed content, so it is copied across
																											// before the bean is handed on.
																											growthRecordResBean.setTotleCount(c.getTotleCount());
																											presenter.onSuccess(growthRecordResBean);
																										}

																										@Override
																										public void onBusinessFailed(String code, String msg) 
																										{
																											presenter.onBusinessFailed(code, msg);
																										}

																										@Override
																										public void onHttpFailure(String code) {
																											presenter.onHttpFailure(code);
																										}
		
																									});
	}

}
