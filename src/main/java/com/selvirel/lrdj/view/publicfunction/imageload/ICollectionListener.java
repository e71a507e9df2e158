package com.selvirel.lrdj.view.publicfunction.imageload;

/**
 * Callback fired when the collect button is tapped in the image viewer.
 */
public interface ICollectionListener {
	/**
	 * 收藏/取消收藏
	 * @param fileId
	 * @param postion gridview 跳转到的item
	 * @param selection 被选中图片的position
	 */
	void onPicCollection(String fileId,int postion,int selection);
}
