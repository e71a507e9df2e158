/*
 * Posts a reply through the model and forwards the outcome to the reply view. The field holds the
 * concrete ReplayModel, built in the constructor from the context. The success payload is passed
 * to the view uncast, so the view must know its real type. Business failures and HTTP failures go
 * to two different view methods.
 */
package com.selvirel.lrdj.presenter.replay;

import android.content.Context;

import com.selvirel.lrdj.model.replay.ReplayModel;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyActivityImpI;
import com.loopj.android.http.RequestParams;

/**
 * Presenter层：回复
 *
 */
public class ReplayPresenter extends BasePresenter implements ReplayPresenterImpI {


    private DynamicReplyActivityImpI dynamicReplyActivityImpI;
    private ReplayModel replayModel;
    private Context context;

    public ReplayPresenter(Context context, DynamicReplyActivityImpI dynamicReplyActivityImpI) {
        this.context = context;
        this.dynamicReplyActivityImpI = dynamicReplyActivityImpI;
        // The model is built from the constructor parameter; it is the same object stored in the
        // context field.
        replayModel = new ReplayModel(context);
    }


    @Override
    public void addReplay(RequestParams params) {
        replayModel.addReplayM(params, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                // The raw result goes through unchanged, so the view owns the cast and any null
                // check.
                dynamicReplyActivityImpI.onAddReplySuccess(object);
            }

            @Override
            public void onBusinessFailed(String type, String msg) {
                dynamicReplyActivityImpI.onDynamicReplyFailed(type, msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                // Transport failures skip the business failure path and carry only a message.
                dynamicReplyActivityImpI.onHttpFailed(msg);
            }
        });


    }
}
