/*
 * Response wrapper for a list of uploaded works, whose toString expands each item through the
 * list's own string form.
 */
package com.selvirel.lrdj.beans.activity.newyear;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

public class UploadWorksResBean extends ResponseBean {
    /**
     * Starts null, so getContent returns null until setContent is called.
     */
    private List<UploadWorksItemBean> content = null;

    public List<UploadWorksItemBean> getContent() {
        return content;
    }

    public void setContent(List<UploadWorksItemBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "UploadWorksResBean{" +
                "content=" + content +
                '}';
    }
}
