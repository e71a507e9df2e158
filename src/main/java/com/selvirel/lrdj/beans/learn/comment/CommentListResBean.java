/*
 * Carries a page of comment items plus a total count as a ResponseBean, with plain accessors that
 * store and return the list and the count as given.
 */
package com.selvirel.lrdj.beans.learn.comment;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

public class CommentListResBean extends ResponseBean {
    private List<CommentListItem> content;

    public List<CommentListItem> getContent() {
        return content;
    }

    public void setContent(List<CommentListItem> content) {
        this.content = content;
    }

    /**
     * The total is a String, not a number, and it is not derived from the size of content, so the
     * two can differ, e.g. a page of 10 items with a total of "57".
     */
    private String totleCount;

    public String getTotleCount() {
        return totleCount;
    }

    public void setTotleCount(String totleCount) {
        this.totleCount = totleCount;
    }
}
