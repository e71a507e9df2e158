/*
 * Carries a list of LessonplanBean items and a total count as a ResponseBean.
 */
package com.selvirel.lrdj.beans.lessonplan;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

public class LessonplanListBean extends ResponseBean {

    private List<LessonplanBean> content;
    /**
     * Defaults to "0", so a response that never sets a total still reads as zero, while content
     * stays null until set. Calling setTotalCount(null) removes that default.
     */
    private String totalCount = "0";

    @Override
    public String toString() {
        // For standard List implementations, content is printed through the list's own toString,
        // which calls LessonplanBean.toString on each item.
        return "LessonplanListBean{" +
                "content=" + content +
                ", totalCount='" + totalCount + '\'' +
                '}';
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public List<LessonplanBean> getContent() {
        return content;
    }

    public void setContent(List<LessonplanBean> content) {
        this.content = content;
    }
}
