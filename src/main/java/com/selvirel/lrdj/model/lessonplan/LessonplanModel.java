/*
 * Loads list data under service code DJ100180002 for two entry points, a recommended load and a
 * query search, which differ only in the parameters the caller supplies; both parse the reply the
 * same way. The content string of the returned ContentResBean is parsed into a LessonplanListBean,
 * given the envelope's total count and passed to the presenter. Failures in that step are reported
 * to analytics, and Exceptions also reach the presenter as HTTP failures.
 */
package com.selvirel.lrdj.model.lessonplan;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.lessonplan.LessonplanListBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class LessonplanModel implements LessonplanModelImpl{
	/**
	 * Used both for the HTTP request and for analytics error reports; set only in the constructor.
	 */
	private Context mContext = null;
	
	public LessonplanModel(Context mContext){
		this.mContext = mContext;
	}

	/**
	 * 获取备课页面推荐数据
	 */
	@Override
	public void getLessonplanRecommendedData(RequestParams params,final PresenterImpl presenter) {
		HttpUtils.getInstance().requestDataParams(mContext, "DJ100180002",
				params, new HttpModleImpI() {

					@Override
					public void onBusinessSuccess(Object obj) {
						// Any failure while parsing is reported to analytics and passed to the
						// presenter as a failure.
						try {
							ContentResBean contentResBean = (ContentResBean)obj;
							LessonplanListBean lessonplanBean = JSON.parseObject(contentResBean.getContent(),LessonplanListBean.class);
							lessonplanBean.setTotalCount(contentResBean.getTotleCount());
							presenter.onSuccess(lessonplanBean);
						} catch (Exception e) {
							// The try block also covers presenter.onSuccess, so an exception
							// thrown by the presenter lands here too and triggers onHttpFailure
							// with the exception text.
							UmengAnalyticsTools.umengMobclickAgentReportError(mContext,e.getCause());
							presenter.onHttpFailure(e.toString());
						}catch (Error e) {
							// An Error is only reported to analytics; no presenter method is
							// called in this path.
							UmengAnalyticsTools.umengMobclickAgentReportError(mContext,e.getCause());
						}

					}

					@Override
					public void onBusinessFailed(String retCode, String retMsg) {
						presenter.onBusinessFailed(retCode, retMsg);
					}

					@Override
					public void onHttpFailure(String msg) {
						presenter.onHttpFailure(msg);
					}

				});
	}

	/**
	 * 获取备课页面搜索数据
	 */
	@Override
	public void getLessonplanSearchDataByQueryParams(RequestParams params,final PresenterImpl presenter) {
		// Same request as getLessonplanRecommendedData; the search terms must be carried in
		// params.
		HttpUtils.getInstance().requestDataParams(mContext, "DJ100180002",
				params, new HttpModleImpI() {

					@Override
					public void onBusinessSuccess(Object obj) {
						// A parse failure is reported to analytics and passed to the presenter as a
						// failure.
						try {
							ContentResBean contentResBean = (ContentResBean)obj;
							LessonplanListBean lessonplanBean = JSON.parseObject(contentResBean.getContent(),LessonplanListBean.class);
							lessonplanBean.setTotalCount(contentResBean.getTotleCount());
							presenter.onSuccess(lessonplanBean);
						} catch (Exception e) {
							// Here too the presenter's own onSuccess is inside the try, so its
							// exceptions are turned into onHttpFailure with the exception text.
							UmengAnalyticsTools.umengMobclickAgentReportError(mContext,e.getCause());
							presenter.onHttpFailure(e.toString());
						} catch (Error e) {
							UmengAnalyticsTools.umengMobclickAgentReportError(mContext,e.getCause());
						}
					}

					@Override
					public void onBusinessFailed(String retCode, String retMsg) {
						presenter.onBusinessFailed(retCode, retMsg);
					}

					@Override
					public void onHttpFailure(String msg) {
						presenter.onHttpFailure(msg);
					}

				});
	}
}
