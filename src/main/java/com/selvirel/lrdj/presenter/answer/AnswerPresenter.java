/*
 * Drives a quiz screen through one AnswerModel with three steps: fetching the question list,
 * sending a share result and fetching the scored result. Each call gets its own anonymous callback
 * that routes to the view methods for that step. Only the question fetch checks the payload, and
 * the other two pass it through. For sending and for fetching the result, HTTP failures reach the
 * same view method as business failures, with an empty code.
 */
package com.selvirel.lrdj.presenter.answer;

import android.content.Context;

import com.selvirel.lrdj.beans.questionlist.AnswerResultResBean;
import com.selvirel.lrdj.beans.questionlist.QuestionResBean;
import com.selvirel.lrdj.model.answer.AnswerModel;
import com.selvirel.lrdj.model.answer.AnswerModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.answer.AnswerViewImpI;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 请求答案时的请求数据给Presenter的实现
 */
public class AnswerPresenter extends BasePresenter implements AnswerPresenterImpI {
    private AnswerModelImpI answerModelImpI;
    private AnswerViewImpI answerViewImpI;
    private Context context;

    public AnswerPresenter(Context context, AnswerViewImpI answerViewImpI) {
        this.answerViewImpI = answerViewImpI;
        this.context = context;
        answerModelImpI = new AnswerModel(context);
    }

    @Override
    public void getAnswer(RequestParams requestParams) {
        answerModelImpI.getAnswerModel(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                QuestionResBean questionResBean = (QuestionResBean) obj;
                // A null response, a null list or an empty list all count as failure. The call
                // then falls through to onBusinessFailed with code "-1", so the view sees it as
                // onQuestionFailed.
                if (null != questionResBean && null != questionResBean.getContent() && questionResBean.getContent().size() > 0) {
                    answerViewImpI.onQuestionSuccess(questionResBean.getContent());
                } else {
                    onBusinessFailed("-1", "数据相应异常");
                }

            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                answerViewImpI.onQuestionFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                answerViewImpI.onHttpFailed(msg);
            }
        });
    }

    @Override
    public void sendShareResult(ArrayList<String> questionsOrders, String scoreType) {
        // The argument order differs from this method's, because the model takes scoreType first
        // and then the question order list.
        answerModelImpI.send(scoreType, questionsOrders, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                // Nothing from the response reaches the view; only the success itself is
                // signalled.
                answerViewImpI.onSendSuccess();
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                answerViewImpI.onSendFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                // The code slot gets an empty string because an HTTP failure carries only a
                // message.
                answerViewImpI.onSendFailed("", msg);
            }
        });
    }

    @Override
    public void getResut(RequestParams requestParams) {
        answerModelImpI.getResut(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                // Passed to the view without a null check, unlike the question list in getAnswer.
                AnswerResultResBean questionResBean = (AnswerResultResBean) obj;
                answerViewImpI.onGetResultSuccess(questionResBean);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                answerViewImpI.onGetResultFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                answerViewImpI.onGetResultFailed("", msg);
            }
        });
    }
}
