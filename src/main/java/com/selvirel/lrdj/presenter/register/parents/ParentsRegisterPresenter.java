/*
 * Sends a parent registration request through the model and routes each callback outcome to the
 * view. The constructor keeps the context and view and builds a model from that context. On
 * success the result is cast to the registration response bean and passed on. Business failures
 * and transport failures both end in onRegisterFailed, so the view handles every failure in one
 * place.
 */
package com.selvirel.lrdj.presenter.register.parents;

import android.content.Context;

import com.selvirel.lrdj.beans.register.parents.ParentsRegisterResBean;
import com.selvirel.lrdj.model.register.parents.ParentsRegisterModel;
import com.selvirel.lrdj.model.register.parents.ParentsRegisterModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.register.parents.ParentsRegisterViewImpl;
import com.loopj.android.http.RequestParams;

/**
 * Presenter层：家长注册
 *
 */
public class ParentsRegisterPresenter extends BasePresenter
        implements ParentsRegisterPresenterImpl {

    private ParentsRegisterViewImpl parentsRegisterView;
    private ParentsRegisterModelImpl parentsRegisterModel;
    private Context                  context;

    public ParentsRegisterPresenter(Context context, ParentsRegisterViewImpl parentsRegisterView) {
        this.context = context;
        this.parentsRegisterView = parentsRegisterView;
        // Each presenter builds and owns its own model instance from the context it was given.
        parentsRegisterModel = new ParentsRegisterModel(this.context);
    }

    @Override
    public void register(RequestParams params) {
        parentsRegisterModel.register(params, new PresenterImpl() {

            @Override
            public void onSuccess(Object object) {
                // This cast assumes the model always reports a ParentsRegisterResBean; a different
                // object type would throw ClassCastException.
                ParentsRegisterResBean resBean = (ParentsRegisterResBean) object;
                parentsRegisterView.onRegisterSuccess(resBean);
            }

            @Override
            public void onBusinessFailed(String type, String msg) {
                parentsRegisterView.onRegisterFailed(type, msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                // A transport failure carries no server type, so an empty type string stands in
                // and only the message reaches the view.
                parentsRegisterView.onRegisterFailed("", msg);
            }
        });
    }
}
