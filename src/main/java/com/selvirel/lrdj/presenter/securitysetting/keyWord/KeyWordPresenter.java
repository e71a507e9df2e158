/*
 * Connects a keyword screen to its data layer by building the keyword model from the context and
 * turning the model's callbacks into calls on the view. Loading the list checks and unpacks the
 * reply before the view sees it. Keyword management passes the raw result straight through.
 * Business errors reach the matching failure callback with the server's code, and transport errors
 * go to the view's shared onHttpFailed.
 */
package com.selvirel.lrdj.presenter.securitysetting.keyWord;

import android.content.Context;

import com.selvirel.lrdj.beans.securitysetting.keyWord.ResKeyWordListBean;
import com.selvirel.lrdj.model.securitysetting.keyWord.KeyWordModle;
import com.selvirel.lrdj.model.securitysetting.keyWord.KeyWordModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.securitysetting.keyWord.KeyWordViewImpI;
import com.loopj.android.http.RequestParams;

public class KeyWordPresenter extends BasePresenter implements
		KeyWordPresenterImpI {

	private KeyWordViewImpI keyWordViewImpI;
	private KeyWordModleImpI keyWordModleImpI;
	private Context context;

	public KeyWordPresenter(Context context, KeyWordViewImpI keyWordViewImpI) {
		this.context = context;
		this.keyWordViewImpI = keyWordViewImpI;
		this.keyWordModleImpI = new KeyWordModle(context);
	}

	/**
	 * 获取关键词列表
	 */
	@Override
	public void getkeyWordList(RequestParams requestParams) {
		keyWordModleImpI.getkeyWordListM(requestParams, new PresenterImpl() {
			@Override
			public void onSuccess(Object o) {
				try {
					ResKeyWordListBean resKeyWordList = (ResKeyWordListBean) o;
					// A null reply or an empty content list is reported as a failure with code -1,
					// so the view never receives an empty success. A null content list throws on
					// size() and ends in the catch below instead.
					if (resKeyWordList == null ||
							resKeyWordList.getContent().size() <= 0) {
						keyWordViewImpI.onKeyWordListFailed("-1", "返回数据为空");
						return;
					}
					// A missing or blank total stays 0, and "25" becomes 25. A non-numeric total
					// throws NumberFormatException, which is caught below.
					int totleCount = 0;
					String count = resKeyWordList.getTotlecount();
					if (count != null && !"".equals(count)) {
						totleCount = Integer.parseInt(resKeyWordList.getTotlecount());
					}
					keyWordViewImpI.onKeyWordListSuccess(resKeyWordList.getContent(), totleCount);
				} catch (Exception e) {
					// Any cast, parsing or null error while unpacking becomes a -1 failure instead
					// of escaping the callback.
					keyWordViewImpI.onKeyWordListFailed("-1", "Page转换异常");
				}
			}

			@Override
			public void onBusinessFailed(String errorCode, String errorMsg) {
				keyWordViewImpI.onKeyWordListFailed(errorCode, errorMsg);
			}

			@Override
			public void onHttpFailure(String errorMsg) {
				keyWordViewImpI.onHttpFailed(errorMsg);
			}
		});
	}

	/**
	 * 关键词管理
	 */
	@Override
	public void keyWordManager(RequestParams requestParams) {
		keyWordModleImpI.keyWordManagerM(requestParams, new PresenterImpl() {
			@Override
			public void onSuccess(Object o) {
				keyWordViewImpI.onKeyWordManagerSuccess(o);
			}

			@Override
			public void onBusinessFailed(String errorCode, String errorMsg) {
				keyWordViewImpI.onKeyWordManagerFailed(errorCode, errorMsg);
			}

			@Override
			public void onHttpFailure(String errorMsg) {
				keyWordViewImpI.onHttpFailed(errorMsg);
			}
		});
	}
}
