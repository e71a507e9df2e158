package com.selvirel.lrdj.view.publicfunction.collection;

/**
 * 收藏、取消收藏回调
 */
public interface CollectionViewImpl {
	/**
	 * 成功
	 */
	void onCollectionSuccess();
	
	/**
	 * 失败
	 * @param code
	 * @param message
	 */
	void onCollectionFailed(String code,String message);
}
