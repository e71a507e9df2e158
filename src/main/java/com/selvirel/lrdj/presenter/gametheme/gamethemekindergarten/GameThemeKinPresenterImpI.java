/*
 * Contract for starting a game-theme request with the given request parameters.
 */
package com.selvirel.lrdj.presenter.gametheme.gamethemekindergarten;

import com.loopj.android.http.RequestParams;

public interface GameThemeKinPresenterImpI {
    void GameThemeKin(RequestParams params);
}
