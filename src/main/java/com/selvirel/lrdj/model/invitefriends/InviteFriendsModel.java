/*
 * Sends an invite-friend request through HttpUtils and passes the outcome to a presenter. The
 * success result goes to onSuccess as received, without parsing, so the presenter must know its
 * type. Anything thrown from onSuccess is caught, and only its cause is reported to analytics.
 * Business and HTTP failures are forwarded unchanged.
 */
package com.selvirel.lrdj.model.invitefriends;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class InviteFriendsModel extends BaseModle implements InviteFriendsModelImpl{

	private Context mContext = null;
	public InviteFriendsModel(Context context)
	{
		mContext = context;
	}
	
	
	@Override
	public void inviteFriend(RequestParams params, final PresenterImpl presenter) {
		HttpUtils.getInstance().requestDataParams(mContext, "DJ100020178", params, new HttpModleImpI(){

			@Override
			public void onBusinessSuccess(Object result) 
			{
				try 
				{
					
					// The try block wraps only the presenter call, so it guards the presenter's
					// own success handling.
					presenter.onSuccess(result);
				} 
				catch (Exception e) 
				{
					UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e.getCause());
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
