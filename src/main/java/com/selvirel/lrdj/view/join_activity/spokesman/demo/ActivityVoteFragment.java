/*
 * Shows a voting sample page: the fragment loads a bundled HTML page into a WebView, injects an
 * image URL into it, and opens VoteActivity when the page calls back through a JavaScript bridge.
 * onViewCreated runs a fixed order: init finds the views and reads the image URL from the host
 * activity, the placeholder layouts are switched to show the content, and then the WebView is
 * configured and loaded. The WebChromeClient calls the page's loadImg function with img_url once
 * loading reaches 100 percent. JSInterface reads the same host data again and forwards it to
 * VoteActivity.
 */
package com.selvirel.lrdj.view.join_activity.spokesman.demo;

import android.content.Context;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.join_activity.newyear.ActivityListPresenter;
import com.selvirel.lrdj08.teacher.R;

/**
 * 参与投票界面
 */
public class ActivityVoteFragment extends Fragment {
    private WebView dt_web;
    /**
     * Always false, so zooming and the built-in zoom controls are both turned off.
     */
    private boolean isSupportZoom = false;
    private ImageView imageView;
    private String img_url;//进行图片填充的地址
    /**
     * Placeholder layouts whose visibility the show methods switch; at most one placeholder is
     * meant to show at a time.
     */
    private View loadError,progressPage,noData;
    private ActivityListPresenter activityListPresenter;
    public View defaultPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_demo_vote, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        // showPage runs straight after this, so the progress layout is replaced almost at once and
        // the image view ends up visible.
        showProgressBar();
        showPage();
        initWebView();
    }

    private void init() {
        // getView() is only non-null after onCreateView has returned, so init must run from
        // onViewCreated or later.
        defaultPage=getView().findViewById(R.id.default_page);
        progressPage =getView().findViewById(R.id.progressbar_layout);
        loadError = getView().findViewById(R.id.loaderror_msg_layout);
        noData = getView().findViewById(R.id.nodata_msg_layout);
        imageView = (ImageView) getView().findViewById(R.id.image_vote);
        // The host must be an ActivityDemoTabActivity; any other host makes this cast throw
        // ClassCastException.
        ActivityItemBean data = ((ActivityDemoTabActivity) getActivity()).getImgData();
        if (data != null) {
            String url = data.getAct2Img();
            MyLog.log("+++++url++++++："+url);
            // Only a non-null, non-empty URL is kept; otherwise img_url stays null and the user
            // sees a toast instead.
            if (url != null&&!"".equals(url)){
                img_url = url;
            }else {
                ModuleInterface.getInstance().showToast(getActivity(),"数据为空",Toast.LENGTH_SHORT);
            }
        }else {
            ModuleInterface.getInstance().showToast(getActivity(),"数据为空",Toast.LENGTH_SHORT);
        }
    }

    private void initWebView() {
        dt_web = (WebView) getView().findViewById(R.id.webView);
        dt_web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Sets UTF-8 only when the current default encoding is not AUTOSELECT.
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
        String dir = getActivity().getDir("database", Context.MODE_PRIVATE).getPath();
        dt_web.getSettings().setGeolocationDatabasePath(dir);
        dt_web.getSettings().setGeolocationEnabled(true);
        // This later call replaces the CLOSE zoom set earlier, so MEDIUM is the setting that takes
        // effect.
        dt_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//设置默认缩放模式
        // The page reaches this object as window.sdkInterface and calls enteryMobile on it.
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
                // Waits for a complete load so the loadImg function exists in the page before it
                // is called.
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
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Denies the location request for this origin and does not remember the answer.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
    }
    private void request() {
    }
    /**
     * 显示页面
     */
    private void showPage() {
        // Hides every placeholder and shows only the image view.
        defaultPage.setVisibility(View.GONE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示错误页面
     */
    private void showLoadError() {
        // Shows the shared placeholder container with the load-error layout inside it.
        defaultPage.setVisibility(View.VISIBLE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }

    /**
     * 显示没有数据布局
     */
    private void showNoData() {
        // Shows the shared placeholder container with the no-data layout inside it.
        defaultPage.setVisibility(View.VISIBLE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    /**
     * 显示进度条
     */
    private void showProgressBar() {
        progressPage.setVisibility(View.VISIBLE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        defaultPage.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }
    /**
     * The page calls this bridge object's methods on the WebView's background thread, not on the
     * UI thread.
     */
    public class JSInterface {
        @JavascriptInterface
        public void enteryMobile(String request) {
            MyLog.log("++++++++JSInterface++++++++");
            ActivityItemBean data = ((ActivityDemoTabActivity) getActivity()).getImgData();
            if (data != null){
                Bundle bundle=new Bundle();
                // VoteActivity reads the URL key to fill its own img_url, and it forwards the
                // whole bundle, bean_obj included, to PostEditActivity.
                bundle.putString("URL",data.getAct4Img());
                bundle.putSerializable("bean_obj",data);
                PageUtils.getInstance().startActivity(getActivity(), VoteActivity.class,bundle);
            }else {
                // The page calls this on the WebView's bridge thread, so the toast goes to the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ModuleInterface.getInstance().showToast(getActivity(),"详情数据为空",Toast.LENGTH_SHORT);
                    }
                });
            }
        }
    }
}
