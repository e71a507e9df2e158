/*
 * Contract for changing a password from the old and new values.
 */
package com.selvirel.lrdj.presenter.accountmanagement.changepwd;

/**
 * 用于请求更改密码的Presenter接口
 */
public interface ChangePwdPresenterImpl {
    public void changePwd(String pwd, String newPed);
}
