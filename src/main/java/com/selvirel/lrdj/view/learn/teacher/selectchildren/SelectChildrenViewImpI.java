package com.selvirel.lrdj.view.learn.teacher.selectchildren;

import com.selvirel.lrdj.beans.child.childList.ChildListItem;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

/**
 * 选择幼儿
 */
public interface SelectChildrenViewImpI extends BaseViewImpl
{
	//选择幼儿成功
	void onSelectChildrenSuccess(List<ChildListItem> list, int totleCount);
	//选择幼儿失败
	void onSelectChildrenFailed(String code, String msg);
}
