/*
 * Contract for submitting an add-user request, reporting results to a PresenterImpl.
 */
package com.selvirel.lrdj.model.accountmanagement.adduser;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface AddUserModelImpI {
    void AddUserModel(RequestParams requestParams, PresenterImpl presenter);
}
