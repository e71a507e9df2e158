/*
 * Runs the version check for the start page. The constructor creates a CheckVersionModel from the
 * context, and checkVersion passes it a callback that forwards each outcome to the
 * StartPageViewImpl. Success results are cast to CheckversionResBean, business failures keep the
 * server code and message, and transport failures go to onHttpFailed with the message only.
 */
package com.selvirel.lrdj.presenter.checkversion;

import android.content.Context;

import com.selvirel.lrdj.base.StartPageViewImpl;
import com.selvirel.lrdj.beans.checkversion.CheckversionResBean;
import com.selvirel.lrdj.model.checkversion.CheckVersionModel;
import com.selvirel.lrdj.model.checkversion.CheckVersionModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;

public class CheckVersionPresenter extends BasePresenter implements CheckVersionPresenterImpI {


    private Context context;
    private StartPageViewImpl startPageView;

    private CheckVersionModelImpI checkVersionModelImpI;

    public CheckVersionPresenter(Context context, StartPageViewImpl startPageViewImpl) {
        this.context = context;
        this.startPageView = startPageViewImpl;
        checkVersionModelImpI  = new CheckVersionModel(context);
    }

    @Override
    public void checkVersion() {
        checkVersionModelImpI.CheckVersionModel(new PresenterImpl() {
            @Override
            public void onSuccess(Object result) {
                // The cast is unguarded, so a result of another type throws inside the callback.
                CheckversionResBean checkversionResBean = (CheckversionResBean) result;
                startPageView.onCheckVersionSuccess(checkversionResBean);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                startPageView.onCheckVersionFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String err_msg) {
                // This uses the view's general onHttpFailed, not a version-specific callback.
                startPageView.onHttpFailed(err_msg);
            }
        });
    }
}
