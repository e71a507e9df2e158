package com.selvirel.lrdj.view.join_activity.spokesman.kindergarten;

import com.selvirel.lrdj.view.BaseViewImpl;

/**
 * 活动详情页接口
 */
public interface SpokesManActivityHomeViewI extends BaseViewImpl{
    /**
     * 获取活动详情成功
     */
    void onSpokesManSuccess();
    /**
     * 获取活动详情失败
     */
    void onSpokesManFailed(String errorlevel, String errorMessage);
}
