/*
 * Queries a page of activities and delivers the parsed ActivityListResBean, together with the
 * server's total count, to the ActivityListView. The type argument picks the request code, and the
 * rest of the request goes through the shared HttpUtils instance. On success the content string is
 * checked, parsed and paired with the count. Empty content, parsing errors and server or HTTP
 * failures all end in onGetListFailed, each with a different code.
 */
package com.selvirel.lrdj.presenter.join_activity.newyear;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.activity.newyear.ActivityListResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.view.join_activity.newyear.ActivityListView;
import com.loopj.android.http.RequestParams;

public class ActivityListPresenterImpl implements ActivityListPresenter{
	private Context mContext;
	private ActivityListView activityListView = null;
	
	public ActivityListPresenterImpl(Context mContext,ActivityListView activityListView) {
		this.mContext = mContext;
		this.activityListView = activityListView;
	}

	@Override
	public void getActivityList(RequestParams params, String type) {
		// type "0" selects the DA list query, anything else the DJ one
		String code = "";
		// A null type throws NullPointerException here, before any request is sent.
		if(type.equals("0")){
            code = "DA260ACTLISTQ";
        }else{
            code = "DJ260ACTLISTQ";
        }
		HttpUtils.getInstance().requestDataParams(mContext, code, params, new HttpModleImpI() {
			
			@Override
			public void onBusinessSuccess(Object obj) {
				try {
					ContentResBean contentResBean = (ContentResBean) obj;
					// A null or empty content string skips parsing and reports "-1" with "HTTP NO
					// DATA".
					if(contentResBean.getContent() != null && !"".equals(contentResBean.getContent())){
						ActivityListResBean activityListResBean = JSON.parseObject(contentResBean.getContent(),ActivityListResBean.class);
						// A non-numeric or null total count throws and is caught below, so the
						// view gets the failure callback.
						int totalCount = Integer.valueOf(contentResBean.getTotleCount());
						// The count is stored in the bean and also passed as its own argument, so
						// the view can read it either way; for example, a count string "25" gives
						// 25 in both places.
						activityListResBean.setTotalCount(totalCount);
						activityListView.onGetListSuccess(totalCount, activityListResBean);
					}else{
						activityListView.onGetListFailed("-1", "HTTP NO DATA");
					}
				} catch (Exception e) {
					// Exceptions are reported through Umeng and to the view as a failure.
					UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e.getCause());
					activityListView.onGetListFailed("", "数据解析异常");
				} catch (Error e) {
					// On an Error the view gets no failure callback.
					UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e.getCause());
				}

			}
			
			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				activityListView.onGetListFailed(retCode, retMsg);
			}
			
			@Override
			public void onHttpFailure(String msg) {
				activityListView.onGetListFailed("", msg);
			}
		});
	}

}
