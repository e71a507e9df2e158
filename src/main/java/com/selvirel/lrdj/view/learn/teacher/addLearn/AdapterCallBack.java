/*
 * Package-private callback the child grid adapter uses to report that every child was removed.
 */
package com.selvirel.lrdj.view.learn.teacher.addLearn;

interface AdapterCallBack {
	
    /** 幼儿全部删除时回调 */
    void onDeleteAll();
}
