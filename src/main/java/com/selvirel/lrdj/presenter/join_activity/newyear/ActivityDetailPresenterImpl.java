/*
 * Loads one activity's detail by sending request code "DJ260130043" through the shared HttpUtils
 * instance and reports the outcome only to the ActivityDetailView given at construction. The
 * anonymous HttpModleImpI callback sends each of three outcomes to the view: the parsed
 * ActivityDetailResBean on success, the server's code and message on business failure, or an empty
 * code with the message on HTTP failure. Parsing errors go to Umeng before the view is told.
 */
package com.selvirel.lrdj.presenter.join_activity.newyear;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.activity.newyear.ActivityDetailResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.view.join_activity.newyear.ActivityDetailView;
import com.loopj.android.http.RequestParams;

public class ActivityDetailPresenterImpl extends BasePresenter implements ActivityDetailPresenter{
	
	private Context context;
	private ActivityDetailView activityDetailView;
	
	public ActivityDetailPresenterImpl(Context context, ActivityDetailView activityDetailView) {
		this.context = context;
		this.activityDetailView = activityDetailView;
	}
	
	@Override
	public void getActivityDetail(RequestParams params) {
		// The view hears of the result only through the methods of this callback, not through a
		// return value.
		HttpUtils.getInstance().requestDataParams(context, "DJ260130043", params, new HttpModleImpI() {
			
			@Override
			public void onBusinessSuccess(Object obj) {
				try {
					// Assumes the success payload is a ContentResBean; any other type throws and
					// is reported as a failure.
					ContentResBean contentResBean = (ContentResBean) obj;
					// An empty or malformed content string may yield null or throw; a throw skips
					// the success callback.
					ActivityDetailResBean activityListResBean = JSON.parseObject(contentResBean.getContent(),ActivityDetailResBean.class);
					activityDetailView.onGetDetailSuccess(activityListResBean);
				} catch (Exception e) {
					// Only the exception's cause is passed to the Umeng report, not the exception
					// itself.
					UmengAnalyticsTools.umengMobclickAgentReportError(context, e.getCause());
					activityDetailView.onGetDetailFailed("", "数据解析异常");
				} catch (Error e) {
					UmengAnalyticsTools.umengMobclickAgentReportError(context, e.getCause());
				}

			}
			
			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				activityDetailView.onGetDetailFailed(retCode, retMsg);
			}
			
			@Override
			public void onHttpFailure(String msg) {
				// The empty code lets the view tell an HTTP failure apart from a business failure,
				// which carries the server's code.
				activityDetailView.onGetDetailFailed("", msg);
			}
		});
	}

}
