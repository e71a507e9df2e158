/*
 * Uploads images from local paths through a MineModel created in the constructor, then hands the
 * view either the stored file path or an error.
 */
package com.selvirel.lrdj.presenter.mine;

import android.content.Context;

import com.selvirel.lrdj.beans.mine.MineUpLoadResBean;
import com.selvirel.lrdj.model.mine.MineModel;
import com.selvirel.lrdj.model.mine.MineModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.tabs.MineViewImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinePresenter extends BasePresenter implements MinePresenterImpl {

	private MineViewImpl impl;
	private MineModelImpl mineModel;
	private Context context;

	public MinePresenter(Context context, MineViewImpl impl) {
		this.context = context;
		this.impl = impl;
		this.mineModel = new MineModel(this.context);
	}

	@Override
	public void upLoadImg(List<String> imgPaths) {
		// The model receives an empty parameter map; only the image paths carry data.
		Map<String, String> params = new HashMap<String, String>();
		mineModel.upLoadImg(params, imgPaths, new PresenterImpl() {

			@Override
			public void onSuccess(Object data) {
				// The cast assumes the model delivers a MineUpLoadResBean, and only its file path
				// is passed on to the view.
				MineUpLoadResBean resBean = (MineUpLoadResBean) data;
				impl.onUpLoadSuccess(resBean.getFilePath());
			}

			@Override
			public void onBusinessFailed(String retCode, String retMsg) {
				impl.onUpLoadFailed(retCode, retMsg);
			}

			// HTTP failures reuse the upload-failed callback with an empty code, which sets them
			// apart from business failures that carry the server's code.
			@Override
			public void onHttpFailure(String msg) {
				impl.onUpLoadFailed("", msg);
			}
		});
	}

}
