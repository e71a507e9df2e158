/*
 * Requests a list under service code DJ100080010, parses the envelope's content string into a
 * ChildListResBean with fastjson, copies the envelope's total count onto it and passes it to the
 * presenter. Business and HTTP failures go to the presenter unchanged.
 */
package com.selvirel.lrdj.model.learn.selectchildren;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.child.childList.ChildListResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class SelectChildrenModel extends BaseModle implements SelectChildrenModelImpI {
		
	/**
	 * Handed to HttpUtils for the request; set only in the constructor.
	 */
	private Context context;
	
	public SelectChildrenModel(Context context){
		this.context = context;
	}

	@Override
	public void getChildrenListM(RequestParams requestParams, final PresenterImpl presenter) {
		HttpUtils.getInstance().requestDataParams(context, "DJ100080010",
							requestParams, new HttpModleImpI() {
			
				@Override
				public void onBusinessSuccess(Object obj) {
					ContentResBean contentResBean = (ContentResBean) obj;
                    ChildListResBean tempResBean=JSON.parseObject(contentResBean.getContent(), ChildListResBean.class);
					// The count is taken from the envelope rather than from the parsed content.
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
