/*
 * Sends the video unlock request and converts a successful response into a VideoUnlockResBean for
 * the presenter. Business and network failures are relayed to the presenter unchanged.
 */
package com.selvirel.lrdj.model.videounlock;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ResponseBean;
import com.selvirel.lrdj.beans.videounlock.VideoUnlockResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

/**
 * 解锁视频modle
 */

public class VideoUnlockModel extends BaseModle implements VideoUnlockModelImpI {
    private Context context;

    public VideoUnlockModel(Context context) {
        this.context = context;
    }

    @Override
    public void requestVideoLock(RequestParams params, final PresenterImpl presenter) {

        HttpUtils.getInstance().requestDataParams(context, "", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {
                // Unlike the content-based cover model, this success object is a ResponseBean
                // whose body field carries the JSON that fastjson parses into the unlock bean; any
                // other object type fails the cast with a ClassCastException.
                ResponseBean body = (ResponseBean) object;
                VideoUnlockResBean videoUnlockResBean = JSON.parseObject(body.getBody(),VideoUnlockResBean.class);
                presenter.onSuccess(videoUnlockResBean);
            }

            @Override
            public void onBusinessFailed(String code, String msg) {
                presenter.onBusinessFailed(code, msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                presenter.onHttpFailure(msg);
            }
        });
    }
}
