/*
 * Fetches a single record under service code DJ100110070. The returned content string is parsed
 * into a LearnDetailContentResBean whose list holds the record, and the first entry gets the
 * envelope's total count and goes to the presenter. An empty result becomes a business failure
 * instead of a success.
 */
package com.selvirel.lrdj.model.learn.learnDetail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.learn.learnDetail.LearnDetailContentResBean;
import com.selvirel.lrdj.beans.learn.learnDetail.LearnDetailResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class LearnDetailModel extends BaseModle implements LearnDetailModelImpI {
		
	private Context context;
	
	public LearnDetailModel(Context context){
		this.context = context;
	}

	@Override
	public void getLearnDetailM(RequestParams requestParams, final PresenterImpl presenter) {
		HttpUtils.getInstance().requestDataParams(context, "DJ100110070",
							requestParams, new HttpModleImpI() {
			
				@Override
				public void onBusinessSuccess(Object obj) {
					ContentResBean contentResBean = (ContentResBean) obj;
					LearnDetailContentResBean learnDetailContentResBean=JSON.parseObject(contentResBean.getContent(), LearnDetailContentResBean.class);
					// A null parse result, a null list or an empty list all count as no data: the
					// presenter gets onBusinessFailed with an empty code and the message 无数据, so
					// this branch never passes a null success object.
					if(learnDetailContentResBean == null || learnDetailContentResBean.getContent() == null || learnDetailContentResBean.getContent().size()<=0){
						presenter.onBusinessFailed("", "无数据");
					}else{
						// Only the first entry is used; any further entries in the list are
						// ignored.
						LearnDetailResBean learnDetailResBean = learnDetailContentResBean.getContent().get(0);
						learnDetailResBean.setTotleCount(contentResBean.getTotleCount());
						presenter.onSuccess(learnDetailResBean);
					}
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
