/*
 * Contract for fetching a theme list and reporting the result to the given presenter.
 */
package com.selvirel.lrdj.model.gametheme;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface GameThemeModelImpI {
    void GameTheme(RequestParams params, PresenterImpl presenter);
}
