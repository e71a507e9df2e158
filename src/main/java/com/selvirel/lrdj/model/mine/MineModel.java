/*
 * Uploads image files with form fields through HttpUtils.doUpLoad and reports the outcome to a
 * PresenterImpl. A business success is read as a ContentResBean, whose content string fastjson
 * turns into a MineUpLoadResBean. Business and HTTP failures are forwarded with their original
 * codes and messages.
 */
package com.selvirel.lrdj.model.mine;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.mine.MineUpLoadResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;

import java.util.List;
import java.util.Map;

public class MineModel extends BaseModle implements MineModelImpl {
    private Context context = null;

    public MineModel(Context context) {
        this.context = context;
    }

    @Override
    public void upLoadImg(Map<String, String> params, List<String> filePaths, final PresenterImpl presenter) {
        HttpUtils.getInstance().doUpLoad(context, "DJ100020150", params, filePaths, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                ContentResBean contentResBean = (ContentResBean) result;
                MineUpLoadResBean mineUpLoadResBean = JSON.parseObject(contentResBean.getContent(), MineUpLoadResBean.class);
                presenter.onSuccess(mineUpLoadResBean);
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
