/*
 * Splash screen. It installs uncaught-exception reporting, reads screen metrics and asks its
 * presenter for the start image. If a session id is stored, it hands off to the presenter's
 * autoLogin. Otherwise, after three seconds it opens LoginActivity when the previous and current
 * versions match, or GuideActivity with Islogin=false, and then finishes.
 */
package com.selvirel.lrdj.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.selvirel.lrdj.beans.checkversion.CheckversionResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.checkversion.StartPagePresenter;
import com.selvirel.lrdj.presenter.checkversion.StartPagePresenterImpI;
import com.selvirel.lrdj.view.login.LoginActivity;
import com.selvirel.lrdj08.teacher.R;

/**
 * 程序启动界面
 */
public class StartPageActivity extends BaseActivity implements
        StartPageViewImpl {

    private ImageView app_startPage_img;

    private Context mContext;

    private StartPagePresenterImpI startPagePresenterImpI = null;


    /** 程序入口 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // 上一次的版本由引导页记下，这里和后面的比较读到的是上次运行的版本

        UmengAnalyticsTools.setTingUncaughtExceptionsb();
        startPagePresenterImpI = new StartPagePresenter(this, this);
        // Filling the metrics here means the phoneWidth check in BaseActivity.onResume skips a
        // second read.
        intAppParams();
        // Must follow the presenter's construction, because initPageData calls into it.
        initPageData();
        setContentView(R.layout.app_startpage);
        app_startPage_img = (ImageView) findViewById(R.id.app_startPage_img);
        Handler handler = new Handler();

        AppConfig.getUserInfo(this);
        // A non-empty djsessionid selects auto-login. In that branch no timer is posted, and
        // navigation is left to the presenter.
        if (AppConfig.djsessionid != null && !AppConfig.djsessionid.equals("")) {
            MyLog.writeSystemLog("自动登录...");
            startPagePresenterImpI.autoLogin();
        } else {
            MyLog.writeSystemLog("不进行自动登录...");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //版本未变则进入登录页，否则进入引导页
                    if(AppConfig.getPrevious_CVersion(mContext).equals(AppConfig.getcVersion(mContext))){

                        PageUtils.getInstance().startActivity(mContext, LoginActivity.class);
                    }else{
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("Islogin",false);
                        PageUtils.getInstance().startActivity(mContext, GuideActivity.class, bundle);
                    }
                    // finish() removes the splash, so going back from the next screen does not
                    // return here.
                    finish();
                }
            }, 3000L);
        }
    }

    private void initPageData() {
        // Resets the stored send state to an empty string on every launch.
        AppConfig.setSendState(mContext, "");
        // 启动图
        startPagePresenterImpI.startPageData();
    }

    @Override
    public void onStartImgSuccess(Object result) {
        // The presenter must pass a String URL; any other type throws ClassCastException here.
        String url = (String) result;
        ImageUtil.Display(app_startPage_img, url,
                com.selvirel.lrdj.common.R.drawable.huiben_play_jiazaitubiao,
                com.selvirel.lrdj.common.R.drawable.huiben_play_jiazaitubiao, false, null);
    }

    @Override
    public void onStartImgFailed(String code, String msg) {
    }

    @Override
    public void onHttpFailed(Object error) {
    }
    @Override
    public void onCheckVersionSuccess(Object result) {
        CheckversionResBean checkversionResBean=(CheckversionResBean)result;
        checkversionResBean.getVersion();

    }
    @Override
    public void onCheckVersionFailed(String code, String msg) {

    }
}
