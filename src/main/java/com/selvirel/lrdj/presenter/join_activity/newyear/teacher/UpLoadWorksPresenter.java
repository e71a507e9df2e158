/*
 * Sends a work-upload query and a work upload through the shared HttpUtils singleton and passes
 * each outcome to the view given at construction. The query parses the response content into an
 * UploadWorksResBean before handing it over, while the upload reports success without reading the
 * payload. Transport failures from both requests, and parse failures of the query, all reach the
 * view's onHttpFailed, so that callback alone cannot tell them apart.
 */
package com.selvirel.lrdj.presenter.join_activity.newyear.teacher;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.activity.newyear.UploadWorksResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.view.join_activity.newyear.teacher.uploadworks.UpLoadWorksViewImpl;
import com.loopj.android.http.RequestParams;

public class UpLoadWorksPresenter implements UpLoadWorksPresenterImpl {

    private Context mContext;

    private UpLoadWorksViewImpl upLoadWorksViewImpl = null;

    /**
     * Both arguments are kept for the presenter's lifetime, and the view must not be null because
     * every callback uses it without a check.
     */
    public UpLoadWorksPresenter(Context context, UpLoadWorksViewImpl upLoadWorksViewImpl) {
        this.mContext = context;
        this.upLoadWorksViewImpl = upLoadWorksViewImpl;
    }

    /**
     * 获取上传作品的接口数据
     *
     * @param requestParams
     */
    @Override
    public void getUploadWorksData(RequestParams requestParams) {
        // The context and a fixed service code go with the caller's params, and the callbacks
        // below turn the response into calls on the view.
        HttpUtils.getInstance().requestDataParams(this.mContext, "DJ260ACTUGC1Q", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                try {
                    // If the cast or the parse throws, the exception is printed and the view
                    // gets the failure callback.
                    ContentResBean result = (ContentResBean) object;
                    UploadWorksResBean uploadWorksResBean = JSON.parseObject(result.getContent(), UploadWorksResBean.class);
                    upLoadWorksViewImpl.getUploadWorksSuccess(uploadWorksResBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception thrown inside the view's own success handler is also caught
                    // here and reaches the view as this parse-error message.
                    upLoadWorksViewImpl.onHttpFailed("数据解析异常");
                }

            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                upLoadWorksViewImpl.getUploadWorksFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                upLoadWorksViewImpl.onHttpFailed(msg);
            }
        });
    }

    /**
     * 上传作品
     *
     * @param requestParams
     */
    @Override
    public void uploadWorksData(RequestParams requestParams) {
        // The success payload is ignored, so the view learns only that the upload went through and
        // gets no server data.
        HttpUtils.getInstance().requestDataParams(this.mContext, "DJ260ACTUGC2U", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                upLoadWorksViewImpl.onUploadWorksSuccess();
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                upLoadWorksViewImpl.onUploadWorksFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                upLoadWorksViewImpl.onHttpFailed(msg);
            }
        });
    }
}
