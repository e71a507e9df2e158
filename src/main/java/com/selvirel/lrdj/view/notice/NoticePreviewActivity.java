/*
 * Shows a server-rendered preview of a notice draft in a WebView, loaded by the title id in the
 * bean passed as "bean_obj". The release button sends the bean's fields again with publish set to
 * "1"; on success the handler shows a toast and finishes with 101, which NoticeActivity takes as
 * sent. The update button finishes with RESULT_OK instead, returning to the editor with its draft
 * intact. The progress dialog is shown when the URL is built and again on send, and is dismissed
 * when the page finishes loading or a callback arrives.
 */
package com.selvirel.lrdj.view.notice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.notice.NoticeRequestBean;
import com.selvirel.lrdj.beans.notice.NoticeResponseBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.notice.NoticePresenter;
import com.selvirel.lrdj.presenter.notice.NoticePresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;

/**
 * 园所通知预览界面
 */
public class NoticePreviewActivity extends UIDetailActivity implements NoticeViewImpI {
    private WebView dt_web = null;
    private Context context;
    private Button release_btn, update_btn;
    private NoticeRequestBean noticeRequestBean;
    private NoticePresenterImpI noticePresenterImpI;
    private MyHandler myHandler;
    /**
     * While this is false, both zoom support and the built-in zoom controls are turned off.
     */
    private boolean isSupportZoom = false; //dt_web是否支持缩放

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.noticepreview);
        MyApplication.getInstance().addActivity(this);
        context = this;
        // The intent must carry the bean under "bean_obj", with its title id set by NoticeActivity
        // before it opens this screen.
        noticeRequestBean = (NoticeRequestBean) getIntent().getExtras().get("bean_obj");
        noticePresenterImpI = new NoticePresenter(context, this);
        myHandler = new MyHandler(this);
        initPage();
        initWebView();
        // settingWebView needs dt_web from initWebView and starts the page load, so it runs last.
        settingWebView();
    }

    private void initPage() {
        release_btn = (Button) findViewById(R.id.release_btn);
        update_btn = (Button) findViewById(R.id.update_btn);
        release_btn.setOnClickListener(this);
        update_btn.setOnClickListener(this);

    }

    private void initWebView() {
        setPageName("园所通知");
        dt_web = (WebView) findViewById(R.id.notice_webView);

    }

    /**
     * 取得WebView 的链接
     *
     * @return
     */
    private String getLoadUrl( String titleId) {
        // Dismissed in onProgressChanged once progress reaches 100.
        ModuleInterface.getInstance().showProgressDialog(context, null);
        String baseUrl = (String) Urls.getUrlByCode().get("YSTZ1001006");
        // The session id and title id are appended as query parameters without URL encoding.
        String url = baseUrl + "?djsessionid=" + AppConfig.djsessionid + "&titleId=" + titleId;
        // 日志中不记录会话标识
        MyLog.writeSystemLog("园所通知:" + baseUrl + "?titleId=" + titleId);
        return url;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置web的一些参数
     */
    private void settingWebView() {
        dt_web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The default encoding is replaced with UTF-8 unless it is set to AUTOSELECT.
        if (!dt_web.getSettings().getDefaultTextEncodingName().equals("AUTOSELECT")) {
            dt_web.getSettings().setDefaultTextEncodingName("UTF-8");
        }
        dt_web.getSettings().setJavaScriptEnabled(true);
        dt_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        dt_web.getSettings().setSupportZoom(isSupportZoom);         //支持缩放
        dt_web.getSettings().setBuiltInZoomControls(isSupportZoom); //能够缩放
        dt_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        dt_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        dt_web.getSettings().setAllowFileAccess(true);
        dt_web.getSettings().setAppCacheEnabled(true);
        dt_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        dt_web.getSettings().setDatabaseEnabled(true);
        String dir = getDir("database", Context.MODE_PRIVATE).getPath();
        dt_web.getSettings().setGeolocationDatabasePath(dir);
        // This later call overrides the CLOSE zoom set above, so MEDIUM is the zoom that applies.
        dt_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        dt_web.loadUrl(getLoadUrl(noticeRequestBean.getTitleId()));
        dt_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only full completion reveals the page and removes the progress dialog.
                if (newProgress == 100) {
                    showPage();
                    ModuleInterface.getInstance().dismissProgressDialog();
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // A notice page has no use for location, so every origin is refused.
                callback.invoke(origin, false, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });

    }

    /**
     * Rebuilds the request from the bean carried over from the editor, forcing publish to "1" so
     * the previewed notice is published.
     */
    private void addNotice() {
        MyLog.log("++++++++++NoticePreviewActivity++++++++++++++addNotice+++++++++++");
        ModuleInterface.getInstance().showProgressDialog(context, null);
        RequestParams requestParams = new RequestParams();
        requestParams.add("titleId", noticeRequestBean.getTitleId());
        requestParams.add("newsTitle", noticeRequestBean.getNewsTitle());
        requestParams.add("newsDesc", noticeRequestBean.getNewsDesc());
        requestParams.add("newsDate", noticeRequestBean.getNewsDate());
        requestParams.add("fileId", noticeRequestBean.getFileId());
        requestParams.add("schoolId", noticeRequestBean.getSchoolId());
        requestParams.add("bizType", noticeRequestBean.getBizType());
        requestParams.add("viewScope", noticeRequestBean.getViewScope());
        requestParams.add("publish", "1");
        noticePresenterImpI.addSchoolNotic(requestParams);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.update_btn:
                //跳转到发送界面
                goBack();
                break;
            case R.id.release_btn: //发送
                addNotice();
                break;
            default:
                break;
        }
    }

    /**
     * NoticeActivity clears its draft only on result 101, so returning RESULT_OK leaves the draft
     * for further editing.
     */
    private void goBack() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSchoolNoticeSuccess(NoticeResponseBean noticeResponseBean) {
        ModuleInterface.getInstance().dismissProgressDialog();
        myHandler.sendEmptyMessage(0);
    }

    /**
     * Failures only dismiss the dialog, and the screen stays open for another try.
     */
    @Override
    public void onSchoolNoticeFailed(String code, String msg) {
        ModuleInterface.getInstance().dismissProgressDialog();
    }

    @Override
    public void onHttpFailed(String msg) {
        ModuleInterface.getInstance().dismissProgressDialog();
    }

    /**
     * Holds the activity weakly, so that pending messages do not keep it reachable.
     */
    public class MyHandler extends Handler {
        WeakReference<NoticePreviewActivity> mActivity;

        public MyHandler(NoticePreviewActivity activity) {
            mActivity = new WeakReference<NoticePreviewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NoticePreviewActivity theActivity = mActivity.get();
            theActivity.handleMessage(msg);
        }
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ModuleInterface.getInstance().showToast(context, "已发送成功", Toast.LENGTH_SHORT);
                // 101 makes NoticeActivity clear its draft and finish with 101 as well.
                setResult(101);
                finish();
                break;
        }
    }
}
