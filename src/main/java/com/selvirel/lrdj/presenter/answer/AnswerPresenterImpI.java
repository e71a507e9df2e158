/*
 * Quiz steps: load questions, send the question order with a score type, and fetch the result.
 */
package com.selvirel.lrdj.presenter.answer;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 请求答案时的请求数据给Presenter的实现的接口
 */
public interface AnswerPresenterImpI {
    public void getAnswer(RequestParams params);
    public void sendShareResult(ArrayList<String> questionsOrders, String scoreType);

    public void getResut(RequestParams params);

}
