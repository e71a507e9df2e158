/*
 * Base for tab screens that sets a layout with a title bar and a content area; subclasses fill
 * these through setContentViewItem, setPageName and setRightImgBtn. Pressing back twice within two
 * seconds closes the whole app through MyApplication.exit. isEnable gates a feature by
 * AppConfig.loginStatus and an icon list, and offers a profile-completion dialog when it refuses.
 * On create and on each new intent it may show a full-screen promotion dialog once per user name;
 * tapping its image opens ActivityListTabActivity when isEnable allows it.
 */
package com.selvirel.lrdj.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MySharedPreferences;
import com.selvirel.lrdj.view.join_activity.newyear.ActivityListTabActivity;
import com.selvirel.lrdj.view.register.kindergarten.open.KindergartenOpenActivity;
import com.selvirel.lrdj08.teacher.R;

public class BaseTabActivity extends BaseActivity {
    /**
     * These title views are protected for subclasses and stay null until onCreate here has run
     * findViewById.
     */
    protected TextView titleNameTxt;
    protected Button titleLeftbtnImg;
    protected Button titleRightbtnImg;

    private LinearLayout contentView;
    public RelativeLayout relativeLayout_title;

    /**
     * Holds the time in milliseconds of the last back press that showed the exit toast. Its start
     * value of 0 makes the first press always show the toast.
     */
    private long exitTime = 0;
    /**
     * Kept as a field so the dialog's click listeners can dismiss it; each showActivityDialog call
     * replaces it.
     */
    private AlertDialog alertDialog;
    //拥有的功能
    private String icons = "2130838150,2130838148,2130838139,";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before the findViewById calls below. Subclasses add content
        // with setContentViewItem, since calling setContentView again would replace the title bar.
        setContentView(R.layout.base_tab);
        //家长和老师信息
        AppConfig.getUserInfo(this);
        contentView = (LinearLayout) findViewById(R.id.page_content_layout);
        titleNameTxt = (TextView) findViewById(R.id.title_name_txt);
        relativeLayout_title = (RelativeLayout) findViewById(R.id.titleBar);
        titleLeftbtnImg = (Button) findViewById(R.id.title_leftbtn_img);
        titleRightbtnImg = (Button) findViewById(R.id.title_rightbtn_img);
        //新年活动查询弹出框
        isShowActivityDialog(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-runs the promotion check when an existing instance is reused. The per-user preference
        // flag keeps the dialog from appearing a second time.
        super.onNewIntent(intent);
        //新年活动查询弹出框
        isShowActivityDialog(this);

    }

    /**
     * 功能：设置显示的内容
     */
    protected void setContentViewItem(int layoutId) {
        // Inflating with a null parent drops the root's layout attributes. Each call appends to
        // contentView, so repeated calls stack views in call order.
        View view = getLayoutInflater().inflate(layoutId, null);
        contentView.addView(view);
    }

    /**
     * 功能：设置显示的内容 ,背景色
     */
    protected void setContentViewItem(int layoutId, int color) {
        View view = getLayoutInflater().inflate(layoutId, null);
        contentView.addView(view);
        // color is a color resource id resolved through getResources, not a color value.
        contentView.setBackgroundColor(getResources().getColor(color));
    }

    protected void setContentViewItem(View view) {
        // Looks the container up again before adding, so this overload does not rely on the field
        // set in onCreate.
        contentView = (LinearLayout) findViewById(R.id.page_content_layout);
        contentView.addView(view);
    }

    protected void setPageName(String pageName) {
        titleNameTxt.setText(pageName);
    }

    /**
     * Shows the right title button with the given background and forwards clicks to listener. A
     * null listener fails only when the button is clicked.
     */
    public void setRightImgBtn(int drawable, final View.OnClickListener listener) {
        titleRightbtnImg.setVisibility(View.VISIBLE);
        titleRightbtnImg.setBackgroundResource(drawable);
        titleRightbtnImg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                listener.onClick(arg0);
            }
        });
    }

    /**
     * 功能：双击退出应用
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at time T shows the toast and stores T. A second press at T+1500
            // exits the app, while a press at T+2500 shows the toast again and stores the new
            // time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ModuleInterface.getInstance().showToast(this, getResources().getString(R.string.exit), 0);
                exitTime = System.currentTimeMillis();
            } else {
                MyApplication.getInstance().exit();
            }
            // Returning true consumes every back press, so the default handling never finishes the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * STEP1  显示需要完善幼儿园资料
     * @param context
     */
    private void showPrefectDataDialog(Context context){
        // The right button opens KindergartenOpenActivity; the left button only closes the dialog.
        ModuleInterface.getInstance().showDialog(context, "您需要完善幼儿园信息,才可以使用幼儿园的所有功能哦!", "取消",
                "现在完善", new SDKDialogClickListener() {

            @Override
            public void rightButtonClick(String flag) {
                PageUtils.getInstance().startActivity(BaseTabActivity.this,
                        KindergartenOpenActivity.class);
            }
            @Override
            public void leftButtonClick(String flag) {

            }
        }, "", true);
    }

    /**
     * STEP2 显示待审核的弹窗
     * @param context
     */
    private void showAuditingDialog(Context context){
        ModuleInterface.getInstance().showDialog(context, "您的幼儿园资料还未通过审核，"
                        + "\n暂时无法使用app全部功能。" + "\n\n如有疑问请联系客服QQ：100000000",
                "取消", "重新申请", new SDKDialogClickListener() {

                    @Override
                    public void rightButtonClick(String flag) {
                        PageUtils.getInstance().startActivity(
                                BaseTabActivity.this, KindergartenOpenActivity.class);
                    }

                    @Override
                    public void leftButtonClick(String flag) {
                    }
                }, "", true);
    }

    /**
     * 根据申请状态  和 拥有的功能icon 来  弹出不同的弹窗
     * @param icon
     * @return
     */
    protected boolean isEnable(int icon) {
        boolean isPass = false;
        // Result by case: if loginStatus is neither "4" nor "5", pass. A new user whose icon is in
        // the list passes. Status "5" without the icon also passes. Status "4" without the icon
        // shows the completion dialog and returns false, which is the only false result.
        if(!isNewUser() || (isNewUser()&&isContainsIcon(icon))){
            isPass = true;
        }else{//是新用户  且 没有此功能的icon
            if( "4".equals(AppConfig.loginStatus)){
                showPrefectDataDialog(this);
            }else if("5".equals(AppConfig.loginStatus)){
                isPass = true;
            }
        }
        return isPass;
    }

    /*
     * 是否为新用户
     */
    private boolean isNewUser(){
        return "4".equals(AppConfig.loginStatus)||"5".equals(AppConfig.loginStatus);
    }

    /*
     *是否拥有此功能icon
     */
    private boolean isContainsIcon(int icon){
        // Does a substring test of the icon's decimal text against the comma-separated icons
        // string.
        return icons.contains(icon+"");
    }

    /**
     * STEP3 是否显示新年活动的弹窗
     */
    private void isShowActivityDialog(Context context) {
        boolean hasActivity=false;
        // An activity counts as present when AppConfig.hasAct is non-empty.
        if (AppConfig.hasAct != null && !AppConfig.hasAct.equals("")) {
            hasActivity = true;
        }
        //是否第一次弹出活动Dialog
        boolean isFirst = MySharedPreferences.getInformationInstance(
                context).getBoolean(Constant.ACTIVITY_HAPPY_NEW_YEAR + AppConfig.userName,true);
        // The preference key is ACTIVITY_HAPPY_NEW_YEAR plus the user name, with a default of
        // true. It is set to false right after showing, so each user sees the dialog once.
        if( isFirst && hasActivity){
            showActivityDialog(context);

            MySharedPreferences
                    .getInformationInstance(context).edit()
                    .putBoolean(Constant.ACTIVITY_HAPPY_NEW_YEAR + AppConfig.userName,false).commit();
        }
    }

    /**
     * 新年活动弹窗
     * @param context
     */
    protected void showActivityDialog(Context context) {
        // The layout width and height are set to the stored screen size only after show().
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = AppConfig.phoneWidth;
        lp.height = AppConfig.phoneHeight;
        alertDialog.getWindow().setAttributes(lp);
        window.setContentView(R.layout.activity_dialog);
        ImageView img = (ImageView) window.findViewById(R.id.img);
        // Integer division runs first: a height of 1920 gives 1920/5=384, then ×3=1152. A height
        // of 1921 gives the same 1152.
        int maxHeight = AppConfig.phoneHeight / 5 * 3;
        img.setMaxHeight(maxHeight);
        img.setAdjustViewBounds(true);
        // The transparent drawable is used both while loading and on failure, so nothing is drawn
        // until the image arrives.
        ImageUtil.Display(img, AppConfig.actImgUrl, com.selvirel.lrdj.common.R.drawable.transparent,
                com.selvirel.lrdj.common.R.drawable.transparent, true, null);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the check. If isEnable refuses, the completion dialog
                // may appear instead of the navigation.
                alertDialog.dismiss();
                //判断用户类型
                if(isEnable(R.drawable.home_huodongzhongxin)){
                    //跳转
                    PageUtils.getInstance().startActivity(
                            BaseTabActivity.this,
                            ActivityListTabActivity.class);
                }
            }
        });

        // The close button only dismisses the dialog and starts nothing.
        window.findViewById(R.id.closeImgBtn).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

    }
}
