/*
 * Callbacks a presenter uses to report to the quiz screen on three actions: loading the question
 * list, sending an answer and fetching the exam result. Each action has one success and one
 * failure form.
 */
package com.selvirel.lrdj.view.answer;

import com.selvirel.lrdj.beans.questionlist.AnswerResultResBean;
import com.selvirel.lrdj.beans.questionlist.QuestionItem;
import com.selvirel.lrdj.view.BaseViewImpl;

import java.util.List;

public interface AnswerViewImpI extends BaseViewImpl {
    void onQuestionSuccess(List<QuestionItem> list);
    void onQuestionFailed(String code,String msg);
    void onSendSuccess();
    void onSendFailed(String code, String msg);
    void onGetResultSuccess(AnswerResultResBean answerResultResBean);
    void onGetResultFailed(String code, String msg);
}
