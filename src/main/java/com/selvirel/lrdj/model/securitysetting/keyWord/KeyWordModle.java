/*
 * Makes two keyword requests through HttpUtils. getkeyWordListM sends DJ100010150, parses the
 * content into ResKeyWordListBean, and copies the response's total count onto it before calling
 * onSuccess. keyWordManagerM sends DJ100010140 and forwards the raw result. Both relay business
 * and HTTP failures unchanged.
 */
package com.selvirel.lrdj.model.securitysetting.keyWord;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.securitysetting.keyWord.ResKeyWordListBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class KeyWordModle extends BaseModle implements KeyWordModleImpI {

	private Context context;

	public KeyWordModle(Context context) {
		this.context = context;
	}

	@Override
	public void getkeyWordListM(RequestParams params, final PresenterImpl presenter) {
		// Debug trace written through MyLog on every list request.
		MyLog.log("+++++++getkeyWordListM++++++++++");
		HttpUtils.getInstance().requestDataParams(context, "DJ100010150", params, new HttpModleImpI() {

			@Override
			public void onBusinessSuccess(Object result) {
				ContentResBean contentbean = (ContentResBean) result;
				ResKeyWordListBean resKeyWordListBean = JSON.parseObject(contentbean.getContent(), ResKeyWordListBean.class);
				// The total count lives on the outer ContentResBean, not in the parsed content.
				// Copying it over lets the presenter receive the list and its total in one bean.
				resKeyWordListBean.setTotlecount(contentbean.getTotleCount());
				presenter.onSuccess(resKeyWordListBean);
			}

			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				presenter.onBusinessFailed(retCode, retMsg);
			}

			@Override
			public void onHttpFailure(String msg) {
				presenter.onHttpFailure(msg);
			}

		});

	}

	@Override
	public void keyWordManagerM(RequestParams params, final PresenterImpl presenter) {

		HttpUtils.getInstance().requestDataParams(context, "DJ100010140", params, new HttpModleImpI() {

			@Override
			public void onBusinessSuccess(Object result) {
				// The result is passed on unparsed, unlike the list request above.
				presenter.onSuccess(result);
			}

			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				presenter.onBusinessFailed(retCode, retMsg);
			}

			@Override
			public void onHttpFailure(String msg) {
				presenter.onHttpFailure(msg);
			}

		});
	}
}
