/*
 * Declares the class-list fetch; its second parameter, though named model, is the presenter that
 * gets the result.
 */
package com.selvirel.lrdj.model.publicfunction.classlist;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface ClassListModelImpl {
    void getClassList(RequestParams requestParams, PresenterImpl model);
}
