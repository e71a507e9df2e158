/*
 * Describes one entry of a share panel: a display name and an icon. resource is an int, so it
 * holds a resource id rather than text and defaults to 0 when never set.
 */
package com.selvirel.lrdj.beans.startpage;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 分享面板的一项：resource 为图标资源 ID，funcationName 为名称
 */
public class SharePopupwindowBean extends BaseBean {

    private String funcationName;

    private int resource;

    public String getFuncationName() {
        return funcationName;
    }

    public void setFuncationName(String funcationName) {
        this.funcationName = funcationName;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

}
