/*
 * Response holding one page of keyword items and a total count, on top of the fields from
 * ResponseBean.
 */
package com.selvirel.lrdj.beans.securitysetting.keyWord;

import com.selvirel.lrdj.beans.ResponseBean;

import java.util.List;

/**
 * 描述： 屏蔽词列表
 */
public class ResKeyWordListBean extends ResponseBean {
    /**
     * The count is kept as text, so callers must parse it before doing arithmetic.
     */
    private String totlecount;

    private List<KeyWordListItemBean>  content;

    public String getTotlecount() {
        return totlecount;
    }

    public void setTotlecount(String totlecount) {
        this.totlecount = totlecount;
    }

    public List<KeyWordListItemBean> getContent() {
        return content;
    }

    public void setContent(List<KeyWordListItemBean> content) {
        this.content = content;
    }
}
