/*
 * Declares the dynamic reply request, which takes caller-built parameters and a presenter that
 * receives the result.
 */
package com.selvirel.lrdj.model.dynamic.dynamicReply;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface DynamicReplyModelImpI {
    public void getDynamicReplyM(RequestParams requestParams, PresenterImpl presenter);
}
