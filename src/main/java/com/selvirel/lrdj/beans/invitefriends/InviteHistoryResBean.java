/*
 * Wraps a list of InviteHistoryItemBean entries. Unlike the other response beans here, it extends
 * BaseBean rather than ResponseBean, and the list stays null until it is set.
 */
package com.selvirel.lrdj.beans.invitefriends;

import com.selvirel.lrdj.beans.BaseBean;

import java.io.Serializable;
import java.util.List;

public class InviteHistoryResBean extends BaseBean implements Serializable{
    private List<InviteHistoryItemBean> content;

    public List<InviteHistoryItemBean> getContent() {
        return content;
    }

    public void setContent(List<InviteHistoryItemBean> content) {
        this.content = content;
    }
}
