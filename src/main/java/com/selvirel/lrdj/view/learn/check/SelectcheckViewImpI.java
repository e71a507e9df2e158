/*
 * Declares the success and failure callbacks for two list requests, check items and comment
 * templates; each success passes the items with a total count, each failure a code and message.
 */
package com.selvirel.lrdj.view.learn.check;

import com.selvirel.lrdj.beans.learn.check.CheckListItem;
import com.selvirel.lrdj.beans.learn.comment.CommentListItem;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

public interface SelectcheckViewImpI extends BaseViewImpl {

    public void onSelectcheckListSuccess(List<CheckListItem> content, int totleCount);
    public void onSelectcheckListFailed(String code, String msg);


    public void onCommentListSuccess(List<CommentListItem> content, int totleCount);
    public void onCommentListFailed(String code, String msg);
}
