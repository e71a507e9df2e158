/*
 * Fetches and submits child photos through the HttpUtils singleton and reports the results to a
 * ChildPhotoView, which has separate success and failure callbacks for each operation. Transport
 * errors go into the same failure callbacks as business errors and carry an empty code. Any
 * Exception or Error raised while handling a success is sent to the analytics error reporter
 * before the failure callback runs. A fetch whose content is null or empty counts as a success
 * that carries null, so the view must accept a null bean.
 */
package com.selvirel.lrdj.presenter.join_activity.spokesman.parents;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.activity.spokesman.AddChildPhotoResBean;
import com.selvirel.lrdj.beans.activity.spokesman.GetChildrenPhotoResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.view.join_activity.spokesman.parents.ChildPhotoView;
import com.loopj.android.http.RequestParams;

/**
 * 宝贝照片展示
 */
public class ChildPhotoPresenterImpl extends BasePresenter implements ChildPhotoPresenter {

    private Context context;
    private ChildPhotoView childPhotoView;

    public ChildPhotoPresenterImpl(Context context,ChildPhotoView childPhotoView){
        this.context = context;
        this.childPhotoView = childPhotoView;
    }

    @Override
    public void getChildPhoto(RequestParams requestParams) {
        HttpUtils.getInstance().requestDataParams(this.context, "DJ261CACTUGC3Q", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                try {
                    ContentResBean result = (ContentResBean)object;
                    // Both null and "" skip parsing and deliver onGetSuccess(null), so no bean is
                    // ever built from an empty body.
                    if(result.getContent() == null || "".equals(result.getContent())){
                        childPhotoView.onGetSuccess(null);
                    }else {
                        GetChildrenPhotoResBean getChildrenPhotoResBean = JSON.parseObject(result.getContent(),GetChildrenPhotoResBean.class);
                        childPhotoView.onGetSuccess(getChildrenPhotoResBean);
                    }
                } catch (Exception e){
                    // Exceptions are sent to analytics and the view is told the query failed.
                    UmengAnalyticsTools.umengMobclickAgentReportError(ChildPhotoPresenterImpl.this.context,e);
                    // The empty code marks a local failure, and toString supplies the exception's
                    // class name and message as the text.
                    childPhotoView.onGetFailed("",e.toString());
                } catch (Error e){
                    UmengAnalyticsTools.umengMobclickAgentReportError(ChildPhotoPresenterImpl.this.context,e);
                    childPhotoView.onGetFailed("",e.toString());
                }
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                childPhotoView.onGetFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                // Transport failures also use an empty code, so the view receives them through the
                // same onGetFailed as server-side business errors.
                childPhotoView.onGetFailed("",msg);
            }
        });
    }

    @Override
    public void commitChildPhoto(RequestParams requestParams) {
        HttpUtils.getInstance().requestDataParams(this.context, "DJ261CACT3U", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                try {
                    ContentResBean result = (ContentResBean)object;
                    // Unlike the fetch, this path has no empty-content check, so whatever the
                    // parser does with the content decides whether onCommitSuccess or
                    // onCommitFailed runs.
                    AddChildPhotoResBean addChildPhotoResBean = JSON.parseObject(result.getContent(),AddChildPhotoResBean.class);
                    childPhotoView.onCommitSuccess(addChildPhotoResBean);
                } catch (Exception e){
                    UmengAnalyticsTools.umengMobclickAgentReportError(ChildPhotoPresenterImpl.this.context,e);
                    childPhotoView.onCommitFailed("",e.toString());
                } catch (Error e){
                    UmengAnalyticsTools.umengMobclickAgentReportError(ChildPhotoPresenterImpl.this.context,e);
                    childPhotoView.onCommitFailed("",e.toString());
                }
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                childPhotoView.onCommitFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                childPhotoView.onCommitFailed("",msg);
            }
        });
    }

}
