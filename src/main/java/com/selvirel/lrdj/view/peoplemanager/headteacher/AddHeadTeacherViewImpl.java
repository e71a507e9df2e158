/*
 * Callbacks the head-teacher presenter uses to tell the two add screens how an add request ended.
 */
package com.selvirel.lrdj.view.peoplemanager.headteacher;

import com.selvirel.lrdj.view.BaseViewImpl;

public interface AddHeadTeacherViewImpl extends BaseViewImpl
{
	/**
	 * 获取添加班主任数据成功
	 */
	public void onAddHeadTeacherSuccess();
	
	/**
	 * 获取添加班主任数据失败
	 * @param msg
	 */
	public void onAddHeadTeacherFailed(String code, String msg);
}
