/*
 * Contract for submitting a child-name request built as HTTP request parameters.
 */
package com.selvirel.lrdj.presenter.register.parents;

import com.loopj.android.http.RequestParams;

/**
 * Presenter层：添加孩子昵称业务逻辑
 */
public interface ParentsInsertChildPresenterImpl {

    public void insert(RequestParams params);

}
