/*
 * Shows a web page described by the BannerImageItem passed in the "bean_obj" extra, in a WebView
 * whose address is built from the item's business URL, its type code and the session values in
 * AppConfig. The page and the activity talk both ways. The page calls enteryMobile through the
 * "sdkInterface" bridge, which sets isCS and posts to MyHandler so the title's right button is
 * shown or hidden on the UI thread. Back presses either walk the WebView history or hand control
 * to a script function in the page. Some type codes also add a share button, which shares either a
 * school link or the page being viewed.
 */
package com.selvirel.lrdj.view.introduction.Kindergarten;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.notice.NoticeActivity;
import com.selvirel.lrdj08.sharesdk.util.ShareSdkUtil;
import com.selvirel.lrdj08.teacher.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class KindergartenWebView extends UIDetailActivity {
    /**
     * 发送通知码
     */
    public static final int ON_SEND_NOTICE = 101;
    private WebView dt_web = null;
    private boolean isSupportZoom = false;
    /**
     * True means back presses walk the WebView history. It becomes false once the page sends a
     * non-empty request to enteryMobile, and returns to true on an empty request or a load error.
     */
    private boolean isCS = true;
    /**
     * The link that shareManager shares. It is set in getLoadUrl only for type YSTZ1001010 and is
     * replaced on every intercepted http(s) link, so the share always points at the page being
     * viewed.
     */
    private String url = null;
    private Context context;
    private BannerImageItem bannerImageItem;
    private MyHandler myHandler;
    /**
     * Goes up for each link loaded in shouldOverrideUrlLoading and down for each history step in
     * goBack; it is only written to the log.
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 解决输入法顶掉按钮的bug
        getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentViewItem(R.layout.web_view, com.selvirel.lrdj.common.R.color.webbg);
        MyApplication.getInstance().addActivity(this);
        context = this;
        // 获取传递过来的参数
        bannerImageItem = (BannerImageItem) this.getIntent().getExtras()
                .get("bean_obj");
        // Every later step reads bannerImageItem, so the launching Intent must carry extras
        // holding a BannerImageItem under "bean_obj"; if the extras are null, the read just above
        // throws.
        setPageName(bannerImageItem.getTitle());
        // Built on the UI thread, so its messages run there; bridge calls from the page arrive on
        // another thread and reach the views only through this handler.
        myHandler = new MyHandler(this);
        // 获取控件
        initWebView();
        showPage();
        // Must run after initWebView, because it uses the dt_web found there; it also starts the
        // first page load.
        settingWebView();
        // The add button appears only on the "园所通知" page for appType "100" or "010"; handleMessage
        // later toggles it only for "100".
        if (bannerImageItem.getTitle().equals("园所通知")) {
            if (AppConfig.appType.equals("100")
                    || AppConfig.appType.equals("010")) {
                setRightImgBtn(R.drawable.release_dynamical_drawable,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {// 新加通知单
                                // When NoticeActivity returns with ON_SEND_NOTICE as its result
                                // code, onActivityResult reloads the page so the new notice shows.
                                PageUtils.getInstance().startActivityForResult(
                                        KindergartenWebView.this,
                                        NoticeActivity.class, ON_SEND_NOTICE);
                            }
                        });
            }
        }

        if ("YSTZ1001013".equals(bannerImageItem.getBusinessType())) {
            titleShareBtn.setText("分享");
            titleShareBtn.setVisibility(View.VISIBLE);
            titleShareBtn.setBackgroundResource(0);
            titleShareBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    MyLog.log("分享++++++++++++++++++++");
                    String content_text = "快来支持" + AppConfig.schoolName
                            + "吧！为我转发、给我投票，么么哒~";
                    // This share link comes from the Urls code map, not from the page being
                    // viewed: with schoolId 12 it is the mapped URL for YSTZ1001013 followed by
                    // "?schoolId=12".
                    String content_url = Urls.getUrlByCode().get("YSTZ1001013")
                            + "?schoolId=" + AppConfig.schoolId;
                    MyLog.log("分享地址：" + content_url);
                    ShareSdkUtil.getInstance().shareWeixin(context,
                            content_text, content_url,
                            "http://files.example/ftp/APP_PIC/share_logo.jpg");

                }
            });
        } else if ("YSTZ1001010".equals(bannerImageItem.getBusinessType())) {
            shareManager();
        }

    }

    // 刷新园所通知回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancelled one, leaves the page as it is.
        if (requestCode == ON_SEND_NOTICE && resultCode == ON_SEND_NOTICE) {
            dt_web.reload();
        }
    }

    /**
     * Builds the first address from the item. For example, business URL "u", type YSTZ1001010,
     * schoolId 7 and session "s" give "u/7?djsessionid=s"; type YSTZ1001013 with the same values
     * gives "u?djsessionid=s&schoolId=7&from=app".
     */
    private String getLoadUrl() {
        String url = bannerImageItem.getBusinessURL();

        if ("YSTZ1001010".equals(bannerImageItem.getBusinessType())) {
            url = url + "/" + AppConfig.schoolId;
            // This is stored before the session id is added, so the shared link never carries
            // djsessionid.
            this.url = url;
        }
        // The session id is always the first query parameter, which is why every later addition
        // starts with "&".
        url = url + "?djsessionid=" + AppConfig.djsessionid;

        // 区分幼儿
        if ("YSTZ1001007".equals(bannerImageItem.getBusinessType())) {
            String filepath = this.getIntent().getExtras().getString("filepath");
            // The filepath extra is put into the query as is, with no encoding; if it is absent,
            // string concatenation adds the text "null".
            url = url + "&" + filepath;
        }
        if ("YSTZ1001013".equals(bannerImageItem.getBusinessType())) {
            url = url + "&schoolId=" + AppConfig.schoolId + "&from=app";
        }
        MyLog.log(bannerImageItem.getTitle() + ":" + url);
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void settingWebView() {
        dt_web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The default encoding is replaced with UTF-8 only when it is not already "AUTOSELECT".
        if (!dt_web.getSettings().getDefaultTextEncodingName()
                .equals("AUTOSELECT")) {
            dt_web.getSettings().setDefaultTextEncodingName("UTF-8");
        }

        // 支持js
        dt_web.getSettings().setJavaScriptEnabled(true);
        dt_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置可以支持缩放
        dt_web.getSettings().setSupportZoom(isSupportZoom);
        // 设置出现缩放工具
        dt_web.getSettings().setBuiltInZoomControls(isSupportZoom);
        // 缩放至屏幕的大小
        dt_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        dt_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否允许访问文件数据
        dt_web.getSettings().setAllowFileAccess(true);
        // 应用可以有缓存
        dt_web.getSettings().setAppCacheEnabled(true);
        dt_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // 开启DatabaseStorage(数据库存储)API权限
        dt_web.getSettings().setDatabaseEnabled(true);
        // 开启保存数据的路径
        String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();
        dt_web.getSettings().setGeolocationDatabasePath(dir);
        // 启用地理定位
        dt_web.getSettings().setGeolocationEnabled(true);
        dt_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        // The bridge is registered before the first loadUrl, so the page can call enteryMobile
        // from its first load onward.
        dt_web.addJavascriptInterface(new JSInterface(), "sdkInterface");

        dt_web.loadUrl(getLoadUrl());

        dt_web.setWebViewClient(new WebViewClient() {

            // Returning true for every address means the WebView never navigates by itself.
            // Addresses that contain an http or https scheme anywhere, in lower or upper case, are
            // loaded again here and counted; all other schemes are simply dropped.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // http/https 链接由本 WebView 自行加载，始终返回 true
                try {
                    if (url.contains("http://") || url.contains("HTTP://")
                            || url.contains("https://")
                            || url.contains("HTTPS://")) {
                        num++;
                        dt_web.loadUrl(url);
                        MyLog.log("+++++++++++shouldOverrideUrlLoading++++++++++++++"
                                + num);
                        // Records the page now shown, so the share button from shareManager sends
                        // this address.
                        KindergartenWebView.this.url = url;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                    String description, String failingUrl) {
                MyLog.log("---------onReceivedError---------" + num);
                // After a load error, back presses go back to walking the WebView history, even if
                // the page had taken them over.
                isCS = true;
            }

            // 证书校验失败时取消加载
            @Override
            public void onReceivedSslError(WebView view,
                    SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        dt_web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin,
                    final GeolocationPermissions.Callback callback) {
                // The location prompt goes to SystemService.askLocation together with the origin
                // and the callback that grants or refuses access.
                SystemService.askLocation(KindergartenWebView.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }

    /**
     * 后退界面知道后退到第一个界面，然后销毁掉界面
     */
    private void goBack() {

        // While isCS is true, each press steps back one page. For example, after two intercepted
        // links, two presses step back and a third press reloads the page and closes the activity.
        if (isCS) {
            if (dt_web.canGoBack()) {
                num--;
                dt_web.goBack();
            } else {
                dt_web.reload();
                finish();
            }
        } else {

        	// When the page has taken over back presses, this only calls its
        	// ActiveList.mobileAskMe function. The activity closes later only if the page calls
        	// enteryMobile("0"), and native back handling returns if the page sends an empty
        	// string.
        	dt_web.loadUrl("javascript:ActiveList.mobileAskMe()");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // The title back button and the system back key both go through goBack, so they behave the
        // same.
        case R.id.title_back_btn:
            goBack();
            break;

        default:
            break;
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    private void initWebView() {
        dt_web = (WebView) findViewById(R.id.webView);
        // The cast requires the WebView's parent in R.layout.web_view to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dt_web.getLayoutParams();
        int height = 0;
        // The SmartBar height is subtracted only on Meizu devices; everywhere else it stays 0.
        if (isMeizu()) {
            height = getSmartBarHeight(context);
            MyLog.log("+++++smartBarHeight:" + height);
        }
        // The height is the screen height minus 70dp for the title area, minus the SmartBar. For
        // example, a phoneHeight of 1920 at density 3 gives 1920 − 210 = 1710 px; with a 144 px
        // SmartBar it gives 1566 px.
        height = (int) (AppConfig.phoneHeight - TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 70,
                this.getResources().getDisplayMetrics()))
                - height;
        MyLog.log("dt_web height:" + height);
        layoutParams.height = height;
        dt_web.setLayoutParams(layoutParams);
    }

    /**
     * The WebView calls bridge methods on a background thread, so this class touches views only
     * through myHandler, though it calls finish() directly.
     */
    public class JSInterface {
        @JavascriptInterface
        public void enteryMobile(String request) {
            try {
                MyLog.log("++request++:" + request);
                // A null or empty request gives back handling to the WebView. Otherwise the page
                // keeps back handling and "0" closes the activity, "1" hides the right button and
                // any other value shows it. Any exception is silently ignored.
                if (request == null || "".equals(request)) {
                    isCS = true;
                } else {
                    isCS = false;
                    if (request != null && "0".equals(request)) {
                        finish();
                    } else if (request != null && "1".equals(request)) {
                        myHandler.sendEmptyMessage(0);
                    } else {
                        myHandler.sendEmptyMessage(1);
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * 根据网页回传的状态显示或隐藏右上角按钮
     * 
     * @param msg
     */
    public void handleMessage(Message msg) {

        // Message 0 hides the right button and message 1 shows it, but only on the "园所通知" page
        // with appType "100". For appType "010" the button set up in onCreate never changes.
        switch (msg.what) {
        case 0:
            if (bannerImageItem.getTitle().equals("园所通知")
                    && AppConfig.appType.equals("100")) {
                rightImgBtn.setVisibility(View.GONE);
            }
            break;

        case 1:
            if (bannerImageItem.getTitle().equals("园所通知")
                    && AppConfig.appType.equals("100")) {
                rightImgBtn.setVisibility(View.VISIBLE);
            }
            break;
        }
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep the activity
     * object reachable after it is gone.
     */
    public class MyHandler extends Handler {
        WeakReference<KindergartenWebView> mActivity;

        public MyHandler(KindergartenWebView activity) {
            mActivity = new WeakReference<KindergartenWebView>(activity);
        }

        public void handleMessage(Message msg) {
            KindergartenWebView theActivity = mActivity.get();
            theActivity.handleMessage(msg);
        }
    }

    /**
     * 获取魅族 SmartBar 的高度(像素)，获取失败时返回 0
     */
    public static int getSmartBarHeight(Context context) {
        try {
            // Reads the integer resource id from the field mz_action_button_min_height of the
            // internal dimen class, then converts it to pixels. If the class or field is absent,
            // or any other step fails, the method prints the error and returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("mz_action_button_min_height");
            int height = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean isMeizu() {
        // The match is exact and case-sensitive.
        return android.os.Build.BRAND.equals("Meizu");
    }

    private void shareManager() {
        titleShareBtn.setText("分享");
        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setBackgroundResource(0);
        titleShareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // This shares the field url, which getLoadUrl has already set for this type and
                // which follows later link loads.
                ShareSdkUtil.showShare(KindergartenWebView.this, url, "微家园",
                        "欢迎访问'" + AppConfig.schoolName + "'微家园",
                        "http://files.example/ftp/APP_PIC/share_logo.jpg");
            }
        });
    }
}
