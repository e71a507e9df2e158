/*
 * Shows an activity's web page in a WebView, with a title-bar menu for sharing it to WeChat,
 * editing it or starting a new one. onCreate sets up the menu button, then init reads the
 * ActivityItemBean from the intent, and initWebView builds the home page URL from AppConfig
 * session and school values and loads it. Each navigation inside the page updates currentUrl and
 * isMinePage, and these two fields decide what the parent menu shares. A vote-page share goes
 * through ChildPhotoPresenter and finishes in onGetSuccess. A parent invitation goes through the
 * class-manage presenter and finishes in onClassManageForTeacherSuccess.
 */
package com.selvirel.lrdj.view.join_activity.spokesman.kindergarten;

import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.beans.activity.spokesman.AddChildPhotoResBean;
import com.selvirel.lrdj.beans.activity.spokesman.GetChildrenPhotoResBean;
import com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher.ClassManageForTeacherResponseBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.classmanage.classmanageforteacher.ClassManageForTeacherPresenter;
import com.selvirel.lrdj.presenter.classmanage.classmanageforteacher.ClassManageForTeacherPresenterImpI;
import com.selvirel.lrdj.presenter.join_activity.spokesman.parents.ChildPhotoPresenter;
import com.selvirel.lrdj.presenter.join_activity.spokesman.parents.ChildPhotoPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.classmanage.ClassManageForTeacherViewImpI;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.posteidtactivity.PostEditActivity;
import com.selvirel.lrdj.view.join_activity.spokesman.parents.ChildPhotoActivity;
import com.selvirel.lrdj.view.join_activity.spokesman.parents.ChildPhotoView;
import com.selvirel.lrdj.view.notice.NoticeActivity;
import com.selvirel.lrdj08.sharesdk.util.ShareSdkUtil;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;
import com.zf.iosdialog.widget.ActionSheetDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 活动主页：在网页中展示活动，并通过菜单分享到微信、编辑或发起活动
 */
public class SpokesManHomeActivity extends UIDetailActivity implements View.OnClickListener, ClassManageForTeacherViewImpI,ChildPhotoView {
    private WebView dt_web;
    /**
     * Read once in initWebView for both the zoom-support and built-in-zoom-controls settings, so
     * with false the page cannot be pinch-zoomed.
     */
    private boolean isSupportZoom = false;
    private Context context;   // 上下文对象
    private ActivityItemBean activityItemBean;   // 传递的活动数据
    /**
     * Set at the end of initWebView and still holds djsessionid. It is the link for parent-side
     * shares off the vote page, and its host is the only one granted geolocation.
     */
    private String homePageUrl;
    private String img_url;
    /**
     * Last URL passed to shouldOverrideUrlLoading, so it stays null until the page navigates once.
     * onGetSuccess shares it as the vote-page link.
     */
    private String currentUrl;
    /**
     * Set by the parent menu just before request(), and read later in onGetSuccess when the
     * asynchronous result arrives.
     */
    private boolean isWechatMoments = false;  // 是否是 分享到微信朋友圈
    /**
     * Recomputed on every overridden navigation, so it reflects the last page the user moved to.
     */
    private boolean isMinePage = false;       // 是否是 我的投票页面

    /**
     * Created lazily on the first request() and reused after that.
     */
    private ChildPhotoPresenter childPhotoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.activity_spokesmanhome);
        titleShareBtn.setText("菜单");
        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setBackgroundResource(0);
        titleShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        context = this;
        setPageName("活动说明");
        showPage();
        // init must run before initWebView, because the URL built there adds shActId only when
        // activityItemBean is already set.
        init();
        initWebView();
    }


    private void initWebView() {
        dt_web = (WebView) findViewById(R.id.webView);
        dt_web.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // UTF-8 is forced only when the current default encoding is not "AUTOSELECT".
        if (!dt_web.getSettings().getDefaultTextEncodingName()
                .equals("AUTOSELECT")) {
            dt_web.getSettings().setDefaultTextEncodingName("UTF-8");
        }
        dt_web.getSettings().setJavaScriptEnabled(true);
        dt_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        dt_web.getSettings().setSupportZoom(isSupportZoom);
        dt_web.getSettings().setBuiltInZoomControls(isSupportZoom);
        dt_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        dt_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        dt_web.getSettings().setAllowFileAccess(true);
        dt_web.getSettings().setAppCacheEnabled(true);
        dt_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        dt_web.getSettings().setDatabaseEnabled(true);

        // getDir creates the app-private "database" directory if needed, and its path holds the
        // WebView's geolocation data.
        String dir = this.getDir("database", Context.MODE_PRIVATE)
                .getPath();
        dt_web.getSettings().setGeolocationDatabasePath(dir);
        dt_web.getSettings().setGeolocationEnabled(true);
        // This later call replaces the CLOSE density set above, so MEDIUM is the setting in
        // effect.
        dt_web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        // Page scripts reach the JSInterface instance under the name sdkInterface.
        dt_web.addJavascriptInterface(new JSInterface(),"sdkInterface");


        dt_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    MyLog.writeSystemLog("URL："+url);
                    currentUrl = url;
                    // The check matches the scheme text in all lower case or all upper case,
                    // anywhere in the URL.
                    if (url.contains("http://") || url.contains("HTTP://") || url.contains("https://") || url.contains("HTTPS://")) {
                        dt_web.loadUrl(url);
                    }
                    // 判断是否是 我的投票页面
                    if(url.contains("/wx/dyChildToupiao")){
                        isMinePage = true;
                    }else{
                        isMinePage = false;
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
                handler.cancel(); // refuse pages with invalid certificates
            }
        });

        dt_web.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // This runs every time a page reaches 100, including later navigations, so loadImg
                // is called on each page the view shows and not only on the home page.
                if (progress == 100) {
                    ModuleInterface.getInstance().dismissProgressDialog();
                    MyLog.log("+++++++++++++onProgressChanged++++++++++++");
                    dt_web.loadUrl("javascript:loadImg('"+img_url+"')");
                }
                super.onProgressChanged(view, progress);
            }

            // geolocation permissions
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // Grants location only to the home page's site, without storing the grant (third
                // argument false), so the page asks again each time.
                String originHost = Uri.parse(origin).getHost();
                // Only hosts are compared, so scheme and port are ignored and an http origin on
                // the home page's host also passes. Until homePageUrl is set, every origin is
                // denied.
                boolean sameSite = homePageUrl != null && originHost != null
                        && originHost.equalsIgnoreCase(Uri.parse(homePageUrl).getHost());
                callback.invoke(origin, sameSite, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });

        // Query order is djsessionid, schoolId, the optional shActId, then from=app and the
        // URL-encoded schoolName. For example, a school name "A B" is appended as "A+B".
        urls = new StringBuffer();
        urls.append(Urls.getUrlByCode().get("YSTZ1001015"));
        urls.append("?djsessionid=");
        urls.append(AppConfig.djsessionid);
        urls.append("&schoolId=");
        urls.append(AppConfig.schoolId);
        if(null!=activityItemBean){
            urls.append("&shActId=");
            urls.append(activityItemBean.getShActId());
        }
        urls.append("&from=app&schoolName=");
        try {
            urls.append(URLEncoder.encode(AppConfig.schoolName,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            urls.append(URLEncoder.encode(AppConfig.schoolName));
        }
        // urls and homePageUrl hold the same text. Shares strip the session parameter from it with
        // withoutSessionId.
        homePageUrl = urls.toString();
        dt_web.loadUrl(homePageUrl);
    }

    /**
     * Needs activityItemBean to be non-null, since it is read here without a check. The result
     * comes back through onGetSuccess or onGetFailed.
     */
    private void request(){
        if(childPhotoPresenter==null){
            childPhotoPresenter = new ChildPhotoPresenterImpl(context,this);
        }

        RequestParams params = new RequestParams();
        params.add("shActId", activityItemBean.getActId());      // 活动ID
        childPhotoPresenter.getChildPhoto(params);
    }
    @Override
    public void onGetSuccess(GetChildrenPhotoResBean getChildrenPhotoResBean) {
        if(getChildrenPhotoResBean!=null){
            if(isWechatMoments){
                String spokes = "我的投票宣言是："+getChildrenPhotoResBean.getVoteText();
                ShareSdkUtil.getInstance().shareWechatMoments(context,withoutSessionId(currentUrl),getChildrenPhotoResBean.getShowData(),spokes);
            }else{
                String spokes = "我的投票宣言是："+getChildrenPhotoResBean.getVoteText();
                if(activityItemBean!=null&&activityItemBean.getActTitle()!=null){
                    ShareSdkUtil.getInstance().shareWeixin(context, spokes, withoutSessionId(currentUrl), getChildrenPhotoResBean.getShowData(), activityItemBean.getActTitle());
                }else{
                    ShareSdkUtil.getInstance().shareWeixin(context, spokes, withoutSessionId(currentUrl), getChildrenPhotoResBean.getShowData());
                }
            }
        }else{
            ModuleInterface.getInstance().showToast(context,"数据异常",Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onGetFailed(String code, String msg) {
        ModuleInterface.getInstance().showToast(context, "获取信息失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onCommitSuccess(AddChildPhotoResBean addChildPhotoResBean) {

    }

    @Override
    public void onCommitFailed(String code, String msg) {

    }

    /**
     * Registered with the WebView as sdkInterface. enteryMobile ignores its argument.
     */
    public class JSInterface {

        public void enteryMobile(String request){
        }
    }

    private void init() {
        // getExtras() must be non-null or this throws. A missing "bean_obj" leaves
        // activityItemBean null, which most of the menu code checks before using it.
        activityItemBean = (ActivityItemBean) getIntent().getExtras().getSerializable("bean_obj");
        // 获取当前屏幕密度等数据
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen size and density are written to shared AppConfig fields, so other screens reading
        // them see this screen's values.
        AppConfig.phoneWidth = dm.widthPixels;
        AppConfig.phoneHeight = dm.heightPixels;
        AppConfig.density = dm.density;
        AppConfig.densityDpi = dm.densityDpi;
    }

    @Override
    public void onClick(View v) {
        // Only the title back button is handled, and it uses the same goBack path as the system
        // back key.
        switch (v.getId()) {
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

    /**
     * Steps back through the WebView's history first. Only when no history is left does it reload
     * and close the screen, so one back press per visited page is needed to leave.
     */
    private void goBack() {
        if (dt_web.canGoBack()) {
            dt_web.goBack();
        } else {
            dt_web.reload();
            finish();
        }
    }
    /*
        没有投票时
         邀请家长加入
        */
    private void sendParents() {
        requestClassCode();
    }

    /**
     * Kept as a field because the teacher-side share item reads urls.toString() again after
     * initWebView.
     */
    private StringBuffer urls;
    /*
    已创建投票
    编辑信息

     */
    private void updateMessage() {
        // Passes the current bean unchanged, possibly null, so PostEditActivity edits the existing
        // activity.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean_obj", activityItemBean);
        PageUtils.getInstance().startActivity(context, PostEditActivity.class, bundle);
    }

    private void requestClassCode() {//校验码
        if(classManageForTeacherPresenterImpI==null){
            classManageForTeacherPresenterImpI = new ClassManageForTeacherPresenter(context,this);
        }
        RequestParams requestParams = new RequestParams();
        // The class comes from the global AppConfig.classId. The reply arrives in
        // onClassManageForTeacherSuccess, onClassManageForTeacherFailed or onHttpFailed.
        requestParams.add("classId", AppConfig.classId);
        classManageForTeacherPresenterImpI.getClassManageInfo(requestParams);
    }

    private ClassManageForTeacherPresenterImpI classManageForTeacherPresenterImpI;

    @Override
    public void onClassManageForTeacherSuccess(final ClassManageForTeacherResponseBean classManageForTeacherResponseBean) {
        // A null bean or a null invite code is reported as a network error, and nothing is shared.
        if(classManageForTeacherResponseBean!=null&&classManageForTeacherResponseBean.getInvCode()!=null){
            // The share is posted to the UI thread, so it runs there whichever thread delivered
            // the callback.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The link is the base URL plus the code, for example "?captcha=AB12". It
                    // carries no djsessionid, so it is not passed through withoutSessionId.
                    String shareParth = Urls.getUrlByCode().get("YSTZ1001014")+ "?captcha="+classManageForTeacherResponseBean.getInvCode();
                    // There are four branches. The logo is the bean's or a fixed default. The
                    // title is the bean's, or a fixed title when the bean has a logo, or left out
                    // when both logo and title are missing.
                    if(activityItemBean!=null&&activityItemBean.getLogoImg()!=null){
                        if(activityItemBean!=null&&activityItemBean.getActTitle()!=null){
                            ShareSdkUtil.getInstance().shareWeixin(context, "这是一封来自"+AppConfig.schoolName+" 的邀请函！", shareParth, activityItemBean.getLogoImg(),activityItemBean.getActTitle());
                        }else{
                            ShareSdkUtil.getInstance().shareWeixin(context, "这是一封来自"+AppConfig.schoolName+" 的邀请函！", shareParth, activityItemBean.getLogoImg(), "我是小小代言人");
                        }
                    }else{
                        if(activityItemBean!=null&&activityItemBean.getActTitle()!=null){
                            ShareSdkUtil.getInstance().shareWeixin(context, "这是一封来自"+AppConfig.schoolName+" 的邀请函！", shareParth, "http://cdn.example/ftp/APP_PIC/share_logo.jpg", activityItemBean.getActTitle());
                        }else{
                            ShareSdkUtil.getInstance().shareWeixin(context, "这是一封来自"+AppConfig.schoolName+" 的邀请函！", shareParth, "http://cdn.example/ftp/APP_PIC/share_logo.jpg");
                        }
                    }
                }
            });
        }else{
            ModuleInterface.getInstance().showToast(context,"网络异常",Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClassManageForTeacherFailed(String code, String msg) {
        // Shows the server's message as given, so a null or empty msg produces an empty toast.
        ModuleInterface.getInstance().showToast(context,msg,Toast.LENGTH_SHORT);
    }

    @Override
    public void onHttpFailed(String msg) {
        ModuleInterface.getInstance().showToast(context,"网络异常",Toast.LENGTH_SHORT);
    }

    private void showDialog() {
        // The dialog is rebuilt on each tap of the menu button, so its items follow the current
        // AppConfig.appType and isMinePage. "001" gives the parent items, and any other value
        // gives the teacher items.
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(SpokesManHomeActivity.this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
        if("001".equals(AppConfig.appType)){ // 家长端
            actionSheetDialog.addSheetItem("分享至微信好友", ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // On the vote page the share needs the child's photo and vote text, so
                            // it waits for request(). Any other page is shared at once with the
                            // home page link.
                            if(isMinePage){
                                isWechatMoments = false;
                                request();
                            }else{
                                // A null bean leaves the title out, and a null title shows as
                                // "null" in the text.
                                String spokes = AppConfig.schoolName+"正在参加"+(activityItemBean!=null?activityItemBean.getActTitle():"")+"活动，就差你了！";
                                if(activityItemBean!=null&&activityItemBean.getActTitle()!=null){
                                    ShareSdkUtil.getInstance().shareWeixin(context, spokes, withoutSessionId(homePageUrl), activityItemBean.getLogoImg(), activityItemBean.getActTitle());
                                }else{
                                    // The default logo is used only when the bean is null. A bean
                                    // with a null title passes its own logo.
                                    ShareSdkUtil.getInstance().shareWeixin(context, spokes, withoutSessionId(homePageUrl), activityItemBean!=null?activityItemBean.getLogoImg():"http://cdn.example/ftp/APP_PIC/share_logo.jpg");
                                }
                            }
                        }
                    });
            actionSheetDialog.addSheetItem("分享至微信朋友圈", ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Same split as the friend share. Here isWechatMoments tells
                            // onGetSuccess to post to Moments instead.
                            if(isMinePage){
                                isWechatMoments = true;
                                request();
                            }else{
                                String spokes = AppConfig.schoolName+"正在参加"+(activityItemBean!=null?activityItemBean.getActTitle():"")+"活动，就差你了！";
                                ShareSdkUtil.getInstance().shareWechatMoments(context,withoutSessionId(homePageUrl),activityItemBean!=null?activityItemBean.getLogoImg():"http://cdn.example/ftp/APP_PIC/share_logo.jpg",spokes);
                            }
                        }
                    });
            actionSheetDialog.addSheetItem("我要参与", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    Bundle bundle = new Bundle();
                    // The bean is passed even when null, and ChildPhotoActivity gets it under the
                    // same "bean_obj" key.
                    bundle.putSerializable("bean_obj", activityItemBean);
                    PageUtils.getInstance().startActivity(context, ChildPhotoActivity.class, bundle);
                }
            });

        }else{
            actionSheetDialog.addSheetItem("分享至微信", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    String spokes = AppConfig.schoolName+"正在参加"+(activityItemBean!=null?activityItemBean.getActTitle():"")+"活动，就差你了！";
                    if(activityItemBean!=null&&activityItemBean.getActTitle()!=null){
                        // This is the same text as homePageUrl, with the session parameter
                        // removed.
                        ShareSdkUtil.getInstance().shareWeixin(SpokesManHomeActivity.this, spokes, withoutSessionId(urls.toString()), activityItemBean.getLogoImg(), activityItemBean.getActTitle());
                    }else{
                        ShareSdkUtil.getInstance().shareWeixin(SpokesManHomeActivity.this, spokes, withoutSessionId(urls.toString()), activityItemBean!=null?activityItemBean.getLogoImg():"http://cdn.example/ftp/APP_PIC/share_logo.jpg");
                    }
                }
            });
            actionSheetDialog.addSheetItem("编辑活动信息", ActionSheetDialog.SheetItemColor.Red,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            updateMessage();
                        }
                    });
            // "100" adds the notice item, and every other non-parent type gets the parent
            // invitation instead.
            if("100".equals(AppConfig.appType)){ // 老师端 园长——发送活动通知
                actionSheetDialog.addSheetItem("发送活动通知", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PageUtils.getInstance().startActivity(SpokesManHomeActivity.this, NoticeActivity.class);
                            }
                        });
            }else{ // 老师端　　邀请家长加入
                actionSheetDialog.addSheetItem("邀请家长加入", ActionSheetDialog.SheetItemColor.Red,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                sendParents();
                            }
                        });
            }
            actionSheetDialog.addSheetItem("创建新投票", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                            // Nothing opens when ableCreateNewActivity returns false. That method
                            // has already shown the reason.
                            if(ableCreateNewActivity()){
                                creatNewActivity();
                            }
                }
            });
        }

        actionSheetDialog.show();
    }

    /*
    获取活动的结束日期，判断结束日期是否过期，如果没有过期，则弹出“请于活动结束后再发起”。
    否则弹出创建界面。


     */
    private boolean ableCreateNewActivity() {
        // Returns true with a null bean or an empty end date. It returns false with a toast when
        // the end date is still ahead or cannot be parsed. Because the parsed date is midnight at
        // the start of the end day, creation is allowed from the first moment of that day on, not
        // after it ends.
        boolean canCreate = false;   // 现不可以发起
        if(activityItemBean!=null){
            String endTime = activityItemBean.getEndDate();
            if(!TextUtils.isEmpty(endTime)){  // 如果结束时间不为空
                try {
                    // parse reads from the start of the string and may stop before its end, so a
                    // value with a time after the date still parses to that date at midnight.
                    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date endDate = dateFormat.parse(endTime);
                    Date now = new Date();
                    // 如果当前时间在结束日期前，提示现在不能发起
                    if(endDate.getTime()>now.getTime()){
                        ModuleInterface.getInstance().showToast(SpokesManHomeActivity.this,"请于活动结束后再发起", Toast.LENGTH_LONG);
                    }else{  // 否则认为当前时间在结束日期后,可以发起
                        canCreate = true;    // 现可以发起
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    ModuleInterface.getInstance().showToast(SpokesManHomeActivity.this,"请于活动结束后再发起,或者编辑活动后,重新发起", Toast.LENGTH_LONG);
                }
            }else{  // 如果结束时间为空，按照正常处理，可以发起
                canCreate = true;    // 现可以发起
            }
        }else{ //当前内存为空，添加活动
            canCreate = true;    // 现可以发起
        }
        return canCreate;
    }
    /*
发起新活动
  */
    private void creatNewActivity() {
        // The new activity copies only the id and title, so PostEditActivity opens with every
        // other field empty. With no activityItemBean, it opens with every field empty.
        ActivityItemBean itemBean = new ActivityItemBean();
        if(activityItemBean!=null){
            itemBean.setActId(activityItemBean.getActId());
            itemBean.setActTitle(activityItemBean.getActTitle());
        }
        // The copy carries the old actId, so PostEditActivity receives the same id as the finished
        // activity.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean_obj", itemBean);
        PageUtils.getInstance().startActivity(context, PostEditActivity.class, bundle);
    }

    // 分享出去的链接不带登录会话参数
    private static String withoutSessionId(String url) {
        if (url == null) {
            return null;
        }
        return url.replaceAll("([?&])djsessionid=[^&#]*&?", "$1").replaceAll("[?&]$", "");
    }

}
