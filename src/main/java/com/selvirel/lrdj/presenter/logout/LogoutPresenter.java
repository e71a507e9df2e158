/*
 * Sends a logout request through a LogoutModel built in the constructor and tells the view whether
 * it worked. The view learns only success or failure: the success payload, the business code and
 * message, and the HTTP error text are all dropped.
 */
package com.selvirel.lrdj.presenter.logout;

import android.content.Context;

import com.selvirel.lrdj.model.logout.LogoutModel;
import com.selvirel.lrdj.model.logout.LogoutModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.logout.LogoutViewImpl;
import com.loopj.android.http.RequestParams;

public class LogoutPresenter extends BasePresenter implements LogoutPresenterImpl {
	private LogoutViewImpl loginViewImpl = null;
	private Context context = null;
	private LogoutModelImpl loginModelImpl = null;
	
	public LogoutPresenter(Context context, LogoutViewImpl loginImpl) {
		this.context = context;
		this.loginViewImpl = loginImpl;
		this.loginModelImpl = new LogoutModel(context);
	}

	@Override
	public void logout(RequestParams params) {
		// 通过接口返回数据
		loginModelImpl.logout(params, new PresenterImpl() {
			
			@Override
			public void onSuccess(Object data) {
				loginViewImpl.onLogoutSuccess();
			}
			
			// Business and HTTP failures both end in the same argument-less view call, so the view
			// cannot tell them apart.
			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				loginViewImpl.onLogoutFailed();
			}
			
			@Override
			public void onHttpFailure(String msg) {
				loginViewImpl.onLogoutFailed();
			}
		});
	}

}
