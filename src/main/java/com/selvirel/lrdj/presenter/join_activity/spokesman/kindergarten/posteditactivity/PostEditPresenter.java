/*
 * Issues two activity requests through the HttpUtils singleton and reports back to one
 * PostEditActivityViewI: one request publishes an activity and the other loads an existing one for
 * editing. Both responses are parsed from the content string into an ActivityItemBean, but they
 * succeed into different view callbacks, onPostEditActivitySuccess after publishing and
 * getPostEditActivitySuccess after loading. Business failures of both requests share
 * onPostEditActivityFailed, and transport or parse failures share onHttpFailed, so the view must
 * track which request it started to read them correctly.
 */
package com.selvirel.lrdj.presenter.join_activity.spokesman.kindergarten.posteditactivity;

import android.content.Context;

import com.activeandroid.util.Log;
import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.posteidtactivity.PostEditActivityViewI;
import com.loopj.android.http.RequestParams;

public class PostEditPresenter implements PostEditPresenterImpl {

    private Context mContext;

    private PostEditActivityViewI postEditActivityViewI = null;

    /**
     * The view is used in every callback without a null check, so it must be supplied.
     */
    public PostEditPresenter(Context context, PostEditActivityViewI postEditActivityViewI) {
        this.mContext = context;
        this.postEditActivityViewI = postEditActivityViewI;
    }




    /**
     * 发布活动
     * @param requestParams
     */
    @Override
    public void getPostEditActivityData(RequestParams requestParams) {
        HttpUtils.getInstance().requestDataParams(this.mContext, "DJ261CACT1U", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                try {
                    ContentResBean result = (ContentResBean) object;
                    // A cast or parse exception, or one from the view's success handler, falls to
                    // the catch below and is reported as a parse error.
                    ActivityItemBean activityItemBean = JSON.parseObject(result.getContent(),ActivityItemBean.class);
                    postEditActivityViewI.onPostEditActivitySuccess(activityItemBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEditActivityViewI.onHttpFailed("数据解析异常");
                }
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                postEditActivityViewI.onPostEditActivityFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                postEditActivityViewI.onHttpFailed(msg);
            }
        });
    }

    /**
     * 编辑活动的查询接口
     * @param requestParams
     */
    @Override
    public void getEditPostEditActivityData(RequestParams requestParams) {
        // Logs at error level on every call, before the request is sent.
        Log.e("getEditPostEditActivityData-----");
        HttpUtils.getInstance().requestDataParams(this.mContext, "DJ261CACTINFO1Q", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                try {
                    ContentResBean result = (ContentResBean) object;
                    ActivityItemBean activityItemBean = JSON.parseObject(result.getContent(),ActivityItemBean.class);
                    postEditActivityViewI.getPostEditActivitySuccess(activityItemBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    postEditActivityViewI.onHttpFailed("数据解析异常");
                }
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                // This is the same failure callback as the publish request uses, so retCode and
                // retMsg alone do not say which request failed.
                postEditActivityViewI.onPostEditActivityFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                postEditActivityViewI.onHttpFailed(msg);
            }
        });
    }
}
