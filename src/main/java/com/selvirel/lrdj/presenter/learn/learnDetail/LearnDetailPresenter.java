/*
 * Requests one learning detail record through the model and forwards the whole bean to the view.
 * Unlike the list presenters, it checks only for null, has no row count to parse, and does not
 * wrap its cast in a try block. Business and transport failures are passed straight to
 * onLearnDetailFailed and onHttpFailed.
 */
package com.selvirel.lrdj.presenter.learn.learnDetail;

import android.content.Context;

import com.selvirel.lrdj.beans.learn.learnDetail.LearnDetailResBean;
import com.selvirel.lrdj.model.learn.learnDetail.LearnDetailModel;
import com.selvirel.lrdj.model.learn.learnDetail.LearnDetailModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.learn.parents.learnDetail.LearnDetailViewImpI;
import com.loopj.android.http.RequestParams;

public class LearnDetailPresenter extends BasePresenter implements LearnDetailPresenterImpI {
    private Context context = null;
    private LearnDetailViewImpI learnDetailViewImpI = null;
    private LearnDetailModelImpI learnDetailModelImpI = null;

    public LearnDetailPresenter(Context context, LearnDetailViewImpI learnDetailViewImpI) {
        this.context = context;
        this.learnDetailViewImpI = learnDetailViewImpI;
        learnDetailModelImpI = new LearnDetailModel(context);
    }

    @Override
    public void getLearnDetailP(RequestParams params) {
        learnDetailModelImpI.getLearnDetailM(params, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                // The cast is not guarded. Only a null result is turned into the failure callback,
                // with an empty code and the no-data message.
                LearnDetailResBean learnDetailResBean = (LearnDetailResBean) obj;
                if (learnDetailResBean != null) {
                    learnDetailViewImpI.onLearnDetailSuccess(learnDetailResBean);
                } else {
                    learnDetailViewImpI.onLearnDetailFailed("", "无数据");
                }
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                // Business failures keep the server's code and message as they are.
                learnDetailViewImpI.onLearnDetailFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                // Transport failures carry only a message, with no code.
                learnDetailViewImpI.onHttpFailed(msg);
            }
        });
    }


}
