/*
 * Declares the contacts lookup, which takes caller-built request parameters and a presenter for
 * the results.
 */
package com.selvirel.lrdj.model.contacts;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface ContactsModelImpl {
	//获取联系人
	public void getContacts(RequestParams contactsParams, PresenterImpl model);
}
