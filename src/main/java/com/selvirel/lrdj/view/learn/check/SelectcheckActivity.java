/*
 * Implements the check-list and comment-list view callbacks on top of the detail-activity base.
 * Every callback body here is empty, so received lists, failure codes, messages and network errors
 * leave this screen unchanged.
 */
package com.selvirel.lrdj.view.learn.check;

import com.selvirel.lrdj.beans.learn.check.CheckListItem;
import com.selvirel.lrdj.beans.learn.comment.CommentListItem;
import com.selvirel.lrdj.view.UIDetailActivity;

import java.util.List;

public class SelectcheckActivity  extends UIDetailActivity implements SelectcheckViewImpI {

	@Override
	public void onSelectcheckListSuccess(List<CheckListItem> content, int totleCount) {
	}
	@Override
	public void onSelectcheckListFailed(String code, String msg) {

	}

	@Override
	public void onCommentListSuccess(List<CommentListItem> content, int totleCount) {
	}

	@Override
	public void onCommentListFailed(String code, String msg) {

	}

	@Override
	public void onHttpFailed(String comment) {

	}

}
