/*
 * Callbacks for a business-state query: the item list on success, or a code and message on
 * failure, plus every method inherited from BaseViewImpl.
 */
package com.selvirel.lrdj.view.querybusinessstate;

import com.selvirel.lrdj.beans.querybusinessstate.QueryBusinessStateItemBean;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

public interface QueryBusinessStateViewImpl  extends BaseViewImpl {
    public void onQuerySuccess(List<QueryBusinessStateItemBean> list);
    public void onQueryFailed(String retCode, String retMsg);
}
