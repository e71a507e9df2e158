/*
 * Contract for two separate requests, each taking its own parameters and reporting to the
 * presenter passed with it.
 */
package com.selvirel.lrdj.model.gametheme.gamedetail;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface ThemeDetailModelImpI {
    void ThemeDetailM(RequestParams params, PresenterImpl presenter);
    void ThemeLevelsM(RequestParams params, PresenterImpl presenter);

}
