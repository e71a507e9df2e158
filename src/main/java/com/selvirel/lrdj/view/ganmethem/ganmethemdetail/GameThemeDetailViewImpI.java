/*
 * Callback contract through which game theme detail and level list requests report back to a view,
 * each request with a success method and a failure method carrying code and message.
 */
package com.selvirel.lrdj.view.ganmethem.ganmethemdetail;

import com.selvirel.lrdj.beans.gamedetail.GameDetailResBean;
import com.selvirel.lrdj.beans.gamelevels.GamelevelsItem;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

public interface GameThemeDetailViewImpI extends BaseViewImpl {

	    /**
		 * 游戏详情接口
		 * @param bean
		 */
		public void onGameThemeDetailSuccess(GameDetailResBean bean);
		
		public void onGameThemeDetailFailed(String code,String msg);
		
		/**
		 * 游戏关卡接口
		 * @param list
		 */
		public void onGameThemeLevelsSuccess(List<GamelevelsItem> list);
		
		public void onGameThemeLevelsFailed(String code,String msg);
		
}
