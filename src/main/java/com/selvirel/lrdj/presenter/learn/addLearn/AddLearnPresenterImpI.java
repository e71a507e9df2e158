package com.selvirel.lrdj.presenter.learn.addLearn;

import com.loopj.android.http.RequestParams;

/**
 * ************************************************************
 * 发布添加学习
 * **********************************************************
 */
public interface AddLearnPresenterImpI {
    /**发布添加学习
     * 参数*/
    void setAddLearnP(RequestParams requestParams);
}
