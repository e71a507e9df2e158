/*
 * Response holding the list of GrowthrecordV2ItemBean month groups and a server time string, added
 * to ResponseBean's fields.
 */
package com.selvirel.lrdj.beans.growthrecordv2;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

public class GrowthrecordV2ItemResponseBean extends ResponseBean {
    private List<GrowthrecordV2ItemBean> list;
    private String serverTime = null;

    public String getServerTime() {
        return serverTime;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public List<GrowthrecordV2ItemBean> getList() {
        return list;
    }

    public void setList(List<GrowthrecordV2ItemBean> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list is appended through its own toString, which for a standard List prints each
        // element's toString inside brackets, or null when the list is unset.
        return "GrowthrecordV2ItemResponseBean{" +
                "list=" + list +
                ", serverTime='" + serverTime + '\'' +
                '}';
    }
}
