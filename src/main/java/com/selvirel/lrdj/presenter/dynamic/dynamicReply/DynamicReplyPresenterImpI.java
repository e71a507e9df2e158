package com.selvirel.lrdj.presenter.dynamic.dynamicReply;

import com.loopj.android.http.RequestParams;

/**
 * 动态回复
 */
public interface DynamicReplyPresenterImpI {
    /**
     * 获取回复列表
     * @param requestParams
     */
    public void getDynamicReplayList(RequestParams requestParams);
}
