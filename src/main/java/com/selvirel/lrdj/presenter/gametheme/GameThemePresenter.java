/*
 * Loads the game theme list through the theme model and hands the view the items together with a
 * total count. Empty or missing content is reported through the same failure callback the model
 * uses for business errors. The view therefore sees one failure path for both cases.
 */
package com.selvirel.lrdj.presenter.gametheme;

import android.content.Context;

import com.selvirel.lrdj.beans.gamestheme.GameThemeItem;
import com.selvirel.lrdj.beans.gamestheme.GameThemeResBean;
import com.selvirel.lrdj.model.gametheme.GameThemeModel;
import com.selvirel.lrdj.model.gametheme.GameThemeModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.ganmethem.GameThemeViewImpI;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class GameThemePresenter extends BasePresenter implements GameThemePresenterImpI {

	private Context context;
	private GameThemeViewImpI gameThemeViewImpI;
	private GameThemeModelImpI gameThemeModelImpI;

	

	public GameThemePresenter(Context context, GameThemeViewImpI gameThemeViewImpI) {
		super();
		this.context = context;
		this.gameThemeViewImpI = gameThemeViewImpI;
		gameThemeModelImpI = new GameThemeModel(context);
	}

	@Override
	public void GameTheme(RequestParams requestParams) {

		// Model results come back on this anonymous callback, which uses only the view field.
		gameThemeModelImpI.GameTheme(requestParams, new PresenterImpl() {
			@Override
			public void onSuccess(Object resoponseBean) {
				GameThemeResBean gameThemeResBean = (GameThemeResBean) resoponseBean;
				if (gameThemeResBean.getContent() != null && gameThemeResBean.getContent().size() > 0) {
					List<GameThemeItem> itemList = gameThemeResBean.getContent();
					int totel = 0;
					String totelStr = gameThemeResBean.getTotleCount();
					// A null or empty count string keeps the total at 0, while "12" parses to 12.
					if (null != totelStr && !"".equals(totelStr)) {
						totel = Integer.parseInt(totelStr);
					}
					gameThemeViewImpI.onGameThemeSuccess(itemList, totel);
				} else {
					// Calling this object's own onBusinessFailed sends code -1 to
					// onGameThemeFailed, exactly as a server-side business error would.
					onBusinessFailed("-1", "数据相应有误");
				}

			}

			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				gameThemeViewImpI.onGameThemeFailed(retCode, retMsg);
			}

			@Override
			public void onHttpFailure(String errorMsg) {
				gameThemeViewImpI.onHttpFailed(errorMsg);
			}
		});

	}

}
