package com.selvirel.lrdj.view.feedback;

import com.selvirel.lrdj.view.BaseViewImpl;

/**
 * Callbacks the feedback presenter delivers to its view.
 */
public interface FeedbackViewImpI extends BaseViewImpl {
	/**
	 * 提交成功后的回调
	 *
	 * @param data
	 */
	public void onFeedbackSuccess(Object data);

	/**
	 * 请求返回异常信息（非成功提示框）
	 *
	 * @param code
	 * @param msg
	 */
	public void onFeedbackFailed(String code, String msg);

}
