/*
 * Sends a request to add a child's name through the model and passes the model's callback results
 * back to the view. The constructor stores the context and view and builds its own model from that
 * context, so each presenter owns one model. On success the result is cast to the add-child-name
 * response bean and handed to the view. Business failures and HTTP failures both go to the view's
 * one failure method.
 */
package com.selvirel.lrdj.presenter.register.parents;

import android.content.Context;

import com.selvirel.lrdj.beans.register.parents.addchildname.AddChildNameResBean;
import com.selvirel.lrdj.model.register.parents.ParentsInsertChildModel;
import com.selvirel.lrdj.model.register.parents.ParentsInsertChildModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.register.parents.ParentsInsertChildViewImpl;
import com.loopj.android.http.RequestParams;

/**
 * Presenter层：添加孩子昵称
 *
 */
public class ParentsInsertChildPresenter extends BasePresenter
        implements ParentsInsertChildPresenterImpl {

    private ParentsInsertChildViewImpl parentsInsertChildView;
    private ParentsInsertChildModelImpl parentsInsertChildModel;
    private Context                     context;

    public ParentsInsertChildPresenter(Context context, ParentsInsertChildViewImpl parentsInsertChildView) {
        this.context = context;
        this.parentsInsertChildView = parentsInsertChildView;
        // The model is built only here, so insert must be called on a fully constructed presenter.
        parentsInsertChildModel = new ParentsInsertChildModel(this.context);
    }

    @Override
    public void insert(RequestParams params) {
        parentsInsertChildModel.insert(params, new PresenterImpl() {

            @Override
            public void onSuccess(Object object) {
                // The model must deliver an AddChildNameResBean here; any other type throws
                // ClassCastException before the view is notified.
                AddChildNameResBean resBean = (AddChildNameResBean) object;
                parentsInsertChildView.onCommitSuccess(resBean);
            }

            @Override
            public void onBusinessFailed(String type, String msg) {
                parentsInsertChildView.onCommitFailed(type, msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                // HTTP failures have no business type, so an empty type is passed and the view
                // gets them through the same method as business failures.
                parentsInsertChildView.onCommitFailed("", msg);
            }
        });
    }
}
