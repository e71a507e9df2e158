/*
 * Callbacks through which adding a user reports success or a server refusal.
 */
package com.selvirel.lrdj.view.accountmanagement.adduser;

import com.selvirel.lrdj.view.BaseViewImpl;

public interface AddUserViewImpI extends BaseViewImpl {
    void onAddUserBusess(Object obj);
    void onAddUseFailed(String retCode,String retMsg);
}
