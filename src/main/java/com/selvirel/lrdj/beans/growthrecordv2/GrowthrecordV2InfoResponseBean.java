/*
 * Response carrying a page of GrowthrecordV2InfoBean entries and a total count, on top of
 * ResponseBean's fields.
 */
package com.selvirel.lrdj.beans.growthrecordv2;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

public class GrowthrecordV2InfoResponseBean extends ResponseBean {
    private List<GrowthrecordV2InfoBean> content;
    /**
     * Starts as "0" rather than null, so a response with no count set still reports zero; content
     * has no such default and stays null.
     */
    private String totalCount = "0";

    public List<GrowthrecordV2InfoBean> getContent() {
        return content;
    }

    public void setContent(List<GrowthrecordV2InfoBean> content) {
        this.content = content;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "GrowthrecordV2InfoResponseBean{" +
                "content=" + content +
                ", totalCount='" + totalCount + '\'' +
                '}';
    }
}
