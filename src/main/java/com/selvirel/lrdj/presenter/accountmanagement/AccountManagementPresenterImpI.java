package com.selvirel.lrdj.presenter.accountmanagement;

import com.loopj.android.http.RequestParams;

/**
 * 得到账户列表上的presenter实现接口
 */
public interface AccountManagementPresenterImpI {
    /**
     *
     * 获取账户列表
     *
     * @param params 请求参数
     */
    public void getaccountManagementList(RequestParams params);
}
