/*
 * Uploads the given pictures together with the form fields in params under service code
 * DJ100040070 via HttpUtils.doUpLoad. The raw success result and each failure are forwarded to the
 * presenter.
 */
package com.selvirel.lrdj.model.replaymessage;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;

import java.util.List;
import java.util.Map;

public class RePlayMessageModel extends BaseModle implements RePlayMessageModelImpI {
	private Context context;

	public RePlayMessageModel(Context context) {
		this.context = context;
	}

	@Override
	public void setRePlayMessageM(List<String> pics, Map<String, String> params, final PresenterImpl presenter) {

		// Unlike send in ReleaseDynamicalModel, the caller builds the whole form map; this method
		// adds no fields and checks neither argument.
		HttpUtils.getInstance().doUpLoad(context, "DJ100040070", params, pics, new HttpModleImpI() {

			@Override
			public void onBusinessSuccess(Object result) {
				presenter.onSuccess(result);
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
