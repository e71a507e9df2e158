/*
 * Callbacks that report to a view whether its account-setting request succeeded or failed.
 */
package com.selvirel.lrdj.view.register.parents;

public interface AccountSettingViewImpl {
    public void onAccountSettingSuccess();
    public void onAccountSettingFailed(String errorCode,String errorMsg);
}
