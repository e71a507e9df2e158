/*
 * Declares the two theme detail requests: the theme's detail and its levels.
 */
package com.selvirel.lrdj.presenter.gametheme.gamedetail;

import com.loopj.android.http.RequestParams;

public interface ThemeDetailPresenterImpI {
	void themeDetailP(RequestParams requestParams);// 获取游戏主题详情

	void themeLevels(RequestParams requestParams);// 获取游戏主题的关卡
}
