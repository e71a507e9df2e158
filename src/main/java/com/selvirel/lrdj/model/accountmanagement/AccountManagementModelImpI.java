/*
 * Contract for fetching account management data, with outcomes reported to a PresenterImpl.
 */
package com.selvirel.lrdj.model.accountmanagement;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface AccountManagementModelImpI {
    void getAccountManagement(RequestParams requestParams, PresenterImpl presenter);
}
