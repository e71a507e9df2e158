/*
 * Implemented by KeyWordModle: getkeyWordListM fetches the keyword list, and keyWordManagerM sends
 * a second keyword request; both report to the presenter.
 */
package com.selvirel.lrdj.model.securitysetting.keyWord;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface KeyWordModleImpI {
	public void getkeyWordListM(RequestParams params, PresenterImpl presenterimpl);

	public void keyWordManagerM(RequestParams params, PresenterImpl presenterimpl);

}
