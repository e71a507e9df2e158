/*
 * Shows a full-screen sample of an activity: it loads the same bundled HTML page as
 * ActivityVoteFragment and fills it with the image URL passed under the URL extra. The title's
 * right button opens PostEditActivity with the same extras bundle it received. The WebView setup
 * matches the fragment's, but here location requests go to SystemService.askLocation instead of
 * being denied.
 */
package com.selvirel.lrdj.view.join_activity.spokesman.demo;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.posteidtactivity.PostEditActivity;
import com.selvirel.lrdj08.teacher.R;

public class VoteActivity extends UIDetailActivity {
    private WebView dt_web;
    private boolean isSupportZoom = false;
    private ImageView imageView;
    /**
     * Set once in onCreate from the URL extra, and later read by onProgressChanged to inject the
     * image into the page.
     */
    private String img_url;//进行图片填充的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.vote_view);
        showPage();
        setPageName("活动示例");
        imageView = (ImageView) findViewById(R.id.vote);
        // getExtras() returns null when the intent has no extras, and the call then throws. A
        // bundle without URL leaves img_url null.
        img_url = getIntent().getExtras().getString("URL");
        titleShareBtn.setText("参与活动");
        //跳转活动宣传发帖页
        setRightBtn(R.drawable.drawable_transparent, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole extras bundle is passed on unchanged, so PostEditActivity gets both
                // URL and bean_obj.
                PageUtils.getInstance().startActivity(VoteActivity.this, PostEditActivity.class,getIntent().getExtras());
            }
        });
        // Runs after img_url is set, so the value is ready when the page finishes loading.
        initWebView();
    }

    private void initWebView() {
        dt_web = (WebView) findViewById(R.id.webView);
        dt_web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        if (!dt_web.getSettings().getDefaultTextEncodingName().equals("AUTOSELECT")) {
            dt_web.getSettings().setDefaultTextEncodingName("UTF-8");
        }
        dt_web.getSettings().setJavaScriptEnabled(true);
        dt_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        dt_web.getSettings().setSupportZoom(isSupportZoom);
        dt_web.getSettings().setBuiltInZoomControls(isSupportZoom);
        dt_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        dt_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        dt_web.getSettings().setAllowFileAccess(true); //设置可以访问文件
        dt_web.getSettings().setAppCacheEnabled(true);
        dt_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        dt_web.getSettings().setDatabaseEnabled(true);
        String dir = getDir("database", Context.MODE_PRIVATE).getPath();
        dt_web.getSettings().setGeolocationDatabasePath(dir);
        dt_web.getSettings().setGeolocationEnabled(true);
        dt_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//设置默认缩放模式
        dt_web.addJavascriptInterface(new JSInterface(), "sdkInterface");
        String loadurl = "file:///android_asset/activityimgdemo.html";
        dt_web.loadUrl(loadurl);
        dt_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.contains("http://") || url.contains("HTTP://") || url.contains("https://") || url.contains("HTTPS://")) {
                        dt_web.loadUrl(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Stops the load of any page with a certificate error instead of continuing.
                handler.cancel();
            }
        });
        dt_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The page's loadImg function is only called once the load reaches 100 percent.
                if (newProgress == 100) {
                    ModuleInterface.getInstance().dismissProgressDialog();
                    MyLog.log("+++++++++++++onProgressChanged++++++++++++");
                    // escape the url so it stays inside the JS string literal
                    String safeUrl = img_url == null ? null : img_url.replace("\\", "\\\\").replace("'", "\\'");
                    dt_web.loadUrl("javascript:loadImg('" + safeUrl + "')");
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // The origin and callback are handed to SystemService.askLocation, which must
                // answer the callback.
                SystemService.askLocation(VoteActivity.this, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }
    /**
     * Registered as sdkInterface so the shared page finds the same bridge name as in the fragment;
     * enteryMobile here has an empty body.
     */
    public class JSInterface {
        public void enteryMobile(String request) {
        }
    }
}
