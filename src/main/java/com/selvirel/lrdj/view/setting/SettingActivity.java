/*
 * Builds a settings list whose rows depend on the caller's biztype extra and on AppConfig's app
 * type and major flag, and routes taps by each row's id. onCreate reads the extras, then initPage
 * binds the views, lets initData choose the three parallel row arrays and hands them to
 * SettingAdapter, whose item ids drive the click switch. The logout button, shown only in the full
 * list, asks for confirmation and sends a request through LogoutPresenter. Success and failure
 * both end in a local logout through LogoutUtil. The version check binds VersionSerVice and runs
 * it once connected.
 */
package com.selvirel.lrdj.view.setting;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.LogoutUtil;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.cservice.VersionSerVice;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.presenter.logout.LogoutPresenter;
import com.selvirel.lrdj.presenter.logout.LogoutPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.accountmanagement.AccountManagementActivity;
import com.selvirel.lrdj.view.accountmanagement.changepwd.ChangePwdActivity;
import com.selvirel.lrdj.view.logout.LogoutViewImpl;
import com.selvirel.lrdj.view.prefectdata.PerfectDataActivity;
import com.selvirel.lrdj.view.securitysetting.keyWord.KeyWordActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

public class SettingActivity extends UIDetailActivity implements LogoutViewImpl {
    private ListView listView;
    private Button logOut;
    private Context context;
    /**
     * Parallel arrays holding the row label, the secondary text or SETTING marker, and the click
     * id reported as the adapter's item id; all three must have the same length.
     */
    private String[] title;
    private String[] secound_title;
    private int[] positionId;
    private String titleName;
    private int type = 0;//0表示显示更多的设置项,1表示显示基本的设置项

    private LogoutPresenterImpl logoutPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewItem(R.layout.setting_view);
        context = SettingActivity.this;

        // getExtras must not be null, so callers have to pass biztype and pagename; a missing
        // biztype reads as 0, the full list.
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("biztype");
        titleName = bundle.getString("pagename");
        bundle.putString("pagename","账号管理");
        initPage();
    }

    /**
     * Sets logOut's visibility, so logOut must already be found. For type 0 with appType 010 this
     * gives four rows with ids 7,1,2,6, and the third row, marked SETTING, shows a switch. Any
     * type other than 0 or 1, or an unknown appType with type 0, leaves the arrays null.
     */
    private void initData() {
        if (type == 0) {
            logOut.setVisibility(View.VISIBLE);
            if(AppConfig.appType.equals("100")){
                title = new String[]{"修改密码","2G/3G/4G下自动播放视频","动态设置","勿扰设置","开始时间","结束时间","关键字过滤","检测新版本"};
                secound_title = new String[]{"", "SETTING", "SETTING", "SETTING","","","",""};
                positionId = new int[]{1,2,3,4,11,12,5,6};
            }else if(AppConfig.appType.equals("010")){
                title = new String[]{"修改资料","修改密码","2G/3G/4G下自动播放视频","检测新版本"};
                secound_title = new String[]{"", "", "SETTING", ""};
                positionId = new int[]{7,1,2,6};
            }else if(AppConfig.appType.equals("001")){
                if(AppConfig.isMajor.equals("1")){
                    title = new String[]{"账户管理","修改资料","修改密码","2G/3G/4G下自动播放视频","检测新版本"};
                    secound_title = new String[]{"", "","", "SETTING", ""};
                    positionId = new int[]{8,7,1,2,6};
                }else{
                    title = new String[]{"修改资料","修改密码","2G/3G/4G下自动播放视频","检测新版本"};
                    secound_title = new String[]{"", "", "SETTING", ""};
                    positionId = new int[]{7,1,2,6};
                }
            }
        } else if (type == 1) {
            logOut.setVisibility(View.GONE);
            title = new String[]{"产品说明", "用户协议"};
            secound_title = new String[]{"", ""};
            positionId = new int[]{9,10};
        }
    }

    /**
     * 初始化设置列表和注销按钮
     */
    private void initPage() {
        setPageName(titleName);
        showPage();

        listView = (ListView) findViewById(R.id.setting_list);
        logOut = (Button) findViewById(R.id.logOut);

        // Must come after the findViewById calls, because it changes logOut and fills the arrays
        // the adapter takes.
        initData();
        SettingAdapter adapter = new SettingAdapter(context, title, secound_title,positionId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View v,
                                    int position, long mposition) {
                // mposition is the adapter's getItemId, which is the positionId entry and not the
                // row index; ids with no case here, such as 2 or 9, do nothing on tap.
                int id=(int)mposition;
                switch (id){
                    case 1:
                        PageUtils.getInstance().startActivity(SettingActivity.this,ChangePwdActivity.class);
                        break;
                    case 5:
                        ModuleInterface.getInstance().startActivity(context, KeyWordActivity.class, null);
                        break;
                    case 6:
                        checkVersion();
                        break;
                    case 0:
                        ModuleInterface.getInstance().startActivity(context, AboutAppActivity.class, null);
                        break;
                    case 7:
                        PageUtils.getInstance().startActivity(SettingActivity.this,PerfectDataActivity.class);
                        break;
                    case 8:
                        PageUtils.getInstance().startActivityForResult(SettingActivity.this,AccountManagementActivity.class,new Bundle(),2);
                        break;
                }
            }
        });
        logOut.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	ModuleInterface.getInstance().showDialog(SettingActivity.this, "确定要注销吗?", "确认", "取消", new SDKDialogClickListener() {
					
					@Override
					public void rightButtonClick(String falg) {
						
					}
					
					@Override
					public void leftButtonClick(String falg) {
						logout();
					}
				}, "");
            }
        });
    }


    /**
     * 检查当前apk的版本是否和最新版本一致
     */
    private void checkVersion() {
        ServiceConnection connection = new ServiceConnection() {
            public void onServiceDisconnected(ComponentName name) {

            }

            public void onServiceConnected(ComponentName name, IBinder binder) {
                VersionSerVice.MyBinder bin = (VersionSerVice.MyBinder) binder;
                VersionSerVice service = bin.getService();
                service.initData(SettingActivity.this);
            }
        };
        Intent service = new Intent(SettingActivity.this, VersionSerVice.class);
        bindService(service, connection, Context.BIND_AUTO_CREATE);

    }

    /**
     * The progress dialog shown here is dismissed by onLogoutSuccess or onLogoutFailed. The
     * presenter is built once and reused, and the request carries empty params.
     */
    private void logout() {
        ModuleInterface.getInstance().showProgressDialog(this, null);
        if (logoutPresenter == null) {
            logoutPresenter = new LogoutPresenter(this, this);
        }
        RequestParams params = new RequestParams();

        logoutPresenter.logout(params);
    }

    @Override
    public void onLogoutSuccess() {
        ModuleInterface.getInstance().dismissProgressDialog();
        LogoutUtil.getInstance().logout(context);
    }

    /**
     * Failure takes the same path as success, so the user is logged out locally even when the
     * server request fails.
     */
    @Override
    public void onLogoutFailed() {
        ModuleInterface.getInstance().dismissProgressDialog();
        LogoutUtil.getInstance().logout(context);
    }
}
