/*
 * Holds only the paging total, as a string that callers must parse.
 */
package com.selvirel.lrdj.beans;

/**
 * 分页信息
 */
public class PageBean extends BaseBean {

    private String totalCount;

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
