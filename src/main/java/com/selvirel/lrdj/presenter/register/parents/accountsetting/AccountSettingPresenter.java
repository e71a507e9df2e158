/*
 * Submits account settings through the model and reports the outcome to the view. The constructor
 * stores the view and builds a model from the given context. Success sends no data to the view,
 * because the result object is ignored. Business failures and HTTP failures both call
 * onAccountSettingFailed, and HTTP ones get an empty type.
 */
package com.selvirel.lrdj.presenter.register.parents.accountsetting;

import android.content.Context;

import com.selvirel.lrdj.model.register.parents.accountsetting.AccountSettingModel;
import com.selvirel.lrdj.model.register.parents.accountsetting.AccountSettingModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.register.parents.AccountSettingViewImpl;
import com.loopj.android.http.RequestParams;

/**
 * Presenter层：账户设置
 *
 */
public class AccountSettingPresenter extends BasePresenter
        implements AccountSettingPresenterImpl {

    private AccountSettingViewImpl accountSettingView;
    private AccountSettingModelImpl accountSettingModel;
    private Context context;

    public AccountSettingPresenter(Context context, AccountSettingViewImpl accountSettingView) {
        this.context = context;
        this.accountSettingView = accountSettingView;
        accountSettingModel = new AccountSettingModel(this.context);
    }

    @Override
    public void accountSetting(RequestParams params) {
        accountSettingModel.accountSetting(params, new PresenterImpl() {

            @Override
            public void onSuccess(Object object) {
                // Only the fact of success matters here; the payload object is dropped and may be
                // of any type, or null.
                accountSettingView.onAccountSettingSuccess();
            }

            @Override
            public void onBusinessFailed(String type, String msg) {
                accountSettingView.onAccountSettingFailed(type, msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                // An empty type marks this as a transport failure in the shared failure callback.
                accountSettingView.onAccountSettingFailed("", msg);
            }
        });
    }
}
