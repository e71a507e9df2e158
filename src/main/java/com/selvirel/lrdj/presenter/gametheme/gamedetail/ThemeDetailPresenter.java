/*
 * Serves a game theme detail screen with two separate requests through one detail model: the
 * theme's detail and its list of levels. Each request gets its own callback, and each callback
 * routes to its own pair of view methods, so detail and level failures stay distinct. A null
 * response becomes a business failure with code -1 instead of reaching the view as success.
 */
package com.selvirel.lrdj.presenter.gametheme.gamedetail;

import android.content.Context;

import com.selvirel.lrdj.beans.gamedetail.GameDetailResBean;
import com.selvirel.lrdj.beans.gamelevels.GamelevelsItem;
import com.selvirel.lrdj.beans.gamelevels.GamelevelsResBean;
import com.selvirel.lrdj.model.gametheme.gamedetail.ThemeDetailMode;
import com.selvirel.lrdj.model.gametheme.gamedetail.ThemeDetailModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.ganmethem.ganmethemdetail.GameThemeDetailViewImpI;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class ThemeDetailPresenter extends BasePresenter implements ThemeDetailPresenterImpI {
	private Context context;
	private GameThemeDetailViewImpI gameThemeDetailViewImpI;
	private ThemeDetailModelImpI themeDetailModelImpI;

	

	public ThemeDetailPresenter(Context context, GameThemeDetailViewImpI gameThemeDetailViewImpI) {
		super();
		this.context = context;
		this.gameThemeDetailViewImpI = gameThemeDetailViewImpI;
		themeDetailModelImpI = new ThemeDetailMode(context);
	}

	@Override
	public void themeDetailP(RequestParams requestParams) {
		themeDetailModelImpI.ThemeDetailM(requestParams, new PresenterImpl() {
			@Override
			public void onSuccess(Object resoponseBean) {
				GameDetailResBean gameDetailResBean = (GameDetailResBean) resoponseBean;
				// A null bean goes through this callback's onBusinessFailed, which reports it to
				// onGameThemeDetailFailed with code -1.
				if (null == gameDetailResBean) {
					onBusinessFailed("-1", "数据异常");
				} else {
					gameThemeDetailViewImpI.onGameThemeDetailSuccess(gameDetailResBean);
				}
			}

			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				gameThemeDetailViewImpI.onGameThemeDetailFailed(retCode, retMsg);
			}

			@Override
			public void onHttpFailure(String errorMsg) {
				gameThemeDetailViewImpI.onHttpFailed(errorMsg);
			}
      });
	}

	@Override
	public void themeLevels(RequestParams requestParams) {
		// Uses the same model instance as themeDetailP, but this class keeps no state between the
		// two calls. Nothing here requires themeDetailP to run first.
		themeDetailModelImpI.ThemeLevelsM(requestParams, new PresenterImpl() {
			@Override
			public void onSuccess(Object resoponseBean) {
				GamelevelsResBean gamelevelsResBean = (GamelevelsResBean) resoponseBean;
				if (null == gamelevelsResBean) {
					// Here the same rerouting reaches onGameThemeLevelsFailed, not the detail
					// failure method.
					onBusinessFailed("-1", "数据异常");
				} else {
					List<GamelevelsItem> itemList = gamelevelsResBean.getContent();
					// Only a non-null, non-empty list reaches onGameThemeLevelsSuccess.
					if (itemList != null && itemList.size() > 0) {
						gameThemeDetailViewImpI.onGameThemeLevelsSuccess(itemList);
					}
				}

			}

			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				gameThemeDetailViewImpI.onGameThemeLevelsFailed(retCode, retMsg);
			}

			@Override
			public void onHttpFailure(String errorMsg) {
			}
		});

	}

}
