/*
 * Callbacks through which the picture-book list presenter delivers one page of items with the
 * total item count, or a failure code and description.
 */
package com.selvirel.lrdj.view.Illustrated;

import com.selvirel.lrdj.beans.Illustrated.IllustratedList.IllustratedListItemBean;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

public interface IllustratedViewImpI extends BaseViewImpl {
	public void onIllustratedSuccess(List<IllustratedListItemBean> list, int totleCount);
	public void onIllustratedFailed(String code,String des);
}
