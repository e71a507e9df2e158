/*
 * Single-field reply holder; the id stays null until it is set.
 */
package com.selvirel.lrdj.beans.activity.spokesman;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 提交参赛照片的结果：id 为该条参赛记录的 ID
 */
public class AddChildPhotoResBean extends BaseBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
