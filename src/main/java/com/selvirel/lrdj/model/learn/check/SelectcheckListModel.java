/*
 * Requests a list under service code DJ100110020 and hands the presenter a CheckListResBean.
 * HttpUtils supplies a ContentResBean whose content string is parsed with fastjson, and the
 * envelope's total count is copied onto the parsed bean. Business and HTTP failures are forwarded
 * unchanged.
 */
package com.selvirel.lrdj.model.learn.check;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.learn.check.CheckListResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class SelectcheckListModel extends BaseModle implements SelectcheckListModelImpI {
		
	private Context context;
	
	public SelectcheckListModel(Context context){
		this.context = context;
	}

	@Override
	public void getCheckListM(RequestParams requestParams, final PresenterImpl presenter) {
		HttpUtils.getInstance().requestDataParams(context, "DJ100110020",
							requestParams, new HttpModleImpI() {
			
				@Override
				public void onBusinessSuccess(Object obj) {
					// The cast assumes HttpUtils delivers a ContentResBean to this callback.
					ContentResBean contentResBean = (ContentResBean) obj;
					CheckListResBean tempResBean=JSON.parseObject(contentResBean.getContent(), CheckListResBean.class);
					// The total count is carried by the envelope rather than the parsed content,
					// so it is copied across before delivery.
					tempResBean.setTotleCount(contentResBean.getTotleCount());
					presenter.onSuccess(tempResBean);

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
