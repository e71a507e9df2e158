/*
 * Carries a list of HeadTearcherBean entries as a ResponseBean; content starts null, and toString
 * prints the list, which for standard List implementations uses each entry's own toString.
 */
package com.selvirel.lrdj.beans.peoplemanager;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

public class HeadTearcherResBean extends ResponseBean {

    private List<HeadTearcherBean> content = null;

    public List<HeadTearcherBean> getContent() {
        return content;
    }

    public void setContent(List<HeadTearcherBean> content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "HeadTearcherResBean{" +
                "content=" + content +
                '}';
    }
}
