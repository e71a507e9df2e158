/*
 * Fetches contacts with parameters supplied by the caller and returns a parsed ContactsResBean to
 * the presenter. The caller builds the RequestParams. This class adds only the service code, sends
 * the request through HttpUtils, and routes success, transport failure and business failure to the
 * presenter's matching methods.
 */
package com.selvirel.lrdj.model.contacts;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.contacts.ContactsResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class ContactsModel extends BaseModle implements ContactsModelImpl {
	private Context context;

	public ContactsModel(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void getContacts(RequestParams contactsParams, final PresenterImpl model) {

		// contactsParams is passed on as given, so every request value must already be set by the
		// caller.
		HttpUtils.getInstance().requestDataParams(context,
				"DJ100020040", contactsParams,
				new HttpModleImpI() {

					@Override
					public void onBusinessSuccess(Object obj) {
						// The content string of the ContentResBean is the JSON parsed into
						// ContactsResBean.
						ContentResBean contentResBean = (ContentResBean) obj;
						ContactsResBean contactsReqBean = JSON.parseObject(
								contentResBean.getContent(), ContactsResBean.class);
						model.onSuccess(contactsReqBean);
									
					}

					@Override
					public void onHttpFailure(String msg) {
						model.onHttpFailure(msg);

					}

					@Override
					public void onBusinessFailed(String retCode, String retMsg) {
						model.onBusinessFailed(retCode, retMsg);

					}
				});

	}
}
