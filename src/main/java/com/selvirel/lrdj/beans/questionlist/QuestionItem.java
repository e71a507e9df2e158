/*
 * A quiz question with its text, the correct letters and its options. Answer letters map to list
 * positions (A is index 0, B index 1), so "AC" marks indices 0 and 2, and reordering options would
 * change which count as correct.
 */
package com.selvirel.lrdj.beans.questionlist;

import com.selvirel.lrdj.beans.BaseBean;
import java.util.List;

/**
 * 题目：answer 为正确选项字母（如 "AC"），options 按 A、B、C、D 排列
 */
public class QuestionItem extends BaseBean {

    private String testName;

    private String answer;

    private List<AnswerItem> options;

    public String getTestName() {
        return testName;
    }

    public void setTestName(String testName) {
        this.testName = testName;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<AnswerItem> getOptions() {
        return options;
    }

    public void setOptions(List<AnswerItem> options) {
        this.options = options;
    }

}
