/*
 * Callbacks a parent-registration request uses to report its result or an error number and
 * message.
 */
package com.selvirel.lrdj.view.register.parents;

import com.selvirel.lrdj.beans.register.parents.ParentsRegisterResBean;

public interface ParentsRegisterViewImpl {
    void onRegisterSuccess(ParentsRegisterResBean result);
    void onRegisterFailed(String errorNo, String strMsg);
}
