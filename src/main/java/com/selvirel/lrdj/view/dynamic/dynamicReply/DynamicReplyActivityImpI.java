/*
 * Callbacks the reply presenters use to deliver the loaded reply list with its total count, a
 * failed load, and the outcome of adding a reply.
 */
package com.selvirel.lrdj.view.dynamic.dynamicReply;

import com.selvirel.lrdj.beans.dynamic.dynamicReply.DynamicReplyItem;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

public interface DynamicReplyActivityImpI extends BaseViewImpl {
	public void onDynamicReplySuccess(List<DynamicReplyItem> list,int totleCount);
	public void onDynamicReplyFailed(String code,String errorMessage);
	public void onAddReplySuccess(Object object);
	public void onAddReplyFailed(String code,String errorMessage);
}
