/*
 * Contract for submitting a password update, with results delivered to a PresenterImpl.
 */
package com.selvirel.lrdj.model.accountmanagement.changepwd;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface ChangePwdModelImpl {
    void updatePwd(RequestParams requestParams, PresenterImpl presenter);
}
