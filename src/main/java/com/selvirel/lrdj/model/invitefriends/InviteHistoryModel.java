/*
 * Loads the invite history through HttpUtils and passes the outcome to a presenter. On business
 * success the ContentResBean content is parsed with fastjson into an InviteHistoryResBean for
 * onSuccess. A thrown exception is sent to analytics and becomes an onHttpFailure with a fixed
 * message, so parse failures look like network failures to the presenter. Business and HTTP
 * failures are forwarded unchanged.
 */
package com.selvirel.lrdj.model.invitefriends;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.invitefriends.InviteHistoryResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class InviteHistoryModel extends BaseModle implements InviteHistoryModelImpl
{
	private Context mContext = null;
	public InviteHistoryModel(Context context)
	{
		mContext = context;
	}
	@Override
	public void getInviteHistory(RequestParams params, final PresenterImpl presenter) 
	{
		HttpUtils.getInstance().requestDataParams(mContext, "DJ100020177", params, new HttpModleImpI(){

			@Override
			public void onBusinessSuccess(Object result) 
			{
				try 
				{
					// The cast expects the ContentResBean envelope from HttpUtils, and a different
					// type throws into the exception branch below.
					ContentResBean c = (ContentResBean)result;
					InviteHistoryResBean inviteHistoryResBean = JSON.parseObject(c.getContent(), InviteHistoryResBean.class);
					presenter.onSuccess(inviteHistoryResBean);
				} 
				catch (Exception e) 
				{
					// Failures go to analytics and to the presenter as a failure.
					UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e.getCause());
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
