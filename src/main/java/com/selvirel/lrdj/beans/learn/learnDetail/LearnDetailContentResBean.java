/*
 * Wraps a list of LearnDetailResBean records in a Serializable bean; the accessors store and
 * return the list reference as given.
 */
package com.selvirel.lrdj.beans.learn.learnDetail;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class LearnDetailContentResBean extends BaseBean implements Serializable{

    /**
     * Java serialization of this bean succeeds only if the list implementation and each element
     * are serializable; LearnDetailResBean implements Serializable.
     */
    private List<LearnDetailResBean> content;

    public List<LearnDetailResBean> getContent() {
        return content;
    }

    public void setContent(List<LearnDetailResBean> content) {
        this.content = content;
    }
}
