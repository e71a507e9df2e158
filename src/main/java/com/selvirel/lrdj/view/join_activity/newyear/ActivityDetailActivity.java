/*
 * Shows the detail page of one activity and offers up to four action buttons whose labels and
 * targets depend on the app type, the user type and whether the kindergarten has joined. Each time
 * the screen resumes, it asks a presenter for the activity detail by its id. A successful reply
 * passes the detail image URL through a main-thread Handler, which loads a local HTML page into
 * the WebView. When that page finishes, the WebView calls its JavaScript loadImg with the stored
 * URL. Other presenters fetch a class invitation code for a WeChat share or send a notification,
 * and report back through the view callbacks implemented here.
 */
package com.selvirel.lrdj.view.join_activity.newyear;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.activity.newyear.ActivityDetailResBean;
import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher.ClassManageForTeacherResponseBean;
import com.selvirel.lrdj.beans.peoplemanager.HeadTearcherBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.classmanage.classmanageforteacher.ClassManageForTeacherPresenter;
import com.selvirel.lrdj.presenter.classmanage.classmanageforteacher.ClassManageForTeacherPresenterImpI;
import com.selvirel.lrdj.presenter.join_activity.newyear.ActivityDetailPresenter;
import com.selvirel.lrdj.presenter.join_activity.newyear.ActivityDetailPresenterImpl;
import com.selvirel.lrdj.presenter.join_activity.newyear.SendMessagePresenter;
import com.selvirel.lrdj.presenter.join_activity.newyear.SendMessagePresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.classmanage.ClassManageForTeacherViewImpI;
import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.join_activity.newyear.kindergarten.PerfectionFunction.PerfectionFunctionInformationActivity;
import com.selvirel.lrdj.view.join_activity.newyear.teacher.classroommanager.ClassManagerMainActivity;
import com.selvirel.lrdj.view.join_activity.newyear.teacher.uploadworks.UpLoadWorksActivity;
import com.selvirel.lrdj08.sharesdk.util.ShareSdkUtil;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ActivityDetailActivity extends UIDetailActivity implements ActivityDetailView, View.OnClickListener, ClassManageForTeacherViewImpI, SendMessageView {

    /**
     * Shows the detail image through a local HTML page; it is created in initWebView, which
     * onCreate calls after init.
     */
    private WebView dt_web;
    private boolean isSupportZoom = false;


    /**
     * Created lazily on the first request() and reused on later resumes.
     */
    private ActivityDetailPresenter activityDetailPresenter;
    /**
     * Activity passed in under "bean_obj"; its actId keys both the detail request and the
     * notification request.
     */
    private ActivityItemBean activityItemBean;
    private ImageView actImg;
    /**
     * Detail image URL, set by the handler before the HTML page loads and read back when the page
     * reaches 100% progress.
     */
    private String img_url;

    private Button firstBtn;
    private Button secondBtn;
    private Button thiredBtn;
    private Button forthBtn;

    /**
     * Join flag from the last detail response, compared against "1" to pick the joined-state
     * buttons and actions; it stays null until the first response arrives.
     */
    private String isJoin;

    /**
     * Same object as this activity, kept for the presenters, page launches and toasts that need a
     * Context.
     */
    private Context context;

    private ClassManageForTeacherPresenterImpI classManageForTeacherPresenterImpI;

    private SendMessagePresenter sendMessagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        MyApplication.getInstance().addActivity(this);
        context = this;
        init();
        initWebView();

    }

    private void initWebView() {
        dt_web = (WebView) findViewById(R.id.webView);
        dt_web.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Forces UTF-8 unless the WebView's default encoding is the literal "AUTOSELECT".
        if (!(dt_web.getSettings().getDefaultTextEncodingName()).equals("AUTOSELECT")) {
            dt_web.getSettings().setDefaultTextEncodingName("UTF-8");
        }
        dt_web.getSettings().setJavaScriptEnabled(true);
        dt_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        dt_web.getSettings().setSupportZoom(isSupportZoom); // 啟用內建縮放裝置
        dt_web.getSettings().setBuiltInZoomControls(isSupportZoom);// 顯示放大縮小
        // controller
        dt_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        dt_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        dt_web.getSettings().setAllowFileAccess(true);// 設置允許從webview訪問本地文件
        dt_web.getSettings().setAppCacheEnabled(true);// 設置開啟application
        // cache功能
        dt_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        dt_web.getSettings().setDatabaseEnabled(true);
        // getDir creates the private directory if it is absent, so the geolocation database path
        // always exists.
        String dir = getDir("database", Context.MODE_PRIVATE).getPath();
        dt_web.getSettings().setGeolocationDatabasePath(dir);
        dt_web.getSettings().setGeolocationEnabled(true);
        dt_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // 与js交互
        dt_web.addJavascriptInterface(new JSInterface(), "sdkInterface");
        dt_web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url.contains("http://") || url.contains("HTTP://") || url.contains("https://") || url.contains("HTTPS://"))
                        dt_web.loadUrl(url);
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
                // Cancelling aborts any load whose certificate fails validation, so such pages
                // never display.
                handler.cancel();
            }

        });
        dt_web.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // This fires every time a load in this WebView reaches 100%, and each time it
                // re-runs the page's loadImg with the current img_url. String.valueOf turns a null
                // URL into the text "null".
                if (newProgress == 100) {
                    ModuleInterface.getInstance().dismissProgressDialog();
                    MyLog.log("+++++++++++++onProgressChanged++++++++++++");
                    // escape the value so it stays inside the JS string literal
                    String safeUrl = String.valueOf(img_url).replace("\\", "\\\\").replace("'", "\\'");
                    dt_web.loadUrl("javascript:loadImg('" + safeUrl + "')");
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                // Location is granted only when the user allows it. Passing false for retain means
                // the choice is not stored, so the prompt callback fires again on later requests.
                SystemService.askLocation(context, origin, callback);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

        });
    }

    /**
     * 初始化
     */
    private void init() {
        // getExtras() is dereferenced directly, so the launching intent must carry extras with
        // "bean_obj", or request() fails later when it reads actId.
        activityItemBean = (ActivityItemBean) getIntent().getExtras()
                .getSerializable("bean_obj");
        actImg = (ImageView) findViewById(R.id.act_img);
        firstBtn = (Button) findViewById(R.id.firstBtn);
        firstBtn.setOnClickListener(this);
        secondBtn = (Button) findViewById(R.id.secondBtn);
        secondBtn.setOnClickListener(this);
        thiredBtn = (Button) findViewById(R.id.thiredBtn);
        thiredBtn.setOnClickListener(this);
        forthBtn = (Button) findViewById(R.id.forthBtn);
        forthBtn.setOnClickListener(this);
        // The screen metrics go into static AppConfig fields that other code shares; loadImg uses
        // phoneWidth to scale the image.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppConfig.phoneWidth = dm.widthPixels;
        AppConfig.phoneHeight = dm.heightPixels;
        AppConfig.density = dm.density;
        AppConfig.densityDpi = dm.densityDpi;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail is fetched on every resume, not only on create, so returning from the join or
        // edit screen refreshes isJoin and the buttons.
        request();
    }

    /**
     * Sets the labels and visibility to match the branches in onClick. App type "001", and "010"
     * with a userType other than "0", show two buttons. "010" with userType "0" shows four. "100"
     * shows four when isJoin is "1" and two otherwise. Any other appType leaves the buttons as the
     * layout defines them.
     */
    private void UpdateBtn() {
        if (AppConfig.appType.equals("001")) {
            firstBtn.setText("去幼儿园活动首页");
            secondBtn.setText("去活动中心");
            firstBtn.setVisibility(View.VISIBLE);
            secondBtn.setVisibility(View.VISIBLE);
            thiredBtn.setVisibility(View.GONE);
            forthBtn.setVisibility(View.GONE);
        } else if (AppConfig.appType.equals("010")) {
            if ("0".equals(AppConfig.userType)) {
                firstBtn.setText("上传作品");
                secondBtn.setText("去幼儿园活动首页");
                thiredBtn.setText("去活动中心");
                forthBtn.setText("通知家长投票");
                firstBtn.setVisibility(View.VISIBLE);
                secondBtn.setVisibility(View.VISIBLE);
                thiredBtn.setVisibility(View.VISIBLE);
                forthBtn.setVisibility(View.VISIBLE);
            } else {
                firstBtn.setText("去幼儿园活动首页");
                secondBtn.setText("去活动中心");
                firstBtn.setVisibility(View.VISIBLE);
                secondBtn.setVisibility(View.VISIBLE);
                thiredBtn.setVisibility(View.GONE);
                forthBtn.setVisibility(View.GONE);
            }

        } else if (AppConfig.appType.equals("100")) {
            if ("1".equals(isJoin)) {
                firstBtn.setText("修改活动资料");
                secondBtn.setText("通知班主任上传作品");
                thiredBtn.setText("去活动中心");
                forthBtn.setText("查看我的活动页面");
                firstBtn.setVisibility(View.VISIBLE);
                secondBtn.setVisibility(View.VISIBLE);
                thiredBtn.setVisibility(View.VISIBLE);
                forthBtn.setVisibility(View.VISIBLE);
            } else {
                firstBtn.setText("我要参加");
                secondBtn.setText("去活动中心");
                firstBtn.setVisibility(View.VISIBLE);
                secondBtn.setVisibility(View.VISIBLE);
                thiredBtn.setVisibility(View.GONE);
                forthBtn.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The switch below must mirror UpdateBtn. If a label changes there without the matching
        // branch here, the button and its action fall out of step.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.firstBtn:
                if (AppConfig.appType.equals("001")) {
                    toActivityHomePage();
                } else if (AppConfig.appType
                        .equals("010")) {
                    if ("0".equals(AppConfig.userType)) {
                        upLoad();
                    } else {
                        toActivityHomePage();
                    }
                } else if (AppConfig.appType.equals("100")) {
                    // isJoin "1" runs the edit branch and any other value runs join, which is what
                    // "100" shows before joining.
                    if ("1".equals(isJoin)) {
                        updateMessage();
                    } else {
                        join();
                    }
                }
                break;
            case R.id.secondBtn:
                if (AppConfig.appType.equals("001")) {
                    toActivityListTab();
                } else if (AppConfig.appType
                        .equals("010")) {
                    if ("0".equals(AppConfig.userType)) {
                        toActivityHomePage();
                    } else {
                        toActivityListTab();
                    }
                } else if (AppConfig.appType.equals("100"))
                    if ("1".equals(isJoin)) {
                        sendTeacherUpLoad();
                    } else {
                        toActivityListTab();
                    }
                break;
            case R.id.thiredBtn:
                // For "001" this button is GONE, so the branch does nothing.
                if (AppConfig.appType.equals("001")) {

                } else if (AppConfig.appType
                        .equals("010")) {
                    if ("0".equals(AppConfig.userType)) {
                        toActivityListTab();
                    }

                } else if (AppConfig.appType.equals("100"))
                    if ("1".equals(isJoin)) {
                        toActivityListTab();
                    }
                break;
            case R.id.forthBtn:
                if (AppConfig.appType.equals("001")) {

                } else if (AppConfig.appType
                        .equals("010")) {
                    if ("0".equals(AppConfig.userType)) {
                        sendParents();
                    }

                } else if (AppConfig.appType.equals("100"))
                    if ("1".equals(isJoin)) {
                        toActivityHomePage();
                    }
                break;
            default:
                break;
        }
    }

    private void toActivityHomePage() {
        // The page opens only when isJoin is "1". Otherwise a toast shows and nothing starts,
        // including when the detail has not arrived yet.
        if ("1".equals(isJoin)) {
            BannerImageItem bannerImageItem = new BannerImageItem();
            // The banner item gets action type "0" and business code "YSTZ1001013", and its URL is
            // looked up in Urls.getUrlByCode under the same code. If the map has no entry, the URL
            // is null.
            bannerImageItem.setActionType("0");
            bannerImageItem.setTitle("幼儿园活动页面");
            bannerImageItem.setBusinessType("YSTZ1001013");
            bannerImageItem.setBusinessURL(Urls.getUrlByCode().get("YSTZ1001013"));

            Bundle bundle = new Bundle();
            bundle.putSerializable("bean_obj", bannerImageItem);
            PageUtils.getInstance().startActivity(context, KindergartenWebView.class, bundle);
        } else
            ModuleInterface.getInstance().showToast(context, "您的幼儿园还未参加本次活动", Toast.LENGTH_SHORT);
    }

    private void toActivityListTab() {
        PageUtils.getInstance().startActivity(context,
                ActivityListTabActivity.class);
        // The detail screen finishes after it starts the list tab, so going back does not return
        // here.
        finish();
    }

    private void upLoad() {
        // Login status "4" on app type "010" opens class management. Every other case opens the
        // works upload screen with the current activity.
        if (!TextUtils.isEmpty(AppConfig.loginStatus) && "4"
                .equals(AppConfig.loginStatus) && "010".equals(AppConfig.appType)) {
            HeadTearcherBean item = new HeadTearcherBean();
            item.setClassId(AppConfig.classId);
            item.setClassName(AppConfig.className);
            try {
                // publish is "1" when a grade id exists and "0" otherwise. If Integer.parseInt
                // throws on a non-numeric gradeId, publish and schoolId stay unset, but the screen
                // still opens.
                if (!TextUtils.isEmpty(AppConfig.gradeId)) {
                    item.setGradeId(Integer.parseInt(AppConfig.gradeId));
                    item.setPublish("1");
                } else {
                    item.setPublish("0");
                }
                if (!TextUtils.isEmpty(AppConfig.schoolId))
                    item.setSchoolId(Integer.parseInt(AppConfig.schoolId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("ITEM", item);
            PageUtils.getInstance().startActivity(context,
                    ClassManagerMainActivity.class, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable(
                    "bean_obj",
                    activityItemBean);
            PageUtils.getInstance().startActivity(context,
                    UpLoadWorksActivity.class, bundle);
        }

    }

    private void sendParents() {
        requestClassCode();
    }

    private void join() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(
                "bean_obj",
                activityItemBean);
        // Flag 0 tells the shared information screen this is a new entry; updateMessage opens the
        // same screen with flag 1 for editing.
        bundle.putInt("flag", 0);
        PageUtils.getInstance().startActivity(context,
                PerfectionFunctionInformationActivity.class, bundle);
    }

    private void updateMessage() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(
                "bean_obj",
                activityItemBean);
        bundle.putInt("flag", 1);
        PageUtils.getInstance().startActivity(context,
                PerfectionFunctionInformationActivity.class, bundle);
    }

    private void sendTeacherUpLoad() {
        sendMessage();
    }

    public void request() {
        if (activityDetailPresenter == null)
            activityDetailPresenter = new ActivityDetailPresenterImpl(this, this);
        RequestParams requestParams = new RequestParams();
        // activityItemBean must be non-null here, which is why init's extras read must succeed.
        requestParams.put("actId", activityItemBean.getActId());
        activityDetailPresenter.getActivityDetail(requestParams);
    }

    /**
     * Loads the image straight into actImg, stretches it to the full screen width and keeps its
     * aspect ratio. For example, with phoneWidth 1080 and a 540×300 bitmap, pro is 2.0, so the
     * height becomes 600 and the width becomes 1080.
     */
    private void loadImg(String url) {
        ImageLoader.getInstance().displayImage(url, actImg,
                settingOptions_display(com.selvirel.lrdj.common.R.drawable.transparent,
                        com.selvirel.lrdj.common.R.drawable.transparent, 0, true),
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                        ViewGroup.LayoutParams params = actImg.getLayoutParams();
                        float pro = Float.valueOf(AppConfig.phoneWidth) / Float.valueOf(loadedImage.getWidth());
                        params.height = (int) (loadedImage.getHeight() * pro);
                        params.width = AppConfig.phoneWidth;
                        actImg.setLayoutParams(params);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
    }

    /**
     * 图片解析的配置
     */
    private static DisplayImageOptions settingOptions_display(int defaultPic,
                                                              int bj, int rounded, boolean cache) {
        // A transparent stub and error image keep the slot blank while loading or on failure.
        // RGB_565 stores two bytes per pixel with no alpha. ImageScaleType.NONE decodes at full
        // size, and passing rounded 0 from loadImg gives square corners.
        return new DisplayImageOptions.Builder()
                .showStubImage(defaultPic) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(bj) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(bj) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(cache)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.NONE)
                .displayer(new RoundedBitmapDisplayer(rounded)) // 设置成圆角图片
                .build(); // 创建配置过得DisplayImageOption对象

    }

    @Override
    public void onGetDetailSuccess(ActivityDetailResBean activityListResBean) {

        // A null response shows the no-data state and leaves isJoin and the buttons unchanged.
        if (activityListResBean != null) {
            // The image URL goes through the handler, so the WebView load runs on the handler's
            // thread after this callback returns, which is after isJoin and the buttons are
            // updated.
            Message message = new Message();
            message.what = 0;
            message.obj = activityListResBean.getActdetaiImg();
            handler.sendMessage(message);
            isJoin = activityListResBean.getIsJoin();
            UpdateBtn();
            showPage();
        } else {
            showNoData();
        }
    }

    /**
     * 捕获页面信息接口
     */
    public class JSInterface {
        /**
         * The page gets no behaviour through this bridge because the body is empty.
         */
        public void enteryMobile(String Str_page) {
        }
    }

    @Override
    public void onGetDetailFailed(String code, String msg) {
        showLoadError();
    }

    /**
     * A Handler with no explicit Looper binds to the thread that builds the activity, which is the
     * main thread, so WebView calls made in it stay on the UI thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // If the WebView is not set up yet, message 0 is ignored, and img_url and the
                    // page stay as they were.
                    if (dt_web != null) {
                        img_url = (String) msg.obj;
                        MyLog.log("++++img_url：" + img_url);
                        // Once this asset page finishes, onProgressChanged passes img_url into it
                        // through the page's loadImg function.
                        String url = "file:///android_asset/activityimg.html";
                        dt_web.loadUrl(url);
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    private void requestClassCode() {
        if (classManageForTeacherPresenterImpI == null) {
            classManageForTeacherPresenterImpI = new ClassManageForTeacherPresenter(this, this);
        }
        RequestParams requestParams = new RequestParams();
        // classId comes from the shared AppConfig and not from the activity bean.
        requestParams.add("classId", AppConfig.classId);
        classManageForTeacherPresenterImpI.getClassManageInfo(requestParams);
    }

    @Override
    public void onClassManageForTeacherSuccess(final ClassManageForTeacherResponseBean classManageForTeacherResponseBean) {
        // Sharing needs an invitation code, and a missing code shows the same network-error toast
        // as onHttpFailed.
        if (classManageForTeacherResponseBean != null && classManageForTeacherResponseBean.getInvCode() != null) {
            // Posted to the UI thread so the share call runs there whichever thread delivers this
            // callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String targetUrl = Urls.getUrlByCode().get("YSTZ1001012");
                    // The invitation code is appended as a captcha query parameter to the URL
                    // looked up under "YSTZ1001012". This assumes that URL has no query string of
                    // its own.
                    String shareParth = targetUrl + "?captcha=" + classManageForTeacherResponseBean.getInvCode();
                    ShareSdkUtil.getInstance().shareWeixin(context, "我们班级正在参加新年环创比赛，快来为我们班级投票吧！", shareParth, "http://files.example/ftp/APP_PIC/share_logo.jpg", "班主任邀请函");
                }
            });

        } else {
            ModuleInterface.getInstance().showToast(context, "网络异常", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClassManageForTeacherFailed(String code, String msg) {
        ModuleInterface.getInstance().showToast(context, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onHttpFailed(String msg) {
        ModuleInterface.getInstance().showToast(context, "网络异常", Toast.LENGTH_SHORT);
    }

    private void sendMessage() {
        // The dialog opened here is closed by onSendSuccess or onSendFailed.
        ModuleInterface.getInstance().showProgressDialog(context, null);
        if (sendMessagePresenter == null)
            sendMessagePresenter = new SendMessagePresenterImpl(this, this);
        RequestParams requestParams = new RequestParams();
        requestParams.put("actId", activityItemBean.getActId());
        sendMessagePresenter.sendMessage(requestParams);
    }

    @Override
    public void onSendSuccess() {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(context, "发送成功", Toast.LENGTH_SHORT);
    }

    @Override
    public void onSendFailed(String code, String msg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(context, "发送失败", Toast.LENGTH_SHORT);
    }

}
