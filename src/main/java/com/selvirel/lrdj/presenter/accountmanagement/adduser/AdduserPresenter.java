/*
 * Sends an add-user request through AddUserModel and passes the result to the view given at
 * construction. Each of the three callback outcomes maps to one view method, and the data is
 * neither checked nor reshaped on the way.
 */
package com.selvirel.lrdj.presenter.accountmanagement.adduser;

import android.content.Context;

import com.selvirel.lrdj.model.accountmanagement.adduser.AddUserModel;
import com.selvirel.lrdj.model.accountmanagement.adduser.AddUserModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.accountmanagement.adduser.AddUserViewImpI;
import com.loopj.android.http.RequestParams;

/**
 * 添加新用户Presenter实现类
 */
public class AdduserPresenter extends BasePresenter implements AdduserPresenterImpI {
    /**
     * Held from the constructor, but used here only to create the model.
     */
    private Context context;
    private AddUserModelImpI addUserModelImpI;
    private AddUserViewImpI addUserViewImpI;

    public AdduserPresenter(Context context, AddUserViewImpI addUserViewImpI) {
        this.context = context;
        this.addUserViewImpI = addUserViewImpI;
        addUserModelImpI = new AddUserModel(context);
    }

    @Override
    public void adduserPresenter(RequestParams params) {
        // The response object reaches onAddUserBusess as it is, without a cast, so the view must
        // know its type.
        addUserModelImpI.AddUserModel(params, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                addUserViewImpI.onAddUserBusess(obj);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                addUserViewImpI.onAddUseFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                addUserViewImpI.onHttpFailed(msg);
            }
        });
    }
}
