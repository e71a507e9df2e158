/*
 * Receives the chosen class name and its id, which may be empty.
 */
package com.selvirel.lrdj.view.publicfunction.classlist;

/**
 * 选择班级后回调接口
 */
public interface OnClassSelectedListener {
	void onSelected(String nameStr,String classId);
}
