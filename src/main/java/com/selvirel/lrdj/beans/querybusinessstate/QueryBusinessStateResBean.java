/*
 * Wraps a list of QueryBusinessStateItemBean entries as content on top of BaseBean and is
 * Serializable; the list is null until setContent stores one.
 */
package com.selvirel.lrdj.beans.querybusinessstate;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class QueryBusinessStateResBean extends BaseBean implements Serializable {

    private List<QueryBusinessStateItemBean> content;

    public List<QueryBusinessStateItemBean> getContent() {
        return content;
    }

    public void setContent(List<QueryBusinessStateItemBean> content) {
        this.content = content;
    }
}
