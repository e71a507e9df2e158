/*
 * Wraps three album requests made through HttpUtils: fetching the album, deleting pictures and
 * uploading files. Each builds an anonymous HttpModleImpI that forwards business failures and HTTP
 * failures to the supplied PresenterImpl unchanged. Only the fetch parses its content, into a
 * MyAlbumResBean, and it also copies the total count from the outer ContentResBean. Delete and
 * upload pass their raw result on. All three use the context stored by the constructor.
 */
package com.selvirel.lrdj.model.myalbum;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.myalbum.MyAlbumResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAlbumModle extends BaseModle implements MyAlbumModleImpl {
    private Context context = null;

    public MyAlbumModle(Context context) {
        this.context = context;
    }

    @Override
    public void getMyAlbum(RequestParams params, final PresenterImpl impl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100060020", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                ContentResBean contentResBean = (ContentResBean) result;

                // The total count is taken from the outer ContentResBean and set on the parsed
                // bean, so the presenter receives the album content and the total in one object.
                MyAlbumResBean myAlbumResBean = JSON.parseObject(contentResBean.getContent(), MyAlbumResBean.class);
                myAlbumResBean.setTotleCount(contentResBean.getTotleCount());
                impl.onSuccess(myAlbumResBean);
            }

            @Override
            public void onBusinessFailed(String errorCode, String retMsg) {
                impl.onBusinessFailed(errorCode, retMsg);
            }

            @Override
            public void onHttpFailure(String error) {
                impl.onHttpFailure(error);
            }
        });
    }

    @Override
    public void deletePic(RequestParams params, final PresenterImpl impl) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100060040", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {

                // A delete success carries no parsed payload; the raw result is forwarded as is.
                impl.onSuccess(result);
            }

            @Override
            public void onBusinessFailed(String errorCode, String retMsg) {
                impl.onBusinessFailed(errorCode, retMsg);
            }

            @Override
            public void onHttpFailure(String error) {
                impl.onHttpFailure(error);
            }
        });
    }

    @Override
    public void upLoad(List<String> filePaths, final PresenterImpl presenter) {
        // Builds the form fields here, with only userIds, read from AppConfig.userId when upLoad
        // is called. Whatever value that field holds at that moment is what gets sent with the
        // files.
        Map<String, String> params = new HashMap<>();
        params.put("userIds", AppConfig.userId);
        HttpUtils.getInstance().doUpLoad(context, "DJ100060050", params, filePaths, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                presenter.onSuccess(result);
            }

            @Override
            public void onBusinessFailed(String errorCode, String retMsg) {
                presenter.onBusinessFailed(errorCode, retMsg);
            }

            @Override
            public void onHttpFailure(String error) {
                presenter.onHttpFailure(error);
            }
        });
    }
}
