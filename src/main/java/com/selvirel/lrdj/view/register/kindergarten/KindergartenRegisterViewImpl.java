/*
 * Callbacks the registration presenter uses to hand a result or a failure code back to its screen.
 */
package com.selvirel.lrdj.view.register.kindergarten;

import com.selvirel.lrdj.beans.register.parents.ParentsRegisterResBean;

public interface KindergartenRegisterViewImpl {
    void onRegisterSuccess(ParentsRegisterResBean parentsRegisterResBean);
    void onRegisterFailed(String code, String msg);
}
