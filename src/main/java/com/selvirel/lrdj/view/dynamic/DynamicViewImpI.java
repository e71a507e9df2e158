/*
 * Callbacks a feed screen provides: paged load results and load errors, opening replies for a
 * tapped post, and the empty page that DynamicAdapter shows after the last post is deleted.
 */
package com.selvirel.lrdj.view.dynamic;

import com.selvirel.lrdj.beans.dynamic.DynamicGroupItme;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

public abstract interface DynamicViewImpI extends BaseViewImpl{

	public abstract void onDynamicSuccess(List<DynamicGroupItme> temp, int page);

	public abstract void onDynamicFailed(String code, String msg);

	public abstract void dynamicReply(DynamicGroupItme dynamicGroupItme, int position,int gridviewItemWith);

	public void showNoDataPage();
}
