/*
 * Declares the three switch requests the security-setting model serves; each takes the request
 * params and a presenter that receives a PresenterImpl outcome.
 */
package com.selvirel.lrdj.model.securitysetting.security;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

/**
 * Modle req
 */

public interface SecuritySettingModleImpI {
    void setReplaySwitchM(RequestParams params, PresenterImpl presenter);
    void setAttendanceSwitchM(RequestParams params, PresenterImpl presenter);
    void setPushSwitchM(RequestParams params, PresenterImpl presenter);
}
