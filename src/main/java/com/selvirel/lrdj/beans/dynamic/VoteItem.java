/*
 * Holds only the avatar address of one user who liked a post, as a single string.
 */
package com.selvirel.lrdj.beans.dynamic;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 动态点赞人：photoPath 为头像地址
 */
public class VoteItem extends BaseBean {

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

}
