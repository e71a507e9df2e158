/*
 * Sends a message with request code "DJ260ACTNTC1S" through the shared HttpUtils instance and
 * tells the SendMessageView whether it worked. On success the response payload is not read; the
 * view is just told it worked. Server failures pass on their code and message, and HTTP failures
 * pass an empty code.
 */
package com.selvirel.lrdj.presenter.join_activity.newyear;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.view.join_activity.newyear.SendMessageView;
import com.loopj.android.http.RequestParams;

public class SendMessagePresenterImpl extends BasePresenter implements SendMessagePresenter{
	private Context context;
	private SendMessageView sendMessageView;
	
	public SendMessagePresenterImpl(Context context,SendMessageView sendMessageView) {
		this.context = context;
		this.sendMessageView = sendMessageView;
	}
	@Override
	public void sendMessage(RequestParams params) {
		HttpUtils.getInstance().requestDataParams(
				context, "DJ260ACTNTC1S", params, new HttpModleImpI() {
					@Override
					public void onBusinessSuccess(Object obj) {
						// The try block only catches what the view's onSendSuccess throws,
						// reporting it to Umeng rather than letting it escape the callback.
						try {
							sendMessageView.onSendSuccess();
						} catch (Exception e) {
							UmengAnalyticsTools.umengMobclickAgentReportError(context, e.getCause());
						} catch (Error e) {
							UmengAnalyticsTools.umengMobclickAgentReportError(context, e.getCause());
						}
						
					}

					@Override
					public void onBusinessFailed(String retCode, String retMsg) {
						sendMessageView.onSendFailed(retCode, retMsg);
					}

					@Override
					public void onHttpFailure(String msg) {
						sendMessageView.onSendFailed("", msg);
					}
				});
	}

}
