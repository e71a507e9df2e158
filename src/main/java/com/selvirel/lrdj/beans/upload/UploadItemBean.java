/*
 * Result of one file upload: the file id and the path or address of the stored file.
 * RecipeImgItemBean and SelectCoverItemBean reuse these two fields unchanged.
 */
package com.selvirel.lrdj.beans.upload;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 上传结果：文件 ID 和地址
 */
public class UploadItemBean extends BaseBean {

    private String fileId;

    private String filePath;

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

}
