/*
 * Callbacks through which the presenter returns two results to the screen: the open application
 * and the account-state query. Each has a success and a failure variant, and the failure variants
 * pass a code and a message.
 */
package com.selvirel.lrdj.view.register.kindergarten.open;

import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.beans.register.kindergarten.open.KindergartenOpenResBean;

/**
 * 申请开通幼儿园 V
 */
public interface KindergartenOpenViewImpl {
    /**
     * 申请开通Kindergarten的回调
     */
    void onOpenSuccess(LoginResBean loginResBean);

    void onOpenFailed(String retCode, String retMsg);

    /**
     * 查询Kindergarten帐号状态的回调
     */
    void onGetStateSuccess(KindergartenOpenResBean kindergartenOpenResBean);

    void onGetStateFailed(String retCode, String retMsg);
}
