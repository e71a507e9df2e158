/*
 * Sends a collection request through CollectionModel and reports a plain success or failure to the
 * view. collection passes the caller's RequestParams on unchanged. On success the response payload
 * is not read, and business and HTTP failures both end in onCollectionFailed.
 */
package com.selvirel.lrdj.presenter.publicfunction.collection;

import android.content.Context;

import com.selvirel.lrdj.model.publicfunction.collection.CollectionModel;
import com.selvirel.lrdj.model.publicfunction.collection.CollectionModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.publicfunction.collection.CollectionViewImpl;
import com.loopj.android.http.RequestParams;

public class CollectionPresenter extends BasePresenter implements CollectionPresenterImpl{
	private Context context;
	private CollectionModelImpl collectionModel;
	private CollectionViewImpl collectionView;
	public CollectionPresenter(Context context,CollectionViewImpl collectionView){
		this.context = context;
		this.collectionView = collectionView;
		collectionModel = new CollectionModel(context);
	}
	@Override
	public void collection(RequestParams requestParams) {
		collectionModel.collection(requestParams, new PresenterImpl() {
			@Override
			public void onSuccess(Object t) {
				collectionView.onCollectionSuccess();
			}
			public void onBusinessFailed(String code, String tip) {
				collectionView.onCollectionFailed(code, tip);
			};
			public void onHttpFailure(String tip) {
				// HTTP failures carry no code, so an empty code is sent along with the tip through
				// the business-failure view method.
				collectionView.onCollectionFailed("", tip);
			}
		});
	}
	
}
