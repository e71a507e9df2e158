/*
 * Declares the auto-login operation a presenter offers, which takes request params.
 */
package com.selvirel.lrdj.presenter.checkversion;

import com.loopj.android.http.RequestParams;

public interface AutoLoginPresenterImpl {
    /**
     * 自动登录
     */
    public void autoLogin(RequestParams params);

}
