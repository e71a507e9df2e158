package com.selvirel.lrdj.beans.myalbum;

import com.selvirel.lrdj.beans.upload.UploadItemBean;

/**
 * 相册照片：文件 ID 和地址
 */
public class MyPhotoItemBean extends UploadItemBean {
}
