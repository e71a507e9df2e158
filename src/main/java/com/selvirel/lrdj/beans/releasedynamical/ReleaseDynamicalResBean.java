/*
 * Carries a single tip text, msg, for the post-publishing screen; it stays null until set.
 */
package com.selvirel.lrdj.beans.releasedynamical;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 发布动态的温馨提示：msg 为提示文字
 */
public class ReleaseDynamicalResBean extends BaseBean {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
