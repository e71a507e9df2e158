/*
 * Uploads a list of file paths to the server under service code "DJ100010091" and reports the
 * result to a presenter. On business success, the content string of the reply is parsed with
 * fastjson into an UploadResBean before onSuccess is called. Business failures (code and message)
 * and HTTP failures (message) are passed through unchanged.
 */
package com.selvirel.lrdj.model.publicfunction.upload;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.upload.UploadResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpLoadModle extends BaseModle implements UpLoadModleImpl {

    private Context context;

    public UpLoadModle(Context context) {
        this.context = context;
    }

    @Override
    public void upLoad(List<String> path, final PresenterImpl impl) {

        // The extra-parameter map is always empty here, so only the service code and the paths go
        // into the request.
        Map<String, String> map = new HashMap<>();

        HttpUtils.getInstance().doUpLoad(context, "DJ100010091", map, path, new HttpModleImpI() {


            @Override
            public void onBusinessSuccess(Object object) {

                // The cast expects HttpUtils to deliver a ContentResBean on success; the typed
                // result is built from its content field.
                ContentResBean contentResBean = (ContentResBean) object;
                UploadResBean up = JSON.parseObject(contentResBean.getContent(), UploadResBean.class);

                impl.onSuccess(up);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                impl.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String message) {
                impl.onHttpFailure(message);
            }


        });
    }
}
