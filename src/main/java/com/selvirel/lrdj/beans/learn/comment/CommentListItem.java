/*
 * Plain holder for one comment template: an id that refers to it and the text to insert, both as
 * strings.
 */
package com.selvirel.lrdj.beans.learn.comment;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 评语模板：cmtId 为模板 ID，cmtMemo 为评语内容
 */
public class CommentListItem extends BaseBean {

    private String cmtId;

    private String cmtMemo;

    public String getCmtId() {
        return cmtId;
    }

    public void setCmtId(String cmtId) {
        this.cmtId = cmtId;
    }

    public String getCmtMemo() {
        return cmtMemo;
    }

    public void setCmtMemo(String cmtMemo) {
        this.cmtMemo = cmtMemo;
    }

}
