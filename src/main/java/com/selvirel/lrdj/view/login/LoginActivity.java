/*
 * Login screen whose behaviour follows AppConfig.appType: the type picks the logo, decides whether
 * the register button shows and which register page it opens, and is sent as the user type.
 * Pressing login first checks the fields, then login builds request parameters and hands them to
 * the LoginPresenter while a progress dialog shows. The activity is passed to the presenter as its
 * view, and each of the three result callbacks dismisses that dialog. On success the user info is
 * stored, a login broadcast is sent and the tab screen replaces this one; on failure the reason or
 * network message is shown in a dialog.
 */
package com.selvirel.lrdj.view.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.InputValidation;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.login.LoginPresenter;
import com.selvirel.lrdj.presenter.login.LoginPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.accountmanagement.forgotpwd.ForgotPwdActivity;
import com.selvirel.lrdj.view.register.kindergarten.KindergartenRegisterActivity;
import com.selvirel.lrdj.view.register.kindergarten.open.ClearEditText;
import com.selvirel.lrdj.view.register.parents.ParentsRegisterActivity;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

/**
 * 登录Activity
 */
public class LoginActivity extends UIDetailActivity implements LoginViewImpl {
    private Context context;

    // 布局控件
    private ImageView imageLogo;

    private ClearEditText usernameEdt;
    private ClearEditText passwrodEdt;
    private Button registerBtn;
    private Button loginBtn;
    private TextView forgotPwd_txt;

    private String userName_str;// 用户名
    private String userPwd_str;// 密码

    private LoginPresenterImpl loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Registered with the application, which onBackPressed later asks to exit.
        MyApplication.getInstance().addActivity(this);
        // Set before the presenter is built, since the presenter receives this context and the
        // toasts and dialogs later use it.
        context = this;

        loginPresenter = new LoginPresenter(context, this);


        initView();
        ((MyApplication) getApplication()).setClassList(null);
    }

    /** 初始化界面控件 */
    private void initView() {
        // The button keeps its layout visibility and is only switched to visible for the "100" and
        // "001" types; nothing here hides it.
        registerBtn = (Button) findViewById(R.id.registerBtn);
        // 应用类型: "100" 园所, "010" 教师, "001" 家长
        if (AppConfig.appType.equals("100")
                || AppConfig.appType.equals("001")) {
            registerBtn.setVisibility(View.VISIBLE);
        }
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The register page is chosen by app type at click time, matching the visibility
                // check above.
                if (AppConfig.appType.equals("100"))
                    PageUtils.getInstance().startActivity(LoginActivity.this,
                            KindergartenRegisterActivity.class);
                else if (AppConfig.appType.equals("010")) {

                } else if (AppConfig.appType.equals("001")) {
                    PageUtils.getInstance().startActivity(LoginActivity.this,
                            ParentsRegisterActivity.class);
                }
            }
        });

        usernameEdt = (ClearEditText) findViewById(R.id.usernameEdt);
        passwrodEdt = (ClearEditText) findViewById(R.id.passwrodEdt);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        forgotPwd_txt = (TextView) findViewById(R.id.forgot_pwd);

        // Both clicks go to this activity's onClick, which switches on the view id.
        forgotPwd_txt.setOnClickListener(this);
        loginBtn.setOnClickListener(this);

        imageLogo = (ImageView) findViewById(R.id.imageLogo);
        // The logo background is picked by app type; for any other value the layout's default
        // stays.
        if (AppConfig.appType.equals("100")) {
            imageLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_launcher_login_kindergarten));
        } else if (AppConfig.appType.equals("010")) {
            imageLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_launcher_login_teacher));
        } else if (AppConfig.appType.equals("001")) {
            imageLogo.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_launcher_login_parents));
        }
    }

    /** 登录 */
    private void login(String username, String password) {
        // Callers pass trimmed values, so whitespace-only fields fail this check and show the
        // empty-fields toast instead of sending a request.
        if (!username.equals("") && !password.equals("")) {
            RequestParams params = new RequestParams();
            params.add("userName", username);
            params.add("userPwd", password);
            // The same app type string that drives the screen is sent as the user type.
            params.add("userType", AppConfig.appType);
            loginPresenter.login(params);

            // The dialog is shown after the request is handed off and stays up until one of the
            // callbacks below dismisses it.
            ModuleInterface.getInstance().showProgressDialog(context, null);
        } else {
            ModuleInterface.getInstance().showToast(this, "用户名和密码不能为空", Toast.LENGTH_SHORT);
        }
    }

    /**********************************************************************************
     * 登录相关业务
     **********************************************************************************/
    /** 登录 - 返回成功 回调函数 */
    @Override
    public void onLoginSuccess(LoginResBean lrb) {
        MyLog.log("登录 成功");
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(this, "登录成功", Toast.LENGTH_SHORT);

        // 记录登录用户信息
        AppConfig.setUserInfo(this, lrb);
        AppConfig.getUserInfo(this);

        // 发送登录广播
        Intent intent = new Intent("Broadcast.Login");
        context.sendBroadcast(intent);

        PageUtils.getInstance().startActivity(this, AppTab.class);
        // Finishing removes the login screen, so back from the tab screen does not return here.
        finish();
    }

    /** 登录 失败 返回失败 回调函数 */
    @Override
    public void onLoginFailed(String message, String reason) {
        MyLog.log("登录 失败" + reason);
        ModuleInterface.getInstance().dismissProgressDialog();
        // The user sees the reason text, not the message.
        showDialog(reason, null);
    }

    /** 网络请求 失败 回调函数 */
    @Override
    public void onHttpFailed(String message) {
        MyLog.log("网络 失败" + message);
        ModuleInterface.getInstance().dismissProgressDialog();
        // A network failure has no separate reason, so the message itself is shown.
        showDialog(message, null);
    }

    /**********************************************************************************
     * 执行事件监听
     **********************************************************************************/
    @Override
    public void onClick(View v) {
        // The base class sees the click first; the login and forgot-password ids are handled
        // below.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.loginBtn:// 登录
                // Validation uses the raw untrimmed text, while login receives trimmed values.
                userName_str = usernameEdt.getText().toString();
                userPwd_str = passwrodEdt.getText().toString();

                // 验证用户名、密码
                boolean isUserName = InputValidation.getInstance().inputLenthVal(userName_str, 11);
                InputValidation.getInstance().inputLenthVal(userPwd_str, 6);
                InputValidation.getInstance().inputLenthVal(userPwd_str, 8);
                boolean ispwd = InputValidation.getInstance().inputNullVal(userPwd_str);

                // The username is checked first, so with both fields wrong only the account toast
                // appears.
                if (!isUserName) {
                    ModuleInterface.getInstance().showToast(context, "请输入11位账户", Toast.LENGTH_SHORT);
                } else if (!ispwd) {
                    ModuleInterface.getInstance().showToast(context, "请输入登录密码", Toast.LENGTH_SHORT);
                } else {
                    login(usernameEdt.getText().toString().trim(), passwrodEdt.getText()
                            .toString().trim());
                }
                break;
            case R.id.forgot_pwd:
                // The forgot-password page is opened with no extra data.
                ModuleInterface.getInstance().startActivity(context, ForgotPwdActivity.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The application-wide exit runs before the default back handling finishes this activity.
        MyApplication.getInstance().exit();
        super.onBackPressed();
    }

}
