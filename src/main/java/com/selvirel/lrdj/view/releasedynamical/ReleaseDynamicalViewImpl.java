/*
 * Callbacks through which the release presenter reports send and reminder results to the screen.
 */
package com.selvirel.lrdj.view.releasedynamical;

import com.selvirel.lrdj.view.BaseViewImpl;

public interface ReleaseDynamicalViewImpl extends BaseViewImpl {

    void onSendSuccess();

    void onSendFailed();

    void ongetWarmthRemindSuccess(String object);

    void ongetWarmthRemindFailed(String retCode, String retMsg);
}
