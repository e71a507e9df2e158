/*
 * Posts caller-built parameters under service code DJ100010050 through HttpUtils. The presenter
 * receives the unparsed success result, the business code and message, or the HTTP failure text.
 */
package com.selvirel.lrdj.model.replay;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

/**
 * 添加回复
 */
public class ReplayModel extends BaseModle implements ReplayModelImpI {
	/**
	 * Public, so it can be reassigned after construction; each request uses the value it holds at
	 * call time.
	 */
	public Context context;

	public ReplayModel(Context context) {
		this.context = context;
	}

	@Override
	public void addReplayM(RequestParams params, final PresenterImpl presenter) {
		HttpUtils.getInstance().requestDataParams(context, "DJ100010050", params, new HttpModleImpI() {

			@Override
			public void onBusinessSuccess(Object result) {
				presenter.onSuccess(result);
			}

			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				presenter.onBusinessFailed(retCode, retMsg);
			}

			@Override
			public void onHttpFailure(java.lang.String msg) {
				presenter.onHttpFailure(msg);
			}

		});
	}

}
