/*
 * Passes a kindergarten data request to the model and turns the model's three callbacks into calls
 * on the view. A non-null result goes to onSuccess. A null result or a business failure goes to
 * onFailed, and a transport failure goes to onHttpFailed. The model is built once in the
 * constructor from the same context.
 */
package com.selvirel.lrdj.presenter.attendance.kindergarten;

import android.content.Context;

import com.selvirel.lrdj.beans.attendance.kindergarten.KindergartenResBean;
import com.selvirel.lrdj.model.attendance.kindergarten.KindergartenModel;
import com.selvirel.lrdj.model.attendance.kindergarten.KindergartenModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.attendance.kindergarten.KindergartenViewImpl;
import com.loopj.android.http.RequestParams;

public class KindergartenPresenter extends BasePresenter implements KindergartenPresenterImpl {

	private KindergartenViewImpl	impl;

	private Context					context;
	private KindergartenModelImpl	kindergartenModel;

	public KindergartenPresenter(Context context, KindergartenViewImpl impl) {
		this.context = context;
		this.impl = impl;
		kindergartenModel = new KindergartenModel(this.context);
	}

	@Override
	public void getData(RequestParams paramsStr) {

		// The request parameters reach the model unchanged; the presenter adds nothing to them.
		kindergartenModel.getData(paramsStr, new PresenterImpl() {

			@Override
			public void onSuccess(Object result) {
				KindergartenResBean teacherResBean = (KindergartenResBean) result;
				// 数据不为空
				if (teacherResBean != null) {
					impl.onSuccess(teacherResBean);
				} else {
					// With no bean, the view gets an empty error code and a fixed message instead
					// of a success.
					impl.onFailed("", "数据异常");
				}
			}

			@Override
			public void onBusinessFailed(String errorCode, String errorMessage) {
				impl.onFailed(errorCode, errorMessage);
			}

			@Override
			public void onHttpFailure(String errorMessage) {
				impl.onHttpFailed(errorMessage);
			}
		});

	}
}
