/*
 * Submits the caller's data through PerfectDataModel and tells the view whether it worked. commit
 * forwards the RequestParams unchanged. On success the response payload is dropped and the view
 * gets a bare success signal, while both failure paths end in onPerfectDataFailed.
 */
package com.selvirel.lrdj.presenter.prefectdata;

import android.content.Context;

import com.selvirel.lrdj.model.prefectdata.PerfectDataModel;
import com.selvirel.lrdj.model.prefectdata.PerfectDataModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.prefectdata.PerfectDataViewImpl;
import com.loopj.android.http.RequestParams;

public class PerfectDataPresenter extends BasePresenter implements PerfectDataPresenterImpl{
	private Context context;
	private PerfectDataModelImpl prizeModelImpI;
	private PerfectDataViewImpl perfectDataView;
	
	public PerfectDataPresenter(Context context, PerfectDataViewImpl perfectDataView) {
		this.context = context;
		this.perfectDataView = perfectDataView;
		prizeModelImpI = new PerfectDataModel(context);
	}

	@Override
	public void commit(RequestParams requestParams) {
		prizeModelImpI.commit(requestParams, new PresenterImpl() {
			@Override
			public void onSuccess(Object t) {
				perfectDataView.onPerfectDataSuccess();
			}
			@Override
			public void onBusinessFailed(String code, String tip) {
				perfectDataView.onPerfectDataFailed(code, tip);
			}
			@Override
			public void onHttpFailure(String tip) {
				// HTTP failures reuse the business-failure view method with an empty code, so the
				// view receives only the tip here.
				perfectDataView.onPerfectDataFailed("", tip);
			}
		});
	}

}
