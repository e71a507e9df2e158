/*
 * Wraps four growth-record requests on the shared HttpUtils client, each under its own fixed
 * request code, and passes each outcome to the caller's presenter. The two fetch methods parse the
 * ContentResBean content with fastjson into a response bean, and the records fetch also copies the
 * envelope's total count onto its bean. In those two fetches, parse problems are sent to analytics
 * and reported through onHttpFailure with the exception text, so the presenter sees them as
 * network failures. upLoad posts files with the current user id, and deletePic passes the raw
 * result straight through.
 */
package com.selvirel.lrdj.model.growthrecordv2;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.growthrecordv2.GrowthrecordV2InfoResponseBean;
import com.selvirel.lrdj.beans.growthrecordv2.GrowthrecordV2ItemResponseBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GrowthrecordV2Model implements GrowthrecordV2ModelImpl {

	/**
	 * Used for every request and for the analytics reports on parse failure.
	 */
	private Context mContext = null;

	public GrowthrecordV2Model(Context context) {
		mContext = context;
	}

	@Override
	public void getGrowthrecordData(RequestParams params, final PresenterImpl presenter) {
		HttpUtils.getInstance().requestDataParams(mContext, "DJ100190002", params, new HttpModleImpI() {

			@Override
			public void onBusinessSuccess(Object result) {
				// Parse failures are reported to analytics and then passed to the presenter as a
				// failure.
				try {
					ContentResBean c = (ContentResBean) result;
					// If the cast or the parse throws, no success is sent, and the catch blocks
					// below turn it into a failure instead.
					GrowthrecordV2ItemResponseBean growthrecordV2ItemResponseBean = JSON.parseObject(c.getContent(), GrowthrecordV2ItemResponseBean.class);
					presenter.onSuccess(growthrecordV2ItemResponseBean);
				} catch (Exception e) {
					// The exception itself is reported, so it is never null.
					UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e);
					presenter.onHttpFailure(e.toString());
				} catch (Error e) {
					UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e);
					presenter.onHttpFailure(e.toString());
				}
			}

			@Override
			public void onBusinessFailed(String code, String msg) {
				presenter.onBusinessFailed(code, msg);
			}

			@Override
			public void onHttpFailure(String code) {
				presenter.onHttpFailure(code);
			}

		});
	}

	@Override
	public void getGrowthrecordInfoData(RequestParams params, final PresenterImpl presenter) {
		HttpUtils.getInstance().requestDataParams(mContext, "DJ100190003", params, new HttpModleImpI() {

			@Override
			public void onBusinessSuccess(Object result) {
				try {
					ContentResBean c = (ContentResBean) result;
					GrowthrecordV2InfoResponseBean growthrecordV2InfoResponseBean = JSON.parseObject(c.getContent(), GrowthrecordV2InfoResponseBean.class);
					// The total is on the envelope rather than in the content JSON, so it is set
					// after parsing and before onSuccess, which receives the full bean.
					growthrecordV2InfoResponseBean.setTotalCount(c.getTotleCount());
					presenter.onSuccess(growthrecordV2InfoResponseBean);
				} catch (Exception e) {
					UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e);
					presenter.onHttpFailure(e.toString());
				} catch (Error e) {
					UmengAnalyticsTools.umengMobclickAgentReportError(mContext, e);
					presenter.onHttpFailure(e.toString());
				}
			}

			@Override
			public void onBusinessFailed(String code, String msg) {
				presenter.onBusinessFailed(code, msg);
			}

			@Override
			public void onHttpFailure(String code) {
				presenter.onHttpFailure(code);
			}

		});
	}
	
	
	@Override
	public void upLoad(List<String> listPath, final PresenterImpl presenter) {
		// Form fields for the upload. The only field is the user id, read from the global
		// AppConfig at call time, so it must already be set when uploading.
		Map<String, String> params = new HashMap<String, String>();
		params.put("userIds",AppConfig.userId);
		// Unlike the other calls, doUpLoad takes a plain map and a list of file paths, and its
		// success result is passed on unparsed.
		HttpUtils.getInstance().doUpLoad(mContext, "DJ100190004", params, listPath, new HttpModleImpI(){

			@Override
			public void onBusinessSuccess(Object resultStr) {
				presenter.onSuccess(resultStr);
			}

			@Override
			public void onBusinessFailed(String code, String msg) {
				presenter.onBusinessFailed(code, msg);
			}

			@Override
			public void onHttpFailure(String msg) {
				presenter.onHttpFailure(msg);
			}
			
		});
		
	}

	@Override
	public void deletePic(RequestParams params, final PresenterImpl presenter) {
		// The deletion result is forwarded as received, without parsing, so the presenter must
		// know its type.
		HttpUtils.getInstance().requestDataParams(mContext, "DJ100060040", params, new HttpModleImpI(){

			@Override
			public void onBusinessSuccess(Object result) {
				presenter.onSuccess(result);
			}

			@Override
			public void onBusinessFailed(String code, String msg) {
				presenter.onBusinessFailed(code, msg);
			}

			@Override
			public void onHttpFailure(String code) {
				presenter.onHttpFailure(code);
			}
			
		});
	}

}
