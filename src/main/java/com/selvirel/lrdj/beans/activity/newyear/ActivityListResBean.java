/*
 * Holds one page of activity items together with the total number of items across all pages.
 */
package com.selvirel.lrdj.beans.activity.newyear;

import com.selvirel.lrdj.beans.BaseBean;
import java.util.List;

/**
 * 活动列表：content 为活动项，totalCount 为分页总条数（由报文 page 块填入）
 */
public class ActivityListResBean extends BaseBean {

    private List<ActivityItemBean> content;

    /**
     * An int, unlike the string totals in other beans, so it reads 0 when it is never set.
     */
    private int totalCount;

    public List<ActivityItemBean> getContent() {
        return content;
    }

    public void setContent(List<ActivityItemBean> content) {
        this.content = content;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}
