package com.selvirel.lrdj.beans.growthrecord;

import com.selvirel.lrdj.beans.upload.UploadItemBean;

/**
 * 成长记录图片：文件 ID 和地址
 */
public class GrowthRecordShareImgItem extends UploadItemBean {
}
