/*
 * Asks the server for version information for this platform and hands the parsed
 * CheckversionResBean to the presenter. The request is built with the platform value from
 * AppConfig and sent through HttpUtils. The callback then forwards success, transport failure and
 * business failure to the presenter's matching methods.
 */
package com.selvirel.lrdj.model.checkversion;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ResponseBean;
import com.selvirel.lrdj.beans.checkversion.CheckversionResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class CheckVersionModel extends BaseModle implements CheckVersionModelImpI{
	private Context context;
	public CheckVersionModel(Context context) {
		super();
		this.context = context;
	}
	
	
	@Override
	public void CheckVersionModel(final PresenterImpl model) {
		RequestParams requestParams = new RequestParams();
		// The only parameter is the platform, read from AppConfig.sysType.
		requestParams.add("platform", AppConfig.sysType);
		
		HttpUtils.getInstance().requestDataParams(context, "DJ100010020", requestParams,
				new HttpModleImpI() {

					@Override
					public void onBusinessSuccess(Object obj) {

						// Unlike the other models here, the success object is cast to
						// ResponseBean, and its body, not a content field, holds the JSON to
						// parse.
						ResponseBean responseBean = (ResponseBean) obj;
						CheckversionResBean checkversionResBean = JSON.parseObject(responseBean.getBody(), CheckversionResBean.class);
						model.onSuccess(checkversionResBean);
					}

					@Override
					public void onHttpFailure(String msg) {
						model.onHttpFailure(msg);
						
					}

					@Override
					public void onBusinessFailed(String retCode, String retMsg) {
						model.onBusinessFailed(retCode,retMsg);
						
					}
				});
		
	}}
