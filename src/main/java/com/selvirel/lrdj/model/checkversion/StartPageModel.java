/*
 * Requests start page data and can also run the automatic login, each through the shared HttpUtils
 * instance with its own service code. Both calls cast the success object to ContentResBean and
 * parse its content with fastjson into a bean, StartPageRosBean or LoginResBean. The bean then
 * goes to the presenter, while transport and business failures pass through unchanged. The stored
 * context is used for every request and for reading the app version.
 */
package com.selvirel.lrdj.model.checkversion;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.beans.startpage.StartPageRosBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class StartPageModel extends BaseModle implements StartPageModelImpl{
    /**
     * Kept from construction and passed to every HttpUtils request and to AppConfig.getcVersion.
     */
    private Context context;
    public StartPageModel(Context context) {
        super();
        this.context = context;
    }
    @Override
    public void startPageModel(final PresenterImpl loginModel){
        RequestParams requestParams = new RequestParams();
        // Both the platform and the current app version are sent; the version is read from the
        // context through AppConfig.
        requestParams.add("platform", AppConfig.sysType);
        requestParams.add("version", AppConfig.getcVersion(context));
        HttpUtils.getInstance().requestDataParams(context, "DJ100010010", requestParams, new HttpModleImpI() {

            @Override
            public void onBusinessSuccess(Object obj) {
                // On success the ContentResBean content holds the JSON for StartPageRosBean.
                ContentResBean contentResBean = (ContentResBean) obj;
                StartPageRosBean startPageRosBean = JSON.parseObject(contentResBean.getContent(), StartPageRosBean.class);
                loginModel.onSuccess(startPageRosBean);
            }

            @Override
            public void onHttpFailure(String msg) {
                loginModel.onHttpFailure(msg);

            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                loginModel.onBusinessFailed(retCode, retMsg);

            }
        });
    }

    /**
     * Sends the same service code with an empty parameter set, and parses into LoginResBean the
     * same way, as AutoLoginModel.autoLogin.
     */
    @Override
    public void autoLogin(final PresenterImpl presenter) {

        RequestParams requestParams = new RequestParams();
        HttpUtils.getInstance().requestDataParams(context,
                "DJ100020010", requestParams, new HttpModleImpI() {

                    @Override
                    public void onBusinessSuccess(Object obj) {
                        ContentResBean contentResBean = (ContentResBean) obj;
                        LoginResBean loginResBean = JSON.parseObject(
                                contentResBean.getContent(), LoginResBean.class);
                        presenter.onSuccess(loginResBean);
                    }

                    @Override
                    public void onHttpFailure(String msg) {
                        presenter.onHttpFailure(msg);

                    }

                    @Override
                    public void onBusinessFailed(String retCode, String retMsg) {
                        presenter.onBusinessFailed(retCode, retMsg);

                    }
                });
    }
}
