/*
 * Callbacks reporting a people-manager request's success, or failure with code and message.
 */
package com.selvirel.lrdj.view.peoplemanager;

import com.selvirel.lrdj.view.BaseViewImpl;

public  interface    PeopleManagerMainViewImpl extends BaseViewImpl {

    void onPeopleManagerSuccess();

    void onPeopleManagerFailed(String code, String msg);
}
