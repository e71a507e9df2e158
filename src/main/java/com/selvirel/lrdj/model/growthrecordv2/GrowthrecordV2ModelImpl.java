/*
 * Declares the growth-record model's four operations: two fetches, a multi-file upload and a
 * picture deletion, each reporting asynchronously to the presenter passed in.
 */
package com.selvirel.lrdj.model.growthrecordv2;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 成长记录model
 */
public interface GrowthrecordV2ModelImpl {
	/**
	 * 获取月分类
	 */
	public abstract void getGrowthrecordData(RequestParams params, final PresenterImpl presenter);

	/**
	 * 获取记录
	 */
	public abstract void getGrowthrecordInfoData(RequestParams params, final PresenterImpl presenter);

	/**
	 * Uploads the files at the given paths and takes no request params.
	 */
	public abstract void upLoad(List<String> listPath, final PresenterImpl presenter);

	/**
	 * 删除图片
	 */
	public abstract void deletePic(RequestParams params, final PresenterImpl presenter);
}
