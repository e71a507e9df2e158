/*
 * Declares the publish call and the load-for-editing query that a post-edit presenter must
 * provide.
 */
package com.selvirel.lrdj.presenter.join_activity.spokesman.kindergarten.posteditactivity;

import com.loopj.android.http.RequestParams;

public interface PostEditPresenterImpl {

    void getPostEditActivityData(RequestParams requestParams);

    /**
     * 编辑活动的查询接口
     * getEditPostEditActivityData
     *
     * @param requestParams :
     **/
    void getEditPostEditActivityData(RequestParams requestParams);
}
