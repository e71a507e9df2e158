/*
 * Drives a password-reset screen in two steps: asking for a verification code for an account, then
 * sending the account, code and new password. Each click validates the text fields and hands
 * RequestParams to one of two presenters, which both receive this activity as their callback view.
 * Every success or failure callback closes the progress dialog that the click opened. Asking for a
 * code also starts a 120-second countdown: a Timer posts a message every second to the handler,
 * which updates the label on the UI thread and re-enables it when the count runs out.
 */
package com.selvirel.lrdj.view.accountmanagement.forgotpwd;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selvirel.lrdj.beans.forgotpwd.ForgotPwdResBean;
import com.selvirel.lrdj.core.util.InputValidation;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.accountmanagement.forgotpwd.ForgotPwdPresenter;
import com.selvirel.lrdj.presenter.accountmanagement.forgotpwd.ForgotPwdPresenterImpI;
import com.selvirel.lrdj.presenter.accountmanagement.forgotpwd.GetForgotPwdPresenter;
import com.selvirel.lrdj.presenter.accountmanagement.forgotpwd.GetForgotPwdPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.accountmanagement.verificatecode.GetVerificateCodeViewImpl;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

public class ForgotPwdActivity extends UIDetailActivity implements ForgotPwdViewImpI, GetVerificateCodeViewImpl {

    private Context context;
    private TextView verification_txt;
    private String username_str;
    private String verificationCode_str;
    private EditText username_edt;
    private EditText verificationCode_edt;
    private EditText newpwd_edt;
    private EditText newpwdagain_edt;
    private ForgotPwdPresenterImpI forgotPwdPresenterImpI;
    private Button verification_btn;
    private String newpwd_str;
    private String newpwdagain_str;
    private GetForgotPwdPresenterImpI getForgotPwdPresenterImpI;
    /**
     * Countdown length in seconds; time is set back to it whenever the countdown stops.
     */
    private final int maxSecond = 120;
    /**
     * Seconds left on the countdown. The handler lowers it by one on each timer tick.
     */
    private int time = 120;
    /**
     * True while a countdown runs. startTimer and stopTimer check it, so a second Timer is never
     * created and a stop without a start does nothing.
     */
    private boolean isStarted = false;
    private Timer timer;
    private TimerTask task;
    /**
     * Message code the handler switches on; the timer task posts the literal 0, which matches it.
     */
    private final int EXE_TIMER = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.forgotpwd);
        initPage();
        showPage();
        setPageName(getResources().getString(R.string.retrieve_password));
        // The presenters below are built with this context, so it must be assigned before them.
        context = this;
        forgotPwdPresenterImpI = new ForgotPwdPresenter(context, this);
        getForgotPwdPresenterImpI = new GetForgotPwdPresenter(context, this);
    }

    private void initPage() {
        verification_txt = (TextView) findViewById(R.id.verification);
        username_edt = (EditText) findViewById(R.id.usernameEdt);
        verificationCode_edt = (EditText) findViewById(R.id.verificationCode);
        newpwd_edt = (EditText) findViewById(R.id.newpwd);
        newpwdagain_edt = (EditText) findViewById(R.id.newpwdagain);
        verification_btn = (Button) findViewById(R.id.VerificationBtn);
        // Both clickables go to this activity's onClick, which tells them apart by view id.
        verification_btn.setOnClickListener(this);
        verification_txt.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.verification://获取验证码
                MyLog.log("获取验证码");
                username_str = username_edt.getText().toString();
                Boolean isname = InputValidation.getInstance().inputLenthVal(username_str, 11);
                if (!isname) {
                    ModuleInterface.getInstance().showToast(context, "请输入11位账户", 0);
                } else {
                    ModuleInterface.getInstance().showProgressDialog(context, null);
                    startTimer();
                    // The countdown starts as soon as the request is sent, before any reply comes
                    // back.
                    verification(username_str, verificationCode_str);
                }
                break;
            case R.id.VerificationBtn://密码修改
                MyLog.log("密码修改");

                ModuleInterface.getInstance().showToast(context, "获取验证码", 0);
                username_str = username_edt.getText().toString();
                verificationCode_str = verificationCode_edt.getText().toString();
                newpwdagain_str = newpwdagain_edt.getText().toString();

                newpwd_str = newpwd_edt.getText().toString();
                // All four checks run before any branch, and only the first failure is reported,
                // in the order account, password, code, match. For example, an empty code with
                // mismatched passwords shows only the code message.
                Boolean isUserName = InputValidation.getInstance().inputLenthVal(username_str, 11);
                Boolean isNewPwd = InputValidation.getInstance().inputNullVal(newpwd_str);
                Boolean isVcCode = InputValidation.getInstance().inputNullVal(verificationCode_str);
                Boolean isEquals = InputValidation.getInstance().inputEqualsVal(newpwd_str, newpwdagain_str);
                newpwdagain_str = newpwdagain_edt.getText().toString();
                if (!isUserName) {
                    ModuleInterface.getInstance().showToast(context, "请输入11位账户", 0);
                } else if (!isNewPwd) {
                    ModuleInterface.getInstance().showToast(context, "请输入密码", 0);
                } else if (!isVcCode) {
                    ModuleInterface.getInstance().showToast(context, "请输入验证码", 0);
                } else if (!isEquals) {
                    ModuleInterface.getInstance().showToast(context, "两次密码不一致", 0);
                } else {
                    ModuleInterface.getInstance().showProgressDialog(context, null);
                    // The progress dialog opened here is closed by onGetForgotPwdSuccess,
                    // onGetForgotPwdFailed or onHttpFailed.
                    Modifyverification(username_str, verificationCode_str, newpwd_str);

                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds the reset request with the keys userName, newPwd and vcCode and passes it to the
     * GetForgotPwdPresenter.
     */
    private void Modifyverification(String username_str, String verificationCode_str, String newpwd_str) {
        RequestParams requestParams = new RequestParams();
        requestParams.add("userName", username_str);
        requestParams.add("newPwd", newpwd_str);
        requestParams.add("vcCode", verificationCode_str);
        getForgotPwdPresenterImpI.getForgotPwd(requestParams);

    }

    private void verification(String username_str, String verificationCode_str) {
        RequestParams requestParams = new RequestParams();
        requestParams.add("userName", username_str);
        forgotPwdPresenterImpI.forgotPwd(requestParams);
    }

    private void startTimer() {
        if (!isStarted) {
            isStarted = true;
            // Disabling the label blocks further code requests until stopTimer enables it again.
            verification_txt.setEnabled(false);
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            };
            // The first tick fires at once and then every 1000 ms on the Timer's own thread. That
            // is why the task only posts a message and does not touch the view.
            timer.schedule(task, 0, 1000);
        }
    }

    private void stopTimer() {
        if (isStarted) {
            isStarted = false;
            verification_txt.setEnabled(true);
            time = maxSecond;
            verification_txt.setText("重新获取");
            // cancel stops future ticks and purge drops cancelled tasks from the queue. A
            // cancelled Timer cannot be scheduled again, so both are nulled and the next
            // startTimer builds fresh ones.
            if (timer != null && task != null) {
                timer.cancel();
                timer.purge();
                task.cancel();
                task = null;
                timer = null;
            }
        }
    }

    /**
     * Created as a field initializer on the main thread, so messages posted from the Timer thread
     * are handled here on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EXE_TIMER:
                    String text = "*s后再次获取"; // "*"让其替换
                    // Worked example: time starts at 120, and the immediate first tick shows 119s.
                    // About 119 seconds later the 120th tick finds time at 1, stops the timer and
                    // restores the retry label.
                    if (time > 1) {
                        time--; // 时间动态递减
                        text = text.replace("*", time + "");
                    } else {
                        stopTimer();
                        text = "重新获取";
                        verification_txt.setEnabled(true);
                        time = maxSecond;
                    }
                    verification_txt.setText(text);
                    break;

                default:
                    break;
            }

        }

    };

    /*
     * 获取验证码
     */
    @Override
    public void onGetVerificateCodeSuccess(ForgotPwdResBean forgotPwdResBean) {
        // Only closes the progress dialog; the countdown that is already running carries on.
        ModuleInterface.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetVerificateCodeFailed(String retCode, String retMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        // The countdown keeps running here, so a new request waits until the label is enabled
        // again.
        ModuleInterface.getInstance().showToast(context, "获取验证码失败", 0);

    }

    @Override
    public void onGetVerificateCodeHttpFailed(String retMsg) {

    }
    /*
     * 密码修改
     */

    @Override
    public void onGetForgotPwdSuccess(Object obj) {
        ModuleInterface.getInstance().dismissProgressDialog();
        // Tapping the 确定 button finishes this activity; the left button does nothing.
        ModuleInterface.getInstance().showDialog(context, "修改密码成功，请登录", "", "确定", new SDKDialogClickListener() {
            @Override
            public void rightButtonClick(String falg) {
                finish();
            }

            @Override
            public void leftButtonClick(String falg) {
            }
        }, "");
    }

    @Override
    public void onGetForgotPwdFailed(String retCode, String retMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        // Shows the server's retMsg through the base class dialog with no listener. The form stays
        // filled in, so the user can send it again.
        showDialog(retMsg, null);
    }

    @Override
    public void onHttpFailed(String msg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        // A network failure is shown the same way as a server failure, through the base class
        // dialog.
        showDialog(msg, null);
    }
}
