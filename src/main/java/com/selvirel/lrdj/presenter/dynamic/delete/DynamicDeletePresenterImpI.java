/*
 * Declares the call that starts deleting a dynamic post.
 */
package com.selvirel.lrdj.presenter.dynamic.delete;

import com.loopj.android.http.RequestParams;

public interface DynamicDeletePresenterImpI {
    public void dynamicDelete(RequestParams dynamicInfoReq);
}
