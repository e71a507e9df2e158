/*
 * Serializable upload response holding a list of UploadItemBean entries.
 */
package com.selvirel.lrdj.beans.upload;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class UploadResBean extends BaseBean implements Serializable {

    private List<UploadItemBean> content;

    public List<UploadItemBean> getContent() {
        return content;
    }

    public void setContent(List<UploadItemBean> content) {
        this.content = content;
    }

    /**
     * Prints only the content list, not the fields from BaseBean; each element prints through its
     * own toString.
     */
    @Override
    public String toString() {
        return "UploadResBean{" +
                "content=" + content +
                '}';
    }
}
