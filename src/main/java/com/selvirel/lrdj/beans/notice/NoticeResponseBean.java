/*
 * Holds only the notice id returned by a save, as one string field that stays null until it is
 * set.
 */
package com.selvirel.lrdj.beans.notice;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 通知保存（预览/发布）返回的通知 ID
 */
public class NoticeResponseBean extends BaseBean {

    private String titleId;

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

}
