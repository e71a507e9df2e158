package com.selvirel.lrdj.beans.recipe;

import com.selvirel.lrdj.beans.upload.UploadItemBean;

/**
 * 食谱图片：文件 ID 和地址（fileId 为 "0" 表示占位图）
 */
public class RecipeImgItemBean extends UploadItemBean {
}
