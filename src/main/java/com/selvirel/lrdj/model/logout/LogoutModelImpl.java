/*
 * Declares the logout call; the presenter argument receives success, business failure or HTTP
 * failure.
 */
package com.selvirel.lrdj.model.logout;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

/**
 * 退出登录
 */
public interface LogoutModelImpl {

    void logout( RequestParams params, PresenterImpl loginModel);
}
