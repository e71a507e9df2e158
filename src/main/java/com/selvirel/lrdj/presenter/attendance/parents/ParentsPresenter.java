/*
 * Loads parent-side attendance data by two routes that report to the same view. getChildData sends
 * the current child's id from AppConfig through the parents model, which returns a ParentsResBean.
 * getAttendancesChildData sends a date straight to HttpUtils and parses the response content as
 * JSON here. On a business failure both routes drop the error code and message. On a transport
 * failure they forward only the message.
 */
package com.selvirel.lrdj.presenter.attendance.parents;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.attendance.parents.ParentsResBean;
import com.selvirel.lrdj.beans.attendances.parents.AttendInfoResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.model.attendance.parents.ParentsModel;
import com.selvirel.lrdj.model.attendance.parents.ParentsModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.attendance.parents.ParentsViewImpl;
import com.loopj.android.http.RequestParams;

public class ParentsPresenter extends BasePresenter implements ParentsPresenterImpl {

	private ParentsViewImpl	teacherView;

	private Context			context;
	private ParentsModelImpl	teacherModel;

	public ParentsPresenter(Context context, ParentsViewImpl teacherView) {
		this.context = context;
		this.teacherView = teacherView;
		teacherModel = new ParentsModel(context);
	}

	/** 获取出勤状态 */
	@Override
	public void getChildData() {
		RequestParams params = new RequestParams();
		// The child id is read from the shared AppConfig at call time, so it must be set before
		// this runs.
		params.add("childId", AppConfig.childId);
		teacherModel.getChildData(params, new PresenterImpl() {

			@Override
			public void onSuccess(Object result) {
				
				ParentsResBean teacherResBean = (ParentsResBean) result;
				teacherView.getchildDataSuccess(teacherResBean);
			}

			@Override
			public void onBusinessFailed(String errorCode, String errorMessage) {
				teacherView.getchildDataFailed();
			}

			@Override
			public void onHttpFailure(String errorMessage) {
				teacherView.onHttpFailed(errorMessage);
			}
		});

	}

	@Override
	public void getAttendancesChildData(String dateDay) {
		RequestParams params = new RequestParams();

		params.add("statDate", dateDay);

		// This request skips the model: the service code is passed as-is, and the reply arrives as
		// a ContentResBean whose content string holds the JSON.
		HttpUtils.getInstance().requestDataParams(context, "DJ261ATDA3S", params, new HttpModleImpI() {

			@Override
			public void onBusinessSuccess(Object obj) {
				ContentResBean bean = (ContentResBean) obj;
				AttendInfoResBean teacherResBean = JSON.parseObject(bean.getContent(),
						AttendInfoResBean.class);
				// Success reuses the same view method as getChildData, here with an
				// AttendInfoResBean instead of a ParentsResBean.
				teacherView.getchildDataSuccess(teacherResBean);
			}

			@Override
			public void onBusinessFailed(String errorCode, String errorMessage) {
				teacherView.getchildDataFailed();
			}

			@Override
			public void onHttpFailure(String errorMessage) {
				teacherView.onHttpFailed(errorMessage);
			}
		});

	}

}
