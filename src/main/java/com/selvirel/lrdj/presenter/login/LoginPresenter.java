/*
 * Forwards a login request to the login model and routes the model's three possible outcomes back
 * to the login view. The constructor builds a LoginModel from the given context. login passes that
 * same context and the caller's parameters to the model. Its anonymous callback turns success,
 * business failure and HTTP failure into the matching view calls.
 */
package com.selvirel.lrdj.presenter.login;

import android.content.Context;

import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.model.login.LoginModel;
import com.selvirel.lrdj.model.login.LoginModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.login.LoginViewImpl;
import com.loopj.android.http.RequestParams;

public class LoginPresenter extends BasePresenter implements LoginPresenterImpl {
	private LoginViewImpl loginViewImpl = null;
	private Context context = null;
	private LoginModelImpl loginModelImpl = null;
	
	public LoginPresenter(Context context, LoginViewImpl loginImpl) {
		this.context = context;
		this.loginViewImpl = loginImpl;
		this.loginModelImpl = new LoginModel(context);
	}

	@Override
	public void login(RequestParams params) {
		// 通过接口返回数据
		loginModelImpl.login(context, params, new PresenterImpl() {
			
			@Override
			public void onSuccess(Object data) {
				// The cast assumes the model delivers a LoginResBean on success; any other type
				// throws ClassCastException inside this callback.
				LoginResBean bean = (LoginResBean)data;
				loginViewImpl.onLoginSuccess(bean);
			}
			
			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				loginViewImpl.onLoginFailed(retCode, retMsg);
			}
			
			@Override
			public void onHttpFailure(String msg) {
				loginViewImpl.onHttpFailed(msg);
			}
		});
	}

}
