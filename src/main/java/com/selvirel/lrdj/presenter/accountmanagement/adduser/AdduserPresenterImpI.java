package com.selvirel.lrdj.presenter.accountmanagement.adduser;

import com.loopj.android.http.RequestParams;

/**
 * 添加新用户Presenter实现类接口
 */
public interface AdduserPresenterImpI {
    /**
     * 添加新用户
     *
     * @param params 请求参数
     */
    public void adduserPresenter(RequestParams params);
}
