/*
 * Submits a kindergarten registration through KindergartenRegisterModel and relays the result to
 * the view. The presenter holds the view and a model created from the context in the constructor.
 * On success the model's result is cast to ParentsRegisterResBean and passed to onRegisterSuccess.
 * Business failures pass the server's code and message to onRegisterFailed, and network failures
 * call the same method with an empty code.
 */
package com.selvirel.lrdj.presenter.register.kindergarten;

import android.content.Context;

import com.selvirel.lrdj.beans.register.parents.ParentsRegisterResBean;
import com.selvirel.lrdj.model.register.kindergarten.KindergartenRegisterModel;
import com.selvirel.lrdj.model.register.kindergarten.KindergartenRegisterModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.register.kindergarten.KindergartenRegisterViewImpl;
import com.loopj.android.http.RequestParams;

/**
 * 幼儿园注册
 */

public class KindergartenRegisterPresenter extends BasePresenter implements
        KindergartenRegisterPresenterImpl {

    private KindergartenRegisterViewImpl kindergartenRegisterView = null;
    private Context context = null;
    private KindergartenRegisterModelImpl kindergartenRegisterModel = null;

    public KindergartenRegisterPresenter(Context context, KindergartenRegisterViewImpl kindergartenRegisterView) {
        this.context = context;
        this.kindergartenRegisterView = kindergartenRegisterView;
        // The model gets the same context as the presenter and lives as long as the presenter
        // does.
        kindergartenRegisterModel = new KindergartenRegisterModel(
                this.context);
    }

    @Override
    public void register(RequestParams requestParams) {

        kindergartenRegisterModel.register(requestParams,
                new PresenterImpl() {
                    public void onSuccess(Object obj) {
                        // The response is expected to have the ParentsRegisterResBean shape; any
                        // other type throws ClassCastException in this callback.
                        ParentsRegisterResBean parentsRegisterResBean = (ParentsRegisterResBean) obj;
                        kindergartenRegisterView
                                .onRegisterSuccess(parentsRegisterResBean);
                    }

                    public void onBusinessFailed(String retCode, String retMsg) {
                        kindergartenRegisterView.onRegisterFailed(retCode, retMsg);
                    }

                    @Override
                    public void onHttpFailure(String msg) {
                        // An empty code lets the view tell network failures from server-reported
                        // ones.
                        kindergartenRegisterView.onRegisterFailed("", msg);
                    }
                });
    }

}
