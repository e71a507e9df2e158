/*
 * Declares the theme list request that game theme views make.
 */
package com.selvirel.lrdj.presenter.gametheme;

import com.loopj.android.http.RequestParams;

public interface GameThemePresenterImpI {

	void GameTheme(RequestParams requestParams);// 获取游戏主题列表

}
