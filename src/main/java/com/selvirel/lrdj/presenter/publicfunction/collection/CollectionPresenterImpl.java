/*
 * Contract for sending a collection request with caller-built parameters.
 */
package com.selvirel.lrdj.presenter.publicfunction.collection;

import com.loopj.android.http.RequestParams;

public interface CollectionPresenterImpl {
	public void collection(RequestParams requestParams);
}
