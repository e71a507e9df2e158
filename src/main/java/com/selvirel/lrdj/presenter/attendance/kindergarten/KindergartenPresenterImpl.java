/*
 * Contract for requesting class data with parameters the caller builds.
 */
package com.selvirel.lrdj.presenter.attendance.kindergarten;

import com.loopj.android.http.RequestParams;

public interface KindergartenPresenterImpl {
	
	/**
	 * 获取班级数据
	 */
	public void getData(RequestParams paramsStr);

}
