/*
 * Drives the launch screen: startPageData asks the StartPageModel for the splash image and hands
 * its URL to the view, and autoLogin decides which activity comes next. After an auto-login
 * attempt the choice rests on two things: whether login succeeded, and whether the stored previous
 * version string equals the current one. In every auto-login branch the start activity finishes
 * itself. Success also saves the returned user into AppConfig before navigating.
 */
package com.selvirel.lrdj.presenter.checkversion;

import android.app.Activity;
import android.os.Bundle;

import com.selvirel.lrdj.base.GuideActivity;
import com.selvirel.lrdj.base.StartPageViewImpl;
import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.beans.startpage.StartPageRosBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.model.checkversion.StartPageModel;
import com.selvirel.lrdj.model.checkversion.StartPageModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.login.LoginActivity;
import com.selvirel.lrdj.view.tabs.AppTab;

public class StartPagePresenter extends BasePresenter implements StartPagePresenterImpI {

    /**
     * Held as an Activity rather than a plain Context because the login callbacks call finish() on
     * it after navigating.
     */
    private Activity context = null;
    private StartPageModelImpl startPageModel;
    private StartPageViewImpl startPageViewImpl;

    public StartPagePresenter(Activity context, StartPageViewImpl startPageViewImpl) {
        this.context = context;
        startPageModel = new StartPageModel(context);
        this.startPageViewImpl = startPageViewImpl;
    }

    /**
     * 图片加载
     */
    @Override
    public void startPageData() {
        startPageModel.startPageModel(new PresenterImpl() {
            @Override
            public void onSuccess(Object result) {
                // Only the image URL reaches the view; a result of another type would throw on
                // this cast.
                StartPageRosBean startPageRosBean = (StartPageRosBean) result;
                startPageViewImpl.onStartImgSuccess(startPageRosBean.getImgUrl());
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
            }

            @Override
            public void onHttpFailure(String err_msg) {
            }
        });
    }

    /**
     * 自动登陆
     */
    @Override
    public void autoLogin() {
        startPageModel.autoLogin(new PresenterImpl() {
            @Override
            public void onSuccess(Object result) {
                MyLog.writeSystemLog("自动登录成功...");
                LoginResBean loginResBean = (LoginResBean) result;
                /***设置用户信息***/
                AppConfig.setUserInfo(context, loginResBean);
                MyLog.log(loginResBean.getUserNick());
                // Equal version strings send the user straight to AppTab. Differing ones route
                // through GuideActivity with Islogin set to true.
                if (AppConfig.getPrevious_CVersion(context).equals(AppConfig.getcVersion(context))) {
                    PageUtils.getInstance().startActivity(context, AppTab.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("Islogin", true);
                    PageUtils.getInstance().startActivity(context, GuideActivity.class, bundle);
                }
                // Finishing the start activity after launching the next one removes it from the
                // back stack, so Back does not return to the splash.
                context.finish();
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                MyLog.writeSystemLog("自动登录失败...");
                // This uses the same version test as on success, but a failed login leads to
                // LoginActivity, or to GuideActivity with Islogin false when the versions differ.
                if (AppConfig.getPrevious_CVersion(context).equals(AppConfig.getcVersion(context))) {
                    PageUtils.getInstance().startActivity(context, LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("Islogin", false);
                    PageUtils.getInstance().startActivity(context, GuideActivity.class, bundle);
                }
                context.finish();
            }

            @Override
            public void onHttpFailure(String err_msg) {
                // A transport failure is handled exactly like a business failure: the same log
                // line, the same routing and the same finish.
                MyLog.writeSystemLog("自动登录失败...");
                if (AppConfig.getPrevious_CVersion(context).equals(AppConfig.getcVersion(context))) {
                    PageUtils.getInstance().startActivity(context, LoginActivity.class);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("Islogin", false);
                    PageUtils.getInstance().startActivity(context, GuideActivity.class, bundle);
                }
                context.finish();
            }
        });
    }
}
