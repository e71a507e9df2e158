/*
 * Callbacks through which an avatar upload reports success or failure.
 */
package com.selvirel.lrdj.view.tabs;

public interface MineViewImpl {

	public void onUpLoadSuccess(String ret);

	public void onUpLoadFailed(String code, String msg);
	
}
