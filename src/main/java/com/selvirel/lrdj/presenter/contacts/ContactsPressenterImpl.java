/*
 * Declares the call that starts loading the contact list.
 */
package com.selvirel.lrdj.presenter.contacts;

import com.loopj.android.http.RequestParams;

/**
 * 获取通讯录Presenter接口
 *
 */
public interface ContactsPressenterImpl {

	public void getContacts(RequestParams httpParams);
}
