/*
 * Requests the cover list through the cover model and hands the typed reply to the view. On
 * success the reply is cast to the cover response bean. Business failures and transport failures
 * both end in the same list-failure callback.
 */
package com.selvirel.lrdj.presenter.selectcover;

import android.content.Context;

import com.selvirel.lrdj.beans.selectcover.SelectCoverResBean;
import com.selvirel.lrdj.model.selectcover.SelectCoverModel;
import com.selvirel.lrdj.model.selectcover.SelectCoverModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.selectcover.SelectCoverViewImpl;
import com.loopj.android.http.RequestParams;

public class SelectCoverPresenter extends BasePresenter implements
		SelectCoverPresenterImpI {

	private SelectCoverViewImpl securitySettingViewImpI;
	private SelectCoverModelImpl securitySettingModleImpI;
	private Context context;

	public SelectCoverPresenter(Context context, SelectCoverViewImpl securitySettingViewImpI) {
		this.context = context;
		this.securitySettingViewImpI = securitySettingViewImpI;
		this.securitySettingModleImpI = new SelectCoverModel(context);
	}

	/**
	 * 获取封面列表
	 */
	@Override
	public void selectCover(RequestParams requestParams) {
		securitySettingModleImpI.selectCover(requestParams, new PresenterImpl() {
			@Override
			public void onSuccess(Object o) {
				// This cast sits outside any try, so a reply of another type throws
				// ClassCastException out of the callback.
				SelectCoverResBean resUserInfoBean = (SelectCoverResBean) o;
				securitySettingViewImpI.onGetListSuccess(resUserInfoBean);
			}

			@Override
			public void onBusinessFailed(String errorCode, String errorMsg) {
				securitySettingViewImpI.onGetListFailed(errorCode, errorMsg);
			}

			@Override
			public void onHttpFailure(String errorMsg) {
				// Transport failures reuse the list-failure callback with an empty error code.
				// That empty code is the only way the view can tell them apart from business
				// failures.
				securitySettingViewImpI.onGetListFailed("", errorMsg);
			}
		});
	}
}
