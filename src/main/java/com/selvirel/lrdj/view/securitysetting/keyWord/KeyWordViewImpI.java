/*
 * Callbacks the keyword presenter uses to report list and add/delete results to the screen, plus
 * deleteKeyWord, which the adapter calls when a row's close image is tapped.
 */
package com.selvirel.lrdj.view.securitysetting.keyWord;

import com.selvirel.lrdj.beans.securitysetting.keyWord.KeyWordListItemBean;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

public interface KeyWordViewImpI  extends BaseViewImpl{
	/**
	 * 获取关键字列表成功
	 */
	public void onKeyWordListSuccess(List<KeyWordListItemBean> content, int totleCount);

	/**
	 * 获取关键字列表失败
	 */
	public void onKeyWordListFailed(String retCode, String retMsg);

	/**
	 * 添加删除关键字成功
	 */
	public void onKeyWordManagerSuccess(Object data);

	/**
	 * 添加删除关键字失败
	 */
	public void onKeyWordManagerFailed(String retCode, String retMsg);
	/**
	 * 删除关键字
	 */
	public void deleteKeyWord(KeyWordListItemBean keyWordListItemBean);
}
