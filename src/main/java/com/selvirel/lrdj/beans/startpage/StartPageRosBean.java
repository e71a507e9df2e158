/*
 * Holds the URL of the launch-screen image as a single string, null until set.
 */
package com.selvirel.lrdj.beans.startpage;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 启动图
 */
public class StartPageRosBean extends BaseBean {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
