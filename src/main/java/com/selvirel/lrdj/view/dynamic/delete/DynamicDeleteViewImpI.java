/*
 * Callbacks a view gets for a delete request: success, failure with a code and message, or an HTTP
 * failure.
 */
package com.selvirel.lrdj.view.dynamic.delete;

import com.selvirel.lrdj.view.BaseViewImpl;

public interface DynamicDeleteViewImpI extends BaseViewImpl {
	public void onDeleteSuccess();
	public void onDeleteFailed(String code,String errorMessage);
	public void onHttpFailed();
}
