/*
 * Declares the single version-check operation a start-page presenter offers.
 */
package com.selvirel.lrdj.presenter.checkversion;

public interface CheckVersionPresenterImpI {
    /**
     * 检查版本更新
     */
    public void checkVersion();
}
