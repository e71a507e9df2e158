package com.selvirel.lrdj.view.publicfunction.classlist;

import com.selvirel.lrdj.beans.classlist.ClassListItemBean;

import java.util.List;

/**
 * Callback for a class list request, with one method for a successful result and one for a
 * failure.
 */
public interface ClassListViewImpl {
	/**
	 * 成功
	 * @param classList
	 */
	void onClassListSuccess(List<ClassListItemBean> classList);
	
	/**
	 * 失败
	 * @param code
	 * @param message
	 */
	void onClassListFailed(String code,String message);
}
