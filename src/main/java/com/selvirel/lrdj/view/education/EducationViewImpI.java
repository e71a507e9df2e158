/*
 * Callbacks through which the presenter reports a page of education items with the total count,
 * list failures, and video unlock results.
 */
package com.selvirel.lrdj.view.education;

import com.selvirel.lrdj.beans.education.EducationItem;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

public interface EducationViewImpI extends BaseViewImpl {
	void onEducatiSuccess(List<EducationItem> educationItems,int totleCount);
	void onEducationFailed(String msg, String code);
	void onVideoUnlockSuccess(Object json);
	void onVideoUnlockFailed(String msg, String code);
}
