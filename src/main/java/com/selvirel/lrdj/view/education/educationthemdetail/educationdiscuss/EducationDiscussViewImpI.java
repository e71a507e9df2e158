package com.selvirel.lrdj.view.education.educationthemdetail.educationdiscuss;

import com.selvirel.lrdj.beans.gamestheme.GameThemeItem;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

/**
 * Callbacks for loading the discussion list; the items are GameThemeItem.
 */
public interface EducationDiscussViewImpI extends BaseViewImpl {
	/**
	 * 文章回复成功
	 * @param educationDisCussList
	 */
	void onEducationDiscussSuccess(List<GameThemeItem> educationDisCussList, int totle);
	
	/**
	 * 文章回复失败
	 * @param code errorCode
	 * @param msg errorMsg 
	 */
	void onEducationDiscussFailed(String code, String msg);
}
