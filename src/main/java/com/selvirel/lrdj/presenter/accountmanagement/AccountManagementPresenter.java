/*
 * Fetches the account list through a model that this class builds itself, and hands the outcome to
 * the view passed in at construction. Each request gets an anonymous callback that sorts the reply
 * into one of three view calls: list received, business failure or HTTP failure. An empty list is
 * not treated as a success.
 */
package com.selvirel.lrdj.presenter.accountmanagement;

import android.content.Context;

import com.selvirel.lrdj.beans.accountmanagement.AccountManagementResBean;
import com.selvirel.lrdj.model.accountmanagement.AccountManagementModel;
import com.selvirel.lrdj.model.accountmanagement.AccountManagementModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.accountmanagement.AccountManagementImpI;
import com.loopj.android.http.RequestParams;

/**
 * 用于得到账户列表上的presenter
 */
public class AccountManagementPresenter extends BasePresenter implements AccountManagementPresenterImpI {
    /**
     * Kept from the constructor, but in this class it is used only to build the model.
     */
    private Context context;
    private AccountManagementModelImpI accountManagementModelImpI;
    private AccountManagementImpI accountManagementImpI;

    public AccountManagementPresenter(Context context, AccountManagementImpI accountManagementImpI) {
        this.context = context;
        this.accountManagementImpI = accountManagementImpI;
        accountManagementModelImpI = new AccountManagementModel(context);
    }

    @Override
    public void getaccountManagementList(RequestParams requestParams) {
        // The caller's parameters are forwarded unchanged, and the model decides the endpoint and
        // parses the reply into an AccountManagementResBean.
        accountManagementModelImpI.getAccountManagement(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                AccountManagementResBean accountManagementResBean = (AccountManagementResBean) obj;
                // Success needs both a view and at least one entry. Otherwise the reply goes
                // through onBusinessFailed, so an empty list reaches the view as
                // onAccountManagementFailed with code "-1" and a fixed message.
                if (null != accountManagementImpI && accountManagementResBean.getContent().size() > 0) {
                    accountManagementImpI.onAccountManagementSuccess(accountManagementResBean.getContent());
                } else {
                    this.onBusinessFailed("-1", "请求无数据");
                }
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                accountManagementImpI.onAccountManagementFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                accountManagementImpI.onHttpFailed(msg);
            }
        });
    }
}
