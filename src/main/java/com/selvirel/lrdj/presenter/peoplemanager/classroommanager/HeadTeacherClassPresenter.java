/*
 * Sends head-teacher and class requests straight through the HttpUtils singleton, with no model
 * layer, and reports the outcome to whichever view the constructor received. Each request method
 * pairs a fixed request code with the caller's parameters. It also passes an anonymous
 * HttpModleImpI whose three callbacks map to the view's success, business-failure and HTTP-failure
 * methods. Success payloads are never read, so the views only learn that the call succeeded.
 */
package com.selvirel.lrdj.presenter.peoplemanager.classroommanager;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.view.join_activity.newyear.teacher.classroommanager.ClassManagerMainViewImpl;
import com.selvirel.lrdj.view.peoplemanager.classroommanager.HeadTeacherClassManagerMainViewImpl;
import com.selvirel.lrdj.view.peoplemanager.headteacher.AddHeadTeacherViewImpl;
import com.loopj.android.http.RequestParams;

/**
 * One presenter serves three screens. Each constructor stores the context and only its own view,
 * so only the matching request method may be called.
 */
public class HeadTeacherClassPresenter extends BasePresenter implements
		HeadTeacherClassPresenterImpl {
	/**
	 * At most one of these three view fields is set, by whichever constructor ran; the other two
	 * stay null for the presenter's lifetime.
	 */
	private ClassManagerMainViewImpl classManagerMainView = null;
	private HeadTeacherClassManagerMainViewImpl headTeacherClassManagerMainView = null;
	private AddHeadTeacherViewImpl addHeadTeacherViewImpl=null;
	private Context mContext;

	public HeadTeacherClassPresenter(Context mContext,
			ClassManagerMainViewImpl classManagerMainView) {
		this.mContext = mContext;
		this.classManagerMainView = classManagerMainView;
	}

	public HeadTeacherClassPresenter(Context mContext,
			HeadTeacherClassManagerMainViewImpl headTeacherManagerMainView) {
		this.mContext = mContext;
		this.headTeacherClassManagerMainView = headTeacherManagerMainView;
	}

	public HeadTeacherClassPresenter(Context mContext,AddHeadTeacherViewImpl addHeadTeacherViewImpl) {
		this.mContext = mContext;
		this.addHeadTeacherViewImpl = addHeadTeacherViewImpl;
	}

	/**
	 * Needs the constructor taking HeadTeacherClassManagerMainViewImpl, because all three
	 * callbacks report to headTeacherClassManagerMainView.
	 */
	@Override
	public void getClassData(RequestParams params) {
		HttpUtils.getInstance().requestDataParams(mContext,
				"DJ2A111070030", params, new HttpModleImpI() {
					
					@Override
					public void onBusinessSuccess(Object data) {
						headTeacherClassManagerMainView.onHeadTeacherClassManagerSuccess();
					}
					
					@Override
					public void onBusinessFailed(String resCode, String resMsg) {
						headTeacherClassManagerMainView.onHeadTeacherClassManagerFailed(resCode, resMsg);
					}
					
					@Override
					public void onHttpFailure(String msg) {
						headTeacherClassManagerMainView.onHttpFailed(msg);
					}
				});
	}

	/**
	 * Sends the same request code as getClassData with the caller's parameters. The only
	 * difference is that results go to classManagerMainView, so this needs the
	 * ClassManagerMainViewImpl constructor.
	 */
	@Override
	public void getClassRoomData(RequestParams params) {
		HttpUtils.getInstance().requestDataParams(mContext, "DJ2A111070030",
				params, new HttpModleImpI() {

					@Override
					public void onBusinessSuccess(Object data) {
						classManagerMainView
								.onHeadTeacherClassManagerSuccess();
					}

					@Override
					public void onBusinessFailed(String resCode, String resMsg) {
						classManagerMainView.onHeadTeacherClassManagerFailed(
								resCode, resMsg);
					}

					@Override
					public void onHttpFailure(String msg) {
						classManagerMainView.onHttpFailed(msg);
					}
				});
	}

	/**
	 * Uses its own request code and needs the AddHeadTeacherViewImpl constructor. The view hears
	 * plain success, the server's code and message on business failure, or the error text on HTTP
	 * failure.
	 */
	@Override
	public void getAddHeadTeacherData(RequestParams params) {
		HttpUtils.getInstance().requestDataParams(mContext, "DJ2A111020091",
				params, new HttpModleImpI() {

					@Override
					public void onBusinessSuccess(Object data) {
						addHeadTeacherViewImpl
								.onAddHeadTeacherSuccess();
					}

					@Override
					public void onBusinessFailed(String resCode, String resMsg) {
						addHeadTeacherViewImpl.onAddHeadTeacherFailed(
								resCode, resMsg);
					}

					@Override
					public void onHttpFailure(String msg) {
						addHeadTeacherViewImpl.onHttpFailed(msg);
					}
				});
	}

}
