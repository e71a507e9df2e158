/*
 * Contract implemented by AnswerModel: two parameter-based requests and one upload of text plus
 * file paths, each reporting to a presenter.
 */
package com.selvirel.lrdj.model.answer;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

public interface AnswerModelImpI {
    void getAnswerModel(RequestParams params, PresenterImpl presenterImpl);
    void send(String editable, List<String> string, PresenterImpl presenterImpl);
    void getResut(RequestParams params, PresenterImpl presenterImpl);
}
