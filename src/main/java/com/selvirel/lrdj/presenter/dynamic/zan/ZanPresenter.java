/*
 * Relays a like request from the view to the zan model. Each of the model's three outcomes maps to
 * the matching view callback. The constructor builds its own ZanModel from the context, so the
 * presenter is ready for zanP as soon as it exists.
 */
package com.selvirel.lrdj.presenter.dynamic.zan;

import android.content.Context;

import com.selvirel.lrdj.model.dynamic.zan.ZanModel;
import com.selvirel.lrdj.model.dynamic.zan.ZanModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.dynamic.zan.ZanViewImpI;
import com.loopj.android.http.RequestParams;

public class ZanPresenter extends BasePresenter implements ZanPresenterImpI {
	private Context context;
	private ZanViewImpI zanViewImpI;
	private ZanModelImpI zanModelImpI;

	public ZanPresenter(Context _context, ZanViewImpI zanViewImpI) {
		this.context = _context;
		this.zanViewImpI = zanViewImpI;
		zanModelImpI = new ZanModel(_context);

	}

	@Override
	public void zanP(RequestParams requestParams) {
		// The anonymous PresenterImpl passes the response object through uncast, so the view must
		// know how to read it.
		zanModelImpI.zanM(requestParams, new PresenterImpl() {

			@Override
			public void onSuccess(Object resoponseBean) {
				zanViewImpI.onZanSuccess(resoponseBean);
			}

			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				zanViewImpI.onzanFailed(retCode, retMsg);
			}

			@Override
			public void onHttpFailure(String errorMsg) {
				zanViewImpI.onHttpFailed(errorMsg);
			}
		});
	}
}
