/*
 * Contract for fetching theme data for this model and reporting the result to the given presenter.
 */
package com.selvirel.lrdj.model.gametheme.gamethemekindergarten;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface GameThemeKinModelImpI {
    void GameThemeKin(RequestParams params, PresenterImpl presenter);
}
