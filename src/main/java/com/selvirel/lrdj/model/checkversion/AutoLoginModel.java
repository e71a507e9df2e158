/*
 * Sends the automatic login request through the shared HttpUtils instance and turns the reply into
 * a LoginResBean for the presenter. The anonymous HttpModleImpI callback maps each of its three
 * outcomes onto the matching presenter method. The presenter therefore gets either the parsed
 * bean, a transport message, or a business code and message.
 */
package com.selvirel.lrdj.model.checkversion;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class AutoLoginModel extends BaseModle implements
		AutoLoginModelImpl {
	/**
	 * Kept from construction and passed to HttpUtils with the request.
	 */
	private Context context;

	public AutoLoginModel(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void autoLogin(final PresenterImpl presenter) {

		// The parameter set stays empty, so only the context and service code go with this
		// request.
		RequestParams requestParams = new RequestParams();
		HttpUtils.getInstance().requestDataParams(context,
				"DJ100020010", requestParams, new HttpModleImpI() {

					@Override
					public void onBusinessSuccess(Object obj) {
						// The success object is cast to ContentResBean, and its content string is
						// the JSON that fastjson maps to LoginResBean.
						ContentResBean contentResBean = (ContentResBean) obj;
						LoginResBean loginResBean = JSON.parseObject(
								contentResBean.getContent(), LoginResBean.class);
						presenter.onSuccess(loginResBean);
					}

					@Override
					public void onHttpFailure(String msg) {
						presenter.onHttpFailure(msg);

					}

					@Override
					public void onBusinessFailed(String retCode, String retMsg) {
						presenter.onBusinessFailed(retCode, retMsg);

					}
				});

	}
}
