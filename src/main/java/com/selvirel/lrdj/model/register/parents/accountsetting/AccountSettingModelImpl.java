/*
 * Implemented by AccountSettingModel; accountSetting sends the parameters, and the presenter
 * receives every outcome.
 */
package com.selvirel.lrdj.model.register.parents.accountsetting;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface AccountSettingModelImpl {
    void accountSetting(RequestParams urlParams, PresenterImpl presenterImpl);
}
