/*
 * Implemented by ParentsInsertChildModel; insert sends the parameters and reports back through the
 * presenter.
 */
package com.selvirel.lrdj.model.register.parents;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface ParentsInsertChildModelImpl {
    void insert(RequestParams urlParams, PresenterImpl presenterImpl);
}
