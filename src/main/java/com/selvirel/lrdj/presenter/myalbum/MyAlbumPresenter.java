/*
 * Drives the album screen through the MyAlbumModle built in the constructor: loading a page of
 * pictures, deleting one picture and uploading new ones. Each call hands the model an anonymous
 * callback. The callback maps success onto a view method and both failure kinds onto one failed
 * method per action, with HTTP failures carrying an empty code.
 */
package com.selvirel.lrdj.presenter.myalbum;

import android.content.Context;

import com.selvirel.lrdj.beans.myalbum.MyAlbumResBean;
import com.selvirel.lrdj.model.myalbum.MyAlbumModle;
import com.selvirel.lrdj.model.myalbum.MyAlbumModleImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.myalbum.MyAlbumViewImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class MyAlbumPresenter extends BasePresenter implements
		MyAlbumPresenterImpl {

	private MyAlbumViewImpl impl;
	private MyAlbumModleImpl myAlbumModle;
	private Context context;

	public MyAlbumPresenter(Context context, MyAlbumViewImpl impl) {
		this.context = context;
		this.impl = impl;
		this.myAlbumModle = new MyAlbumModle(this.context);
	}

	@Override
	public void getMyAlbum(RequestParams params) {
		myAlbumModle.getMyAlbum(params, new PresenterImpl() {

			// A response with a null or empty info list is reported as a business failure with
			// code -1 instead of success, so the view's onSuccess is only called with a non-empty
			// list.
			@Override
			public void onSuccess(Object data) {
				try {
					MyAlbumResBean resBean = (MyAlbumResBean) data;
					if (resBean.getInfo() == null || resBean.getInfo().size() <= 0) {
						onBusinessFailed("-1", "返回数据为空");
					} else {
						// The total count defaults to 0 when the string is null or empty. For
						// example "12" parses to 12, while "abc" throws NumberFormatException,
						// which the catch turns into a -1 failure.
						int totleCount = 0;
						String totleCountStr = resBean.getTotleCount();
						if (totleCountStr != null && !"".equals(totleCountStr)) {
							totleCount = Integer.parseInt(totleCountStr);
						}
						impl.onSuccess(resBean.getInfo(), totleCount);
					}
				} catch (Exception e) {
					onBusinessFailed("-1", "Page转换异常");
				}
			}

			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				impl.onFailed(retCode, retMsg);
			}

			@Override
			public void onHttpFailure(String msg) {
				impl.onFailed("", msg);
			}
		});
	}

	@Override
	public void deletePic(String picId) {
		// The picture id is sent as the fileId parameter; the success payload is ignored and the
		// view only hears that the delete worked.
		RequestParams params = new RequestParams();
		params.add("fileId", picId);
		myAlbumModle.deletePic(params, new PresenterImpl() {

			@Override
			public void onSuccess(Object data) {
				impl.onDeleteSuccess();
			}

			@Override
			public void onBusinessFailed(String resCode, String resMsg) {
				impl.onDeleteFailed(resCode, resMsg);
			}

			@Override
			public void onHttpFailure(String msg) {
				impl.onDeleteFailed("", msg);
			}
		});
	}

	@Override
	public void upLoadPic(List<String> picList) {
		myAlbumModle.upLoad(picList, new PresenterImpl() {

			@Override
			public void onSuccess(Object data) {
				impl.onUpLoadPicSuccess();
			}

			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				impl.onUpLoadPicFailed(retCode, retMsg);
			}

			@Override
			public void onHttpFailure(String msg) {
				impl.onUpLoadPicFailed("", msg);
			}
		});
	}

}
