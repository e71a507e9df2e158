package com.selvirel.lrdj.view.publicfunction.imageload;

import android.net.Uri;

/**
 * 用户对图片的操作。
 */
public interface IOperationImg {
	/**
	 * 删除图片
	 * @param fileId
	 * @param postion
	 */
	void onPicDelete(String fileId,int postion);
	
	/**
	 * 分享图片
	 * @param uri
	 */
	void onPicShare(Uri uri);
}
