/*
 * Contract for starting parent registration from prepared HTTP request parameters.
 */
package com.selvirel.lrdj.presenter.register.parents;

import com.loopj.android.http.RequestParams;

/**
 * Presenter层：家长注册业务逻辑
 *
 */
public interface ParentsRegisterPresenterImpl {

    public void register(RequestParams params);

}
