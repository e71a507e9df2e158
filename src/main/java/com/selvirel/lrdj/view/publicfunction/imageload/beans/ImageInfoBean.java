/*
 * Holds one image entry for the image browser: file id, path, a source tag and a flag saying
 * whether to show the collect option. Plain getters and setters with no checks.
 */
package com.selvirel.lrdj.view.publicfunction.imageload.beans;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 图片浏览项：from 为来源，isShowConnection 为是否显示收藏
 */
public class ImageInfoBean extends BaseBean {

    private String fileId;

    private String filePath;

    private String from;

    private boolean isShowConnection;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isShowConnection() {
        return isShowConnection;
    }

    /**
     * The setter keeps the "Is" in its name, unlike the getter isShowConnection().
     */
    public void setIsShowConnection(boolean isShowConnection) {
        this.isShowConnection = isShowConnection;
    }

}
