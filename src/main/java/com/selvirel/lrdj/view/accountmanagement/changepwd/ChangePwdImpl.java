/*
 * Callbacks through which a password change reports success or a failure message.
 */
package com.selvirel.lrdj.view.accountmanagement.changepwd;

public interface ChangePwdImpl {

    void onSuccess();

    void onFailed(String msg);
}
