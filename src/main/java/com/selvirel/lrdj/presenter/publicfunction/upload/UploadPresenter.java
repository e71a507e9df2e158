/*
 * Passes upload requests from a view to the network layer and turns each asynchronous result into
 * a call on UploadViewImpl. upload goes through the UpLoadModle built in the constructor and hands
 * the view the typed result, while uploadImage calls HttpUtils directly and reports success with
 * no payload. In both paths a business failure reaches onUploadFailed with the server's code and
 * message, and a transport failure reaches it with an empty code. The context given to the
 * constructor is stored and reused for the model and for every direct upload.
 */
package com.selvirel.lrdj.presenter.publicfunction.upload;

import android.content.Context;

import com.selvirel.lrdj.beans.upload.UploadResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.model.publicfunction.upload.UpLoadModle;
import com.selvirel.lrdj.model.publicfunction.upload.UpLoadModleImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.publicfunction.upload.UploadViewImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadPresenter extends BasePresenter implements
        UploadPresenterImpl {

    private Context context;
    private UploadViewImpl uploadView;
    private UpLoadModleImpl upLoadModle;

    public UploadPresenter(Context context, UploadViewImpl uploadView) {
        this.context = context;
        this.uploadView = uploadView;
        // The model is created once per presenter, so every later upload call shares it and the
        // same context.
        upLoadModle = new UpLoadModle(this.context);
    }

    @Override
    public void upload(List<String> paths) {
        upLoadModle.upLoad(paths, new PresenterImpl() {

            @Override
            public void onSuccess(Object obj) {
                // The model is expected to deliver an UploadResBean here; any other type would
                // throw ClassCastException inside this callback.
                UploadResBean uploadResBean = (UploadResBean) obj;
                uploadView.onUploadSuccess(uploadResBean);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                uploadView.onUploadFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                // An empty retCode lets the view tell a transport failure from a business failure,
                // which always carries the server's code.
                uploadView.onUploadFailed("", msg);
            }
        });
    }

    @Override
    public void uploadImage(String methodName, List<String> paths, Map<String,String> params) {
        // A null map is replaced with an empty one, so doUpLoad always receives a non-null
        // parameter map.
        if(params==null){
            params = new HashMap<String,String>();
        }
        HttpUtils.getInstance().doUpLoad(context,methodName,params,paths, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object obj) {
                // The success payload is dropped; only the no-argument success callback fires.
                uploadView.onUploadSuccess();
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                uploadView.onUploadFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                uploadView.onUploadFailed("", msg);
            }
        });


    }
}
