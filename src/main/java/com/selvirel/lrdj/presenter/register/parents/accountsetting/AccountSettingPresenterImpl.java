/*
 * Contract for submitting account settings as prepared HTTP request parameters.
 */
package com.selvirel.lrdj.presenter.register.parents.accountsetting;

import com.loopj.android.http.RequestParams;

/**
 * Presenter层：账户设置业务逻辑
 *
 */
public interface AccountSettingPresenterImpl {

    public void accountSetting(RequestParams params);

}
