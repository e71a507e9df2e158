/*
 * Holds one raw JSON payload and a paging total, both as plain strings that callers parse
 * themselves.
 */
package com.selvirel.lrdj.beans;

/**
 * 业务数据：content 为 JSON 文本，totleCount 为分页总条数
 */
public class ContentResBean extends BaseBean {

    private String content;

    /**
     * A string, so callers must parse it before using it as a number.
     */
    private String totleCount;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTotleCount() {
        return totleCount;
    }

    public void setTotleCount(String totleCount) {
        this.totleCount = totleCount;
    }
}
