/*
 * Declares the one call a view uses to request the comment list.
 */
package com.selvirel.lrdj.presenter.learn.comment;

import com.loopj.android.http.RequestParams;

public interface CommentListPresenterImpI {
    void getCommentListP(RequestParams params);
}
