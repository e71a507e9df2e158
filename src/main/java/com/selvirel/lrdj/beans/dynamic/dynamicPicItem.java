/*
 * Adds a collected flag to the upload item fields. Test it with "1".equals so that null reads as
 * not collected.
 */
package com.selvirel.lrdj.beans.dynamic;

import com.selvirel.lrdj.beans.upload.UploadItemBean;

/**
 * 动态图片：文件 ID 和地址之外，collected 为 "1" 表示已收藏
 */
public class dynamicPicItem extends UploadItemBean {

    private String collected;

    public String getCollected() {
        return collected;
    }

    public void setCollected(String collected) {
        this.collected = collected;
    }

}
