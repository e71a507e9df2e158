/*
 * Hosts a WebView showing a class-activity page whose URL is built from the entry registered under
 * code "DJ100020140", with a class id and the session id appended. A title-bar button opens the
 * release screen, and when appType is not "001" the title becomes a dropdown of classes that
 * reloads the page for the chosen class. The class list is taken from the application cache or,
 * when none is cached, fetched through the presenter and cached on success. onCreate must find the
 * WebView before settingWebView configures it and loads the first page with an empty class id.
 */
package com.selvirel.lrdj.view.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.classlist.ClassListItemBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.publicfunction.classlist.ClassListPresenter;
import com.selvirel.lrdj.presenter.publicfunction.classlist.ClasslistPersenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.publicfunction.classlist.ClassListViewImpl;
import com.selvirel.lrdj.view.publicfunction.classlist.ClassPopupWindow;
import com.selvirel.lrdj.view.publicfunction.classlist.OnClassSelectedListener;
import com.selvirel.lrdj.view.releasedynamical.ReleaseDynamicalActivity;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

/**
 * 班级动态网页
 */
public class WebViewActivity extends UIDetailActivity implements ClassListViewImpl{

    private WebView dt_web = null; // 班级动态网页
    /**
     * Drives both setSupportZoom and the built-in zoom controls.
     */
    private boolean isSupportZoom = false; // 是否设置支持缩放的页面
    private Context context;
    private ClasslistPersenterImpl classlistPersenter;
    /**
     * Stays null until it is read from the cache or delivered by onClassListSuccess; the title
     * click checks for null and empty.
     */
    private List<ClassListItemBean> classList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setContentViewItem(R.layout.web_view);
        MyApplication.getInstance().addActivity(this);
        context = this;
        classlistPersenter = new ClassListPresenter(this,this);

        // Reusing the cached list avoids a request; otherwise the dropdown stays unavailable until
        // the presenter reports success.
        if(((MyApplication) getApplication()).getClassList() != null){
            classList = ((MyApplication) getApplication()).getClassList();
        }else{
            classlistPersenter.getClassList();
        }

        // 初始化webview
        initWebView();
        showPage();
        // settingWebView dereferences dt_web, so initWebView must run before it.
        settingWebView();
        setRightImgBtn(R.drawable.release_dynamical_drawable,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageUtils.getInstance().startActivity(WebViewActivity.this, ReleaseDynamicalActivity.class);
            }
        });
        setPageName("班级动态", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!AppConfig.appType.equals("001") && classList != null && classList.size() > 0) {
                    int[] location = new int[2];
                    location[0] = 0;
                    location[1] = 0;
                    // The popup's top offset is 80 plus the title's y position, so a title at y
                    // 120 places it at 200.
                    getTitleLocation(location);
                    ClassPopupWindow classPopupWindow = new ClassPopupWindow(WebViewActivity.this, "班级动态", classList, new OnClassSelectedListener() {
                        @Override
                        public void onSelected(String name, String id) {
                            // Choosing a class renames the title and loads that class's page,
                            // which also shows the progress dialog again.
                            setPageName(name);
                            dt_web.loadUrl(getLoadUrl(id));
                        }
                    });
                    classPopupWindow.showAtLocation(new View(WebViewActivity.this), Gravity.TOP, 0, 80+location[1]);
                }

            }
        });
        // Outside appType "001", the title gets a down arrow inset 5 pixels from the left and
        // starts as "幼儿年级" instead of "班级动态".
        if(!AppConfig.appType.equals("001")){
            Drawable drawable = getResources().getDrawable(R.drawable.arrow_bellow);
            drawable.setBounds(5, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleName.setCompoundDrawables(null, null, drawable, null);
            setPageName("幼儿年级");
        }

    }

    /**
     * Shows the progress dialog as a side effect; onProgressChanged dismisses it at 100. For class
     * "12" the result is base + "?classId=12&djsessionid=" + session, and the logged URL leaves
     * out the session part.
     */
    private String getLoadUrl(String classnum){
        ModuleInterface.getInstance().showProgressDialog(context, null);
        String appUrl = (String) Urls.getUrlByCode().get("DJ100020140")+"?classId="+classnum;
        MyLog.writeSystemLog("班级动态:"+appUrl);
        return appUrl+"&djsessionid="+ AppConfig.djsessionid;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current page whenever the activity returns to the foreground, including
        // right after onCreate.
        if (dt_web != null) {
            dt_web.reload();
        }
    }
    /**
     * 功    能：设置webview属性
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void settingWebView() {
        // 滚动条覆盖在内容外侧
        dt_web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // 设置编码为utf8
        if (!dt_web.getSettings().getDefaultTextEncodingName()
                .equals("AUTOSELECT")) {
            dt_web.getSettings().setDefaultTextEncodingName("UTF-8");
        }
        // 设置是否支持缩放
        dt_web.getSettings().setJavaScriptEnabled(true);
        dt_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        dt_web.getSettings().setSupportZoom(isSupportZoom);
        dt_web.getSettings().setBuiltInZoomControls(isSupportZoom);
        dt_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        dt_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 开启文件访问、缓存与数据库
        dt_web.getSettings().setAllowFileAccess(true);
        dt_web.getSettings().setAppCacheEnabled(true);
        dt_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        dt_web.getSettings().setDatabaseEnabled(true);
        // The geolocation database lives in the app-private "database" directory.
        String cacheDirPath = getDir("database", Context.MODE_PRIVATE).getPath();
        dt_web.getSettings().setGeolocationDatabasePath(cacheDirPath);
        // This later call replaces the CLOSE zoom density set above, so MEDIUM is the one that
        // applies.
        dt_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        dt_web.loadUrl(getLoadUrl(""));
        dt_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    ModuleInterface.getInstance().dismissProgressDialog();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Location is granted only to the app's own origin, and the false flag keeps the
                // choice from being remembered.
                callback.invoke(origin, isAppOrigin(origin), false);
            }
        });
    }

    private boolean isAppOrigin(String origin) {
        Object base = Urls.getUrlByCode().get("DJ100020140");
        if (origin == null || base == null) {
            return false;
        }
        Uri o = Uri.parse(origin);
        Uri b = Uri.parse(base.toString());
        return o.getHost() != null && o.getHost().equalsIgnoreCase(b.getHost())
                && o.getScheme() != null && o.getScheme().equalsIgnoreCase(b.getScheme())
                && o.getPort() == b.getPort();
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        dt_web = (WebView) findViewById(R.id.webView);
    }


    @Override
    public void onClassListSuccess(List<ClassListItemBean> classList) {
        this.classList = classList;
        ((MyApplication) getApplication()).setClassList(classList);
    }

    /**
     * On failure classList stays null, so tapping the title shows no popup.
     */
    @Override
    public void onClassListFailed(String code, String msg) {

    }
}
