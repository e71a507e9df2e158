/*
 * Declares the collection call, which takes request parameters and reports its outcome to a
 * presenter.
 */
package com.selvirel.lrdj.model.publicfunction.collection;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface CollectionModelImpl {
    void collection(RequestParams requestParams, PresenterImpl presenterImpl);

}
