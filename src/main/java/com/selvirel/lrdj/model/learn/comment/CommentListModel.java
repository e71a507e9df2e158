/*
 * Requests a list under service code DJ100110050, parses the content string of the returned
 * ContentResBean into a CommentListResBean with fastjson, and attaches the envelope's total count
 * before passing it to the presenter. Business and HTTP failures are forwarded unchanged.
 */
package com.selvirel.lrdj.model.learn.comment;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.learn.comment.CommentListResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class CommentListModel extends BaseModle implements CommentListModelImpI {
		
	private Context context;
	
	public CommentListModel(Context context){
		this.context = context;
	}

	@Override
	public void getCommentListM(RequestParams requestParams, final PresenterImpl presenter) {
		HttpUtils.getInstance().requestDataParams(context, "DJ100110050",
							requestParams, new HttpModleImpI() {
			
				@Override
				public void onBusinessSuccess(Object obj) {
					ContentResBean contentResBean = (ContentResBean) obj;
                    // The envelope's content field is JSON text that is mapped onto
                    // CommentListResBean here.
                    CommentListResBean commentListResBean=JSON.parseObject(contentResBean.getContent(), CommentListResBean.class);
					// The total count comes only from the envelope, so it is copied onto the
					// parsed bean before the presenter sees it.
					commentListResBean.setTotleCount(contentResBean.getTotleCount());
					presenter.onSuccess(commentListResBean);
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
