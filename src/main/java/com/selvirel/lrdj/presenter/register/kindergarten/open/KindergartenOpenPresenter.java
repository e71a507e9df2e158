/*
 * Drives two separate requests for opening a kindergarten, sharing one KindergartenOpenModle built
 * from the context. open submits the opening request and passes the view a LoginResBean. getState
 * fetches the current opening state and passes a KindergartenOpenResBean. Each request has its own
 * pair of success and failure callbacks on the view, so a failed state query never reaches the
 * open handlers and the other way round. In both requests a business failure carries the server's
 * code and message, and an HTTP failure carries an empty code.
 */
package com.selvirel.lrdj.presenter.register.kindergarten.open;

import android.content.Context;

import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.beans.register.kindergarten.open.KindergartenOpenResBean;
import com.selvirel.lrdj.model.register.kindergarten.open.KindergartenOpenModle;
import com.selvirel.lrdj.model.register.kindergarten.open.KindergartenOpenModleImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.register.kindergarten.open.KindergartenOpenViewImpl;
import com.loopj.android.http.RequestParams;

/**
 * 开通幼儿园
 */

public class KindergartenOpenPresenter extends BasePresenter implements
        KindergartenOpenPresenterImpl {

    private Context context;
    private KindergartenOpenViewImpl kindergartenOpenView;
    private KindergartenOpenModleImpl kindergartenOpenModle;

    public KindergartenOpenPresenter(Context context, KindergartenOpenViewImpl kindergartenOpenView) {
        this.context = context;
        this.kindergartenOpenView = kindergartenOpenView;
        kindergartenOpenModle = new KindergartenOpenModle(this.context);
    }

    @Override
    public void open(RequestParams requestParams) {
        // The callback belongs to this call only; results go to onOpenSuccess or onOpenFailed.
        kindergartenOpenModle.open(requestParams,
                new PresenterImpl() {

                    @Override
                    public void onSuccess(Object obj) {
                        // The open response is treated as a LoginResBean, not a
                        // KindergartenOpenResBean; a different type would throw
                        // ClassCastException.
                        LoginResBean loginResBean = (LoginResBean) obj;
                        kindergartenOpenView.onOpenSuccess(loginResBean);
                    }

                    @Override
                    public void onBusinessFailed(String retCode, String retMsg) {
                        kindergartenOpenView.onOpenFailed(retCode, retMsg);
                    }

                    @Override
                    public void onHttpFailure(String msg) {
                        // An empty code marks a network failure of the open request.
                        kindergartenOpenView.onOpenFailed("", msg);
                    }
                });
    }

    @Override
    public void getState(RequestParams requestParams) {
        // The same model instance as open is used, with a separate callback for state results.
        kindergartenOpenModle.getState(requestParams,
                new PresenterImpl() {

                    @Override
                    public void onSuccess(Object obj) {
                        // The state response is cast to KindergartenOpenResBean and handed over
                        // unchanged, with no null or content check.
                        KindergartenOpenResBean kindergartenOpenResBean = (KindergartenOpenResBean) obj;
                        kindergartenOpenView.onGetStateSuccess(kindergartenOpenResBean);
                    }

                    @Override
                    public void onBusinessFailed(String retCode, String retMsg) {
                        kindergartenOpenView.onGetStateFailed(retCode, retMsg);
                    }

                    @Override
                    public void onHttpFailure(String msg) {
                        // An empty code marks a network failure of the state query.
                        kindergartenOpenView.onGetStateFailed("", msg);
                    }
                });
    }

}
