/*
 * Requests an invite code through HttpUtils and passes the outcome to a presenter. On business
 * success the ContentResBean content is parsed with fastjson into a GetInviteCodeResBean and
 * handed to onSuccess. A thrown exception is reported to analytics and turned into an
 * onHttpFailure with a fixed message. Business and HTTP failures are forwarded unchanged.
 */
package com.selvirel.lrdj.model.invitefriends;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.invitefriends.GetInviteCodeResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class GetInviteCodeModel extends BaseModle implements GetInviteCodeModelImpl{

	/**
	 * Context used for the request and for analytics reports.
	 */
	private Context mContext = null;
	public GetInviteCodeModel(Context context)
	{
		mContext = context;
	}
	@Override
	public void getInviteCode(RequestParams params, final PresenterImpl presenter) 
	{
		HttpUtils.getInstance().requestDataParams(mContext, "DJ100020176", params, new HttpModleImpI(){

			@Override
			public void onBusinessSuccess(Object result) 
			{
				try 
				{
					ContentResBean c = (ContentResBean)result;
					// The cast expects the ContentResBean envelope from HttpUtils, and a different
					// type throws into the exception branch below.
					GetInviteCodeResBean getInviteCodeResBean = JSON.parseObject(c.getContent(), GetInviteCodeResBean.class);
					presenter.onSuccess(getInviteCodeResBean);
				} 
				catch (Exception e) 
				{
					// The presenter is told of the failure, so a waiting screen gets an error.
					UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e.getCause());
					// A fixed message is sent instead of the exception text, so the presenter
					// cannot tell parse errors apart by their message.
					presenter.onHttpFailure("数据解析异常");
				}
				catch (Error e)
				{
					UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e.getCause());
				}

			}

			@Override
			public void onBusinessFailed(String code, String msg) 
			{
				presenter.onBusinessFailed(code, msg);
			}

			@Override
			public void onHttpFailure(String msg) 
			{
				presenter.onHttpFailure(msg);
			}
			
		});
	}

}
