package com.selvirel.lrdj.beans.selectcover;

import com.selvirel.lrdj.beans.upload.UploadItemBean;

/**
 * 默认封面：文件 ID 和地址
 */
public class SelectCoverItemBean extends UploadItemBean {
}
