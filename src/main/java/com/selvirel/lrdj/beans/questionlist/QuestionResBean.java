/*
 * Adds a content list of QuestionItem entries to BaseBean; the getter returns the stored reference
 * unchanged, which is null until set.
 */
package com.selvirel.lrdj.beans.questionlist;

import com.selvirel.lrdj.beans.BaseBean;

import java.util.List;

public class QuestionResBean extends BaseBean {
    private List<QuestionItem> content;

    public List<QuestionItem> getContent() {
        return content;
    }

    public void setContent(List<QuestionItem> content) {
        this.content = content;
    }
}
