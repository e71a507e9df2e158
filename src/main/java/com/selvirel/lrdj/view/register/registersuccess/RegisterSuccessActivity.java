/*
 * A registration-success page whose text and title depend on AppConfig.appType, followed by a
 * login using the sessionId passed in the starting intent. Login starts when the button is
 * pressed. For type "100" it also starts automatically after 3 seconds through handler message 0.
 * autoLogin removes any pending message, so a button press cancels the delayed login. On success,
 * the user info is saved, a "Broadcast.Login" broadcast is sent, AppTab opens and this activity
 * finishes. On failure, a toast shows and the page stays open.
 */
package com.selvirel.lrdj.view.register.registersuccess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.presenter.checkversion.AutoLoginPresenter;
import com.selvirel.lrdj.presenter.checkversion.AutoLoginPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

public class RegisterSuccessActivity extends UIDetailActivity implements AutoLoginViewImpl {

	private Button toApp;
	private TextView successText;
	private RelativeLayout successLayout;
	/**
	 * Role labels in the order of typePos: 0 for "100", 1 for "010", 2 for "001".
	 */
	private String[] type = { "园长", "老师", "家长" };
	private int typePos = 0;
	/**
	 * Filled by initTitle and shown by setValues; it stays empty for any other appType.
	 */
	private String noticeStr = "";
	private TextView successNoticeText;
	private Context context;

	private AutoLoginPresenterImpl autoLoginPresenter;
	private String sessionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.register_success);

		MyApplication.getInstance().addActivity(this);
		
		showPage();
		// Callbacks and the toast calls use this field.
		context = this;
		init();
	}

	/**
	 * 设置页面的title
	 */
	private void initTitle() {
		// appType is compared as a string; a null AppConfig.appType would throw here.
		if (AppConfig.appType.equals("100")) {
			// 园长角色
			typePos = 0;
			noticeStr = "注册成功！ \n 进入应用开始创建幼儿园吧！";
			// Only this role gets the automatic login; what = 0 matches the removeMessages(0) call
			// in autoLogin.
			handler.sendEmptyMessageDelayed(0, 3000);
		} else if (AppConfig.appType.equals("010")) {
			// 老师
			typePos = 1;
			noticeStr = "注册成功！\n 进入应用加入自己的幼儿园吧！";
		} else if (AppConfig.appType.equals("001")) {
			// 家长
			typePos = 2;
			noticeStr = "注册成功！";
		}
		this.leftTitleBtn.setVisibility(View.GONE);
	}

	private void init() {
		// The starting intent must carry extras with "sessionId", since getExtras() returns null
		// otherwise.
		sessionId = getIntent().getExtras().getString("sessionId");
		successText = (TextView) findViewById(R.id.successText);
		successNoticeText = (TextView) findViewById(R.id.successNoticeText);
		successLayout = (RelativeLayout) findViewById(R.id.successLayout);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) successLayout.getLayoutParams();
		// The success area is sized to half the screen height.
		layoutParams.height = AppConfig.phoneHeight / 2;
		successLayout.setLayoutParams(layoutParams);

		toApp = (Button) findViewById(R.id.toApp);
		toApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				autoLogin(sessionId);
			}
		});
		// initTitle must run before setValues, because setValues displays noticeStr.
		initTitle();
		setValues();
	}

	private void setValues() {
		successText.setText(noticeStr);
		if (AppConfig.appType.equals("100")) {
			this.setPageName("园长端注册");
		} else if (AppConfig.appType.equals("010")) {
			this.setPageName("老师端注册");
		} else if (AppConfig.appType.equals("001")) {
			this.setPageName("家长端注册成功提示");
			// The parent role gets larger text, the initial-password notice and a different button
			// label.
			successText.setTextSize(26.f);
			successNoticeText.setVisibility(View.VISIBLE);
			successNoticeText
					.setText("很高兴终于等到您！\n"
							+ "您的账号初始密码为123456，您可以在个人中心→账号设置→修改密码中更换密码。\n");
			toApp.setText("开启家园共育之旅");
		}
		
	}
	
	/**
	 * 进行自动登陆
	 */
	private void autoLogin(String sessionId){
		//移除延时的自动登陆消息
		handler.removeMessages(0);
		
		// The presenter is created on first use and reused for retries.
		if(autoLoginPresenter == null){
			autoLoginPresenter = new AutoLoginPresenter(this,this);
		}
		// The session id is stored globally before the request; the request parameters carry only
		// userType.
		AppConfig.djsessionid=sessionId;

		RequestParams params = new RequestParams();
		params.add("userType", AppConfig.appType);

		// The result comes back through onAutoLoginSuccess or onAutoLoginFailed.
		autoLoginPresenter.autoLogin(params);
	}
	
	@Override
	public void onAutoLoginSuccess(LoginResBean loginResBean) {
		// 隐藏进度框
		ModuleInterface.getInstance().dismissProgressDialog();
		if (loginResBean != null) {
			// 将当前的用户信息存到本地
			AppConfig.setUserInfo(context, loginResBean);
			// Reloads the user info that was just saved.
			AppConfig.getUserInfo(context);
			// 发送登陆广播
			Intent intent = new Intent("Broadcast.Login");
			context.sendBroadcast(intent);
			Bundle bundle = new Bundle();
			bundle.putInt("PAGE", 0);
			PageUtils.getInstance().startActivity(context, AppTab.class,bundle);
			// Finishing keeps the back stack from returning to this page.
			finish();
		} else {
			ModuleInterface.getInstance().showToast(context, "数据错误,登陆失败", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onAutoLoginFailed(String code, String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		// The page stays open, so the button can retry the login.
		ModuleInterface.getInstance().showToast(context, msg, Toast.LENGTH_SHORT);
	}

	/**
	 * Every message on this handler triggers a login, whatever its what value.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			autoLogin(sessionId);
		}
		
	};
	private TimerTask task;
	private Timer timer;
	private int time = 3;
	
	/**
	 * The empty body swallows the back key, leaving the button or the automatic login as the only
	 * ways forward.
	 */
	@Override
	public void onBackPressed() {
	}

}
