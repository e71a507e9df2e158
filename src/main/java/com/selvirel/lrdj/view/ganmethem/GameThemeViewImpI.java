package com.selvirel.lrdj.view.ganmethem;

import com.selvirel.lrdj.beans.gamestheme.GameThemeItem;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

/**
 * Callbacks the game theme presenters deliver to the theme screen.
 */
public interface GameThemeViewImpI extends BaseViewImpl {
	/**
	 * 请求返回的数据并解析
	 *
	 * @param data
	 * @param size
	 */
	public void onGameThemeSuccess(List<GameThemeItem> data, int size);

	/**
	 * 请求返回异常信息（非成功提示框）
	 *
	 * @param status
	 * @param code
	 */
	public void onGameThemeFailed(String status, String code);

}
