/*
 * Passes a teacher's add-learning request to an AddLearnModel and maps the model's three outcomes
 * onto the view. The success object goes to the view unchanged, business failures go to
 * onAddLearnFailed and transport failures go to onHttpFailed.
 */
package com.selvirel.lrdj.presenter.learn.addLearn;

import android.content.Context;

import com.selvirel.lrdj.model.learn.addLearn.AddLearnModel;
import com.selvirel.lrdj.model.learn.addLearn.AddLearnModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.learn.teacher.addLearn.AddLearnViewImpI;
import com.loopj.android.http.RequestParams;

/**
 * ************************************************************
 * 教师发布学习接口实现
 * **********************************************************
 */
public class AddLearnPresenter extends BasePresenter implements AddLearnPresenterImpI{

    private Context context;
    private AddLearnViewImpI addLearnViewImpI;
    private AddLearnModelImpI addLearnModelImpI;

    public AddLearnPresenter(Context context, AddLearnViewImpI addLearnView) {
        this.context = context;
        this.addLearnViewImpI = addLearnView;
        // One model instance is created per presenter from the same context and reused for every
        // call.
        addLearnModelImpI = new AddLearnModel(context);
    }

    @Override
    public void setAddLearnP(RequestParams requestParams) {
        addLearnModelImpI.setAddLearnM(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                // No parsing happens here, and the view gets the model's object as-is.
                addLearnViewImpI.onAddLearnSuccess(object);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                addLearnViewImpI.onAddLearnFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                addLearnViewImpI.onHttpFailed(msg);
            }
        });
    }
}
