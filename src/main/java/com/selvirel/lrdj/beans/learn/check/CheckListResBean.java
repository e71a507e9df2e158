/*
 * Holds one page of rating items plus the total count across all pages.
 */
package com.selvirel.lrdj.beans.learn.check;

import com.selvirel.lrdj.beans.BaseBean;
import java.util.List;

/**
 * 评价项列表：totleCount 为分页总条数
 */
public class CheckListResBean extends BaseBean {

    private List<CheckListItem> content;

    /**
     * A string total, so parse it to tell whether more pages remain. For example, a total of 25 at
     * 10 per page gives 3 pages.
     */
    private String totleCount;

    public List<CheckListItem> getContent() {
        return content;
    }

    public void setContent(List<CheckListItem> content) {
        this.content = content;
    }

    public String getTotleCount() {
        return totleCount;
    }

    public void setTotleCount(String totleCount) {
        this.totleCount = totleCount;
    }

}
