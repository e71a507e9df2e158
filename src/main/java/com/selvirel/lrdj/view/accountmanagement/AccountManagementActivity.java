/*
 * Shows the signed-in user's photo and name above a list of linked accounts fetched through
 * AccountManagementPresenter, and lets the user replace that photo. onCreate builds the views,
 * then setPageData starts the list request; the presenter answers through
 * onAccountManagementSuccess, onAccountManagementFailed or onHttpFailed, and each answer switches
 * which of the list, progress, error and no-data views is visible. A photo change runs through
 * onActivityResult: a picked picture path is cropped square, the crop is uploaded through
 * MinePresenter, and onUpLoadSuccess passes the new URL to the handler. The handler stores it in
 * upLoadUrl and AppConfig. Leaving by back or the title button returns result code 2 with
 * upLoadUrl under "URL".
 */
package com.selvirel.lrdj.view.accountmanagement;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.beans.accountmanagement.AccountManagementItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.imagecrop.Crop;
import com.selvirel.lrdj.presenter.accountmanagement.AccountManagementPresenter;
import com.selvirel.lrdj.presenter.accountmanagement.AccountManagementPresenterImpI;
import com.selvirel.lrdj.presenter.mine.MinePresenter;
import com.selvirel.lrdj.presenter.mine.MinePresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.accountmanagement.adduser.AddUserActivity;
import com.selvirel.lrdj.view.tabs.MineViewImpl;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountManagementActivity extends UIDetailActivity implements
        AccountManagementImpI,MineViewImpl {

    /**
     * Set to this activity in onCreate; passed to the presenter and used by the handler when
     * saving the photo URL.
     */
    private Context context;
    private AccountManagementPresenterImpI accountManagementPresenterImpI;
    private ListView listView;
    private Button addUser_btn;
    private ImageView user_img;
    private TextView userName_txt;
    /**
     * Used only to upload the cropped photo; its results arrive through the MineViewImpl methods
     * overridden below.
     */
    private MinePresenterImpl minePresenter;


    View progressPage; // 加载中页面
    View loadError;// 请求出错页面
    View noData;// 暂无数据
    /**
     * Hidden by showPage_part when the list arrives; none of the other show methods touch it.
     */
    View default_page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.accountmanagement);
        context = this;
        minePresenter = new MinePresenter(this, this);
        // Must run before setPageData, which uses user_img and userName_txt and, through
        // requestUserData, the part-page views found in initPartPage.
        initPage();
        setPageData();
    }

    private void initPage() {
        // Behaves like onBackPressed: result code 2 with upLoadUrl, which is still empty if no
        // upload succeeded on this screen.
        leftTitleBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("URL", upLoadUrl);
                setResult(2, intent);
                finish();
            }
        });
        userName_txt = (TextView) findViewById(R.id.userName);
        user_img = (ImageView) findViewById(R.id.userImg);
        user_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ChangeUserImgPopupWindow.getInstance().show(
                        AccountManagementActivity.this);
            }
        });
        listView = (ListView) findViewById(R.id.account_list);
        addUser_btn = (Button) findViewById(R.id.addUser);
        // The activity's own onClick receives this and dispatches on R.id.addUser.
        addUser_btn.setOnClickListener(this);
        showPage();
        // Finds the progress, error and no-data views; every show*_part method depends on these
        // fields being set.
        initPartPage();
    }

    private void setPageData() {
        setPageName("账户管理");
        // Shows the photo URL and real name stored in AppConfig before the account list loads.
        ImageUtil.Display_Rounded_(user_img,
                AppConfig.userPhoto,
                R.drawable.drawable_transparent,
                R.drawable.drawable_transparent, 80, false, null);
        userName_txt.setText(AppConfig.realName);

        requestUserData();

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("URL", upLoadUrl);
        setResult(2, intent);
        finish();
    }

    // http请求接口
    private void requestUserData() {
        // A new presenter is created on each call, including the reload after AddUserActivity
        // returns; the request carries no parameters.
        accountManagementPresenterImpI = new AccountManagementPresenter(
                context, this);
        RequestParams requestParams = new RequestParams();
        accountManagementPresenterImpI.getaccountManagementList(requestParams);
        showProgressBar_part();
    }

    @Override
    public void onHttpFailed(String msg) {

        // 展示加载出错页面
        MyLog.log("++++++++++++msg++++++++++" + msg);
        // Only the error layout is shown; no retry is started from here.
        showLoadError_part();

    }

    // 接口请求成功回调
    @Override
    public void onAccountManagementSuccess(
            List<AccountManagementItem> accountManagemetItemList) {
        MyLog.log("++++++++++++onAccountManagementSuccess++++++++++"
                + accountManagemetItemList.size());
        showPage_part();
        // Each success builds a new adapter over the returned list, replacing any earlier one.
        AccountManagementAdapter listViewAdapter = new AccountManagementAdapter(
                context, accountManagemetItemList);
        listView.setAdapter(listViewAdapter);
        // Row taps have no effect; account actions go through each row's switch in
        // AccountManagementAdapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
                    long id) {
            }
        });
    }

    @Override
    public void onAccountManagementFailed(String retCode, String retMsg) {
        MyLog.log("++++++++++++onAccountManagementFailed++++++++++" + retMsg);
        // A business failure shows the no-data layout, unlike onHttpFailed, which shows the error
        // layout.
        showNoData_part();
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; only the add-user button is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.addUser:
                // Request code 0 is the one onActivityResult checks before reloading the list.
                PageUtils.getInstance().startActivityForResult(
                        this,
                        AddUserActivity.class,0);
                break;
        }
    }

////////////以下是更换头像///////////////////////////////////////////////
    private final int CODE = 0;
    /**
     * Empty until an upload succeeds; returned to the caller under "URL" when this screen closes.
     */
    private String upLoadUrl = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLog.log(resultCode + ":接收到数据:" + requestCode);
        // AddUserActivity returned RESULT_OK for request 0, so the list is fetched again to
        // include any new account.
        if (resultCode == RESULT_OK&&requestCode==0) {
            MyLog.log("接收到数据");
            requestUserData();
        } else if (requestCode == 9162
                && resultCode == RESULT_OK) {
            // 相冊界面的返回
            String path = data.getStringExtra("intent_selected_picture");
            File file = new File(path);
            Uri source = Uri.fromFile(file);
            // The crop always writes to the same cache file, so each new crop replaces the
            // previous one.
            Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped.png"));
            Crop.of(source, destination).asSquare().start(this);
        } else if (requestCode == 6709)
        {
            // This branch is taken whatever the result code, so handleCrop checks RESULT_OK and
            // 404 itself.
            handleCrop(resultCode, data);
        }
    }

    private void handleCrop(int resultCode, Intent result)
    {
        try
        {
            if (resultCode == RESULT_OK)
            {
                Uri UserPhoto = Crop.getOutput(result);
                List<String> files = new ArrayList<String>();
                // upLoadImg takes a list, so the single cropped file goes in as a one-element
                // list.
                files.add(UserPhoto.getPath());
                minePresenter.upLoadImg(files);
            } else if (resultCode == 404)
            {
                // For result code 404 the crop error's message is shown; any other non-OK code is
                // ignored.
                Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // ----------------------------------------图片上传----------------------
    @Override
    public void onUpLoadSuccess(String url) {
        // The URL is wrapped as message 0 for the handler, which updates the stored photo and the
        // image view.
        Message msg = new Message();
        msg.obj = url;
        msg.what = 0;
        // Clearing the image loader's memory cache keeps an earlier bitmap from being shown in
        // place of the new upload.
        ImageLoader.getInstance().clearMemoryCache();// 清除内存
        handler.sendMessageDelayed(msg, 0);
    }

    @Override
    public void onUpLoadFailed(String retCode, String retMsg) {
        // 请求失败
    }

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and
     * handleMessage runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    String url = (String) message.obj;
                    upLoadUrl = url;
                    // Saving to AppConfig lets setPageData show the new photo the next time this
                    // screen opens.
                    AppConfig.setUserPhoto(context, url);
                    ImageUtil.Display_Rounded_(user_img,
                            url,
                            R.drawable.drawable_transparent,
                            R.drawable.drawable_transparent, 80, false, null);
                    break;
                default:
                    break;

            }

        }
    };

    // 模块化异常加载页
    private void initPartPage() {
        // These ids come from the common module's part-page layouts, not from this app's R.
        progressPage = this.findViewById(com.selvirel.lrdj.common.R.id.progressbar_part_layout);
        loadError = this.findViewById(com.selvirel.lrdj.common.R.id.loaderror_msg_part_layout);
        noData = this.findViewById(com.selvirel.lrdj.common.R.id.nodata_msg_part_layout);
        default_page = this.findViewById(R.id.default_page);
    }

    // 只存在相应的布局隐藏掉即可 模块化异常加载页
    private void showNoData_part() {
        // Each show method sets all four of list, progress, error and no-data so exactly one of
        // them is visible.
        listView.setVisibility(View.GONE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.VISIBLE);
    }

    private void showLoadError_part() {
        listView.setVisibility(View.GONE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.VISIBLE);
        noData.setVisibility(View.GONE);
    }

    private void showProgressBar_part() {
        listView.setVisibility(View.GONE);
        progressPage.setVisibility(View.VISIBLE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
    }

    private void showPage_part() {
        listView.setVisibility(View.VISIBLE);
        // The only place default_page is hidden; it stays hidden after a later reload.
        default_page.setVisibility(View.GONE);
        progressPage.setVisibility(View.GONE);
        loadError.setVisibility(View.GONE);
        noData.setVisibility(View.GONE);
    }
}
