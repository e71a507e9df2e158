/*
 * Base activity that frames each subclass page in a common layout with a title bar and a content
 * area. That area switches between four states: loading, load error, no data and normal. A
 * subclass calls super.onCreate, adds its layout with setContentViewItem (which starts in the
 * loading state), then calls showPage, showLoadError or showNoData as its data arrives. pageState
 * holds the current state, and a tap on the default page retries through RefreshPageListener only
 * after a load error. The activity also records screen metrics into AppConfig once, dismisses the
 * shared image-loading dialog on pause, and toggles full-screen mode.
 */
package com.selvirel.lrdj.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.base.BaseActivity;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.view.publicfunction.imageload.ImagesLoadingDialog;
import com.selvirel.lrdj08.teacher.R;

/**
 * 基础页面, 新的基于功能Activity,的父类
 * <p/>
 */
public class UIDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A subclass registers this callback to reload its data when the user taps the load-error
     * page.
     */
    public interface RefreshPageListener {
        void refresh();
    }

    /**
     * 页面状态：Progress Loading状态
     */
    private final int STATE_PROGRESS = 1;

    /**
     * 页面状态：：数据异常时，重新加载的情况
     */
    private final int STATE_LOADERROR = 2;
    /**
     * 页面状态：正常的状态
     */
    private final int STATE_NORMAL = 3;

    /**
     * 页面状态：无数据的状态
     */
    private final int STATE_NO_DATA = 4;


    protected Button leftTitleBtn;
    /*-- 标题操作区区，自定义布局 --*/
    protected TextView titleName;
    protected Button titleShareBtn;
    protected ImageButton titleFavorBtn;
    private LinearLayout contentView;
    /**
     * Overlay shown in place of the content while loading, after an error or with no data. Taps on
     * it are handled in onClick.
     */
    public View defaultPage;
    private View progressPage;
    private View loadError;
    private View noData;
    protected ImageButton rightImgBtn;
    /**
     * Holds one of the STATE_ constants. It is 0 until the first show call, so retry taps do
     * nothing before then.
     */
    private int pageState;

    /**
     * May be null, and onClick calls it only when the page is in the load-error state.
     */
    private RefreshPageListener refreshListener;
    protected boolean isShowWifi = true;
    private RelativeLayout title_bar_layout;
    private TextView nodata_msg_txt;
    private ImageView noDataImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view field below is looked up in this frame layout. A subclass must therefore add
        // its layout with setContentViewItem; calling setContentView would replace the frame and
        // detach these views.
        setContentView(R.layout.base_common);
        /*标题条*/
        title_bar_layout = (RelativeLayout) findViewById(R.id.title_bar_layout);
        leftTitleBtn = (Button) findViewById(R.id.title_back_btn);
        titleShareBtn = (Button) findViewById(R.id.rightBtn);
        rightImgBtn = (ImageButton) findViewById(R.id.rightImgBtn);

        titleName = (TextView) findViewById(R.id.title_name_txt);
        /* 页面内容 */
        contentView = (LinearLayout) findViewById(R.id.page_content_layout);
        defaultPage = findViewById(R.id.default_page);
        progressPage = findViewById(R.id.progressbar_layout);
        loadError = findViewById(R.id.loaderror_msg_layout);
        noData = findViewById(R.id.nodata_msg_layout);
        nodata_msg_txt = (TextView) findViewById(R.id.nodata_msg_txt);
        // The no-data image id comes from a separate common module's resource class, not this
        // app's R.
        noDataImg = (ImageView) findViewById(com.selvirel.lrdj.common.R.id.noDataImg);

        // Both clicks land in this activity's onClick, which tells them apart by view id.
        defaultPage.setOnClickListener(this);
        leftTitleBtn.setOnClickListener(this);
    }

    /**
     * 为标题栏设置标题
     */
    protected void setPageName(String name) {
        titleName.setText(name);
    }

    /**
     * 为标题栏设置标题
     */
    protected void setPageName(String name, View.OnClickListener onClickListener) {
        titleName.setText(name);
        titleName.setOnClickListener(onClickListener);
    }

    /**
     * 获取标题的位置
     *
     */
    protected void getTitleLocation(int[] loacation) {
        // Fills the caller's array with the title's x then y position in window coordinates. The
        // array must hold at least two ints.
        titleName.getLocationInWindow(loacation);
    }

    /**
     * 为内容栏设置内容
     */
    protected void setContentViewItem(int contentLayout) {
        try {
            // The layout is inflated without a parent and appended to the content area, so
            // repeated calls stack layouts in order.
            View view = this.getLayoutInflater().inflate(contentLayout, null);
            contentView.addView(view);
            // New content starts hidden behind the progress view, and the subclass must call
            // showPage to reveal it.
            showProgressBar();
        } catch (Exception e) {
            // Exceptions and errors during inflation are both reported to analytics and swallowed,
            // leaving the page in whatever state it had.
            UmengAnalyticsTools.umengMobclickAgentReportError(this, e.fillInStackTrace());
        } catch (Error e) {
            UmengAnalyticsTools.umengMobclickAgentReportError(this, e.fillInStackTrace());
        }

    }

    /**
     * 设置内容栏布局
     *
     */
    protected void setContentViewItem(int contentLayout, int bgColor) {
        View view = this.getLayoutInflater().inflate(contentLayout, null);
        contentView.addView(view);
        // bgColor is a color resource id, resolved through the resources. Unlike the one-argument
        // version, failures here are not caught.
        contentView.setBackgroundColor(getResources().getColor(bgColor));
        showProgressBar();
    }

    /**
     * 为内容栏设置内容
     */
    protected void setContentViewItem(View view) {
        // Looks up the content area again and adds the view without touching page state, so
        // visibility stays as it was.
        contentView = (LinearLayout) findViewById(R.id.page_content_layout);
        contentView.addView(view);
    }

    protected void setRightBtn(final int img, final View.OnClickListener listener) {
        // Reveals the text-style right button, uses the drawable resource as its background, and
        // forwards each click to the caller's listener.
        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setBackgroundDrawable(getResources().getDrawable(img));
        titleShareBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
    }

    public void setRightImgBtn(final int img, final View.OnClickListener listener) {
        rightImgBtn.setVisibility(View.VISIBLE);
        rightImgBtn.setBackgroundResource(img);
        rightImgBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                listener.onClick(clickedView);
            }
        });
    }

    protected void setRefreshListener(RefreshPageListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 显示页面
     */
    protected void showPage() {
        // Marks the page normal and shows the content, while hiding the default page and its error
        // and no-data views.
        pageState = STATE_NORMAL;
        defaultPage.setVisibility(View.GONE);
        progressPage.setVisibility(View.VISIBLE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);

        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示读取失败信息。
     * <p/>
     * 点击后，调用refreshListener的接口；
     *
     * @see RefreshPageListener
     */
    protected void showLoadError() {

        // Moving to the error state is what arms the retry tap in onClick.
        pageState = STATE_LOADERROR;
        defaultPage.setVisibility(View.VISIBLE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);

        contentView.setVisibility(View.GONE);
    }

    /**
     * 显示空数据信息。
     */
    protected void showNoData() {

        pageState = STATE_NO_DATA;
        defaultPage.setVisibility(View.VISIBLE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);

        contentView.setVisibility(View.GONE);
    }

    protected void showNoData(String msg, int imgId) {

        pageState = STATE_NO_DATA;
        defaultPage.setVisibility(View.VISIBLE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);

        contentView.setVisibility(View.GONE);

        // A null or empty message hides the text view, while any other message is shown in green.
        // An imgId of 0 keeps the existing image.
        if (msg != null && !"".equals(msg)) {
            nodata_msg_txt.setText(msg);
            nodata_msg_txt.setTextColor(getResources().getColor(R.color.green));
        } else {
            nodata_msg_txt.setVisibility(View.GONE);
        }
        if (imgId != 0) {
            noDataImg.setBackgroundDrawable(getResources().getDrawable(imgId));
        }

    }

    /**
     * 显示页面读取状态的进度条
     */
    protected void showProgressBar() {

        pageState = STATE_PROGRESS;
        progressPage.setVisibility(View.VISIBLE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
        defaultPage.setVisibility(View.VISIBLE);

        contentView.setVisibility(View.GONE);
    }

    /**
     * 页面状态触发，这希望在状态为数据加载异常的时候，点击重新加载页面。这时激活RefreshListener
     *
     * @see #pageState
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.default_page:
                // Switching to the progress state before refreshing means further taps are ignored
                // until the subclass calls showLoadError again.
                if (pageState == STATE_LOADERROR && refreshListener != null) {
                    showProgressBar();
                    refreshListener.refresh();
                }
                break;

            case R.id.title_back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the shared image-loading dialog so it does not stay up over the paused page.
        ImagesLoadingDialog.getInstance().dismiss();
    }

    @Override
    protected void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    protected void showDialog(String message, SDKDialogClickListener listener) {
        // Places the reason inside a fixed Chinese failure notice between 【 and 】. The dialog has
        // a single confirm button.
        message = "尊敬的用户您好!当前业务请求失败,原因:【" + message + "】.谢谢!";
        ModuleInterface.getInstance().showDialog(this, message, "", "确定", listener, "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A density of 0 means the screen metrics have not been read yet, so the first resumed
        // page fills them in once.
        if (0f == AppConfig.density) {
            intAppParams();
        }
    }

    @Override
    public void intAppParams() {
        DisplayMetrics dm = new DisplayMetrics();
        // For example, a 1080x1920 screen at density 3.0 stores phoneWidth 1080, phoneHeight 1920,
        // density 3.0 and densityDpi 480.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        AppConfig.phoneWidth = dm.widthPixels;
        AppConfig.phoneHeight = dm.heightPixels;
        AppConfig.density = dm.density;
        AppConfig.densityDpi = dm.densityDpi;
    }

    protected void fullScreen(boolean enable) {
        // Enabling full screen hides the title bar and also makes the window full screen, and
        // disabling it restores both.
        if (enable) {
            title_bar_layout.setVisibility(View.GONE);
            fullScreen_NoWindow(enable);
        } else {
            title_bar_layout.setVisibility(View.VISIBLE);
            fullScreen_NoWindow(false);
        }
    }

    protected void fullScreen_NoWindow(boolean enable) {
        if (enable) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // OR-ing sets only the full-screen bit and keeps other window flags. The no-limits
            // flag lets the window extend past the screen decorations.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            // AND with the complement clears just the full-screen bit and leaves other flags as
            // they were.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
