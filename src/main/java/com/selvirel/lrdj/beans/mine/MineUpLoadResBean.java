/*
 * Holds only the new avatar address returned by an upload, as one string field.
 */
package com.selvirel.lrdj.beans.mine;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 头像上传结果：filePath 为新头像地址
 */
public class MineUpLoadResBean extends BaseBean {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

}
