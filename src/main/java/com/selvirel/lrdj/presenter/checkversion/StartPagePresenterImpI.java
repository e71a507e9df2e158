/*
 * Declares the start-page presenter's two operations: loading the splash image and attempting
 * automatic login.
 */
package com.selvirel.lrdj.presenter.checkversion;

public interface StartPagePresenterImpI {
    /**
     * 图片加载
     */
    public void startPageData();

    /**
     * 自动登陆
     */
    public void autoLogin();
}
