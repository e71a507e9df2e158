/*
 * View callbacks for the account-list request: the loaded AccountManagementItem list on success,
 * or the server's return code and message on failure.
 */
package com.selvirel.lrdj.view.accountmanagement;

import com.selvirel.lrdj.beans.accountmanagement.AccountManagementItem;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

public interface AccountManagementImpI extends BaseViewImpl {
    public void onAccountManagementSuccess(
            List<AccountManagementItem> accountManagemetItemList);

    public void onAccountManagementFailed(String retCode, String retMsg);
}
