/*
 * Base for the app's activities. On create and on resume it loads the user type whenever
 * AppConfig.appType is null or empty. On create it registers itself in the MyApplication activity
 * list so exit can close it. Analytics calls are paired across resume and pause, and AppConfig
 * screen metrics are filled once.
 */
package com.selvirel.lrdj.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.lib.tools.MySharedPreferences;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppConfig.appType == null || AppConfig.appType.equals("")) {
            AppConfig.getUserType(this);
        }

        MyApplication.getInstance().addActivity(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //在这个Activity统计
        UmengAnalyticsTools.umengMobclickAgentonResume(this);

        if (AppConfig.appType == null || AppConfig.appType.equals("")) {
            AppConfig.getUserType(this);
        }

        // A phoneWidth of 0 marks the metrics as not yet read, so the display is queried on resume
        // only until some activity has filled them.
        if (AppConfig.phoneWidth == 0) {
            intAppParams();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengAnalyticsTools.umengMobclickAgentonPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取屏幕分辨率等参数
     */
    public void intAppParams() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppConfig.phoneWidth = dm.widthPixels;
        AppConfig.phoneHeight = dm.heightPixels;
        AppConfig.density = dm.density;
        AppConfig.densityDpi = dm.densityDpi;
        // Density is also persisted under "screen_density", and commit() writes it synchronously.
        MySharedPreferences.getInformationInstance(this).edit().putFloat("screen_density",dm.density).commit();

    }
}
