/*
 * Lets a teacher read and change children's attendance through the teacher model. getChildData
 * asks the model for the class list with empty parameters. changeChildState sends a batch update;
 * once the model reports success, it calls getChildData again, so the view gets a fresh list as
 * well as the change result. Business failures reach the view without their code or message.
 */
package com.selvirel.lrdj.presenter.attendance.teacher;

import android.content.Context;

import com.selvirel.lrdj.beans.attendance.teacher.TeacherResBean;
import com.selvirel.lrdj.model.attendance.teacher.TeacherModel;
import com.selvirel.lrdj.model.attendance.teacher.TeacherModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.attendance.teacher.TeacherViewImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class TeacherPresenter extends BasePresenter implements TeacherPresenterImpl {

	private TeacherViewImpl	teacherView;

	private Context			context;
	private TeacherModelImpl	teacherModel;

	public TeacherPresenter(Context context, TeacherViewImpl teacherView) {
		this.context = context;
		this.teacherView = teacherView;
		teacherModel = new TeacherModel(context);
	}

	/** 获取出勤状态 */
	@Override
	public void getChildData() {
		RequestParams params = new RequestParams();

		teacherModel.getChildData(params, new PresenterImpl() {

			@Override
			public void onSuccess(Object result) {
				TeacherResBean teacherResBean = (TeacherResBean) result;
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

	/** 修改出勤状态 */
	@Override
	public void changeChildState(List<String> paramsList, String date, String state) {

		String userId = "";

		// Puts a comma after each id, so ["3", "7"] becomes "3,7," and an empty list sends an
		// empty string.
		for (int i = 0; i < paramsList.size(); i++) {
			String children = paramsList.get(i);
			userId += children  +",";
		}

		RequestParams params = new RequestParams();
		params.add("childId", userId);
		params.add("attendDate", date);
		params.add("comeFlag", state);
		teacherModel.changeChildState(params, new PresenterImpl() {

			@Override
			public void onSuccess(Object result) {

				// The reload request starts before the change result is passed to the view; its
				// answer arrives later through getchildDataSuccess.
				getChildData();
				TeacherResBean teacherResBean = (TeacherResBean) result;
				teacherView.onChangeStateSuccess(teacherResBean);
				

			}

			@Override
			public void onBusinessFailed(String errorCode, String errorMessage) {
				teacherView.onChangeStateFailed();
			}

			@Override
			public void onHttpFailure(String errorMessage) {
				teacherView.onHttpFailed(errorMessage);
			}
		});

	}

}
