/*
 * Drives phone-number registration for one role, picked from AppConfig.appType. init binds the
 * views and hooks listeners that clear each error label once the user edits that field. The code
 * button checks the phone number and sends a request through ForgotPwdPresenter; a successful
 * reply starts a 60-second countdown, where a Timer thread posts ticks to the main-thread Handler.
 * The register button checks every field and sends through KindergartenRegisterPresenter. Both
 * presenters report back through the view callbacks here, which dismiss the progress dialog and
 * then open the success page, fill a field's error label or show a toast.
 */
package com.selvirel.lrdj.view.register.kindergarten;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.beans.forgotpwd.ForgotPwdResBean;
import com.selvirel.lrdj.beans.register.parents.ParentsRegisterResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj.presenter.accountmanagement.forgotpwd.ForgotPwdPresenter;
import com.selvirel.lrdj.presenter.accountmanagement.forgotpwd.ForgotPwdPresenterImpI;
import com.selvirel.lrdj.presenter.register.kindergarten.KindergartenRegisterPresenter;
import com.selvirel.lrdj.presenter.register.kindergarten.KindergartenRegisterPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.accountmanagement.verificatecode.GetVerificateCodeViewImpl;
import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.register.kindergarten.open.ClearEditText;
import com.selvirel.lrdj.view.register.registersuccess.RegisterSuccessActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:园长/老师/家长注册
 */
public class KindergartenRegisterActivity extends UIDetailActivity implements KindergartenRegisterViewImpl, GetVerificateCodeViewImpl, View.OnClickListener {


    /**
     * 手机号码
     */
    private ClearEditText telNumberEdt;

    /**
     * 手机验证码
     */
    private ClearEditText verificationCodeEdt;

    /**
     * 邀请码
     */
    private ClearEditText inviteCodeEdt;

    /**
     * Agreement checkbox; verification() refuses to register until it is checked.
     */
    private CheckBox checkBox;

    /**
     * 手机号码错误提示
     */
    private TextView phoneNumError;


    /**
     * 手机验证码错误提示
     */
    private TextView verificationCodeError;


    /**
     * 邀请码错误提示
     */
    private TextView inviteCodeError;


    /**
     * 注册协议错误提示
     */
    private TextView registrationAgreementError;

    /**
     * 用户注册协议
     */
    private TextView registrationAgreement;

    /**
     * 获取验证码Btn
     */
    private Button verificationCodeBtn;

    /**
     * 注册Btn
     */
    private Button registerBtn;

    /**
     * 返回键
     */
    private Button backBtn;

    /**
     * Holds the code from the last successful code request's response.
     */
    private String verificationCode;

    /**
     * Non-null only while a countdown runs; stopTimer cancels both and sets them back to null.
     */
    private Timer timer;
    private TimerTask task;
    // 总时间60秒
    private final int maxSecond = 60;
    /**
     * Seconds left, shown on the code button; each tick lowers it, and it returns to 60 when the
     * countdown ends.
     */
    private int time = 60;
    /**
     * 计时器是否启动
     */
    private boolean isStarted = false;
    /**
     * The what value of each tick message; the handler reacts to nothing else.
     */
    private final int EXE_TIMER = 0;

    /**
     * Created on the first code request and reused for later ones.
     */
    private ForgotPwdPresenterImpI forgotPwdPresenter;

    //园长/老师/家长
    private String[] type = {"园长", "老师", "家长"};
    /**
     * Index into type, set by initTitle; it stays 0 if appType matches none of the three branches.
     */
    private int typePos = 0;

    /**
     * Text of the notice dialog; showDialog turns its last two characters into the clickable link.
     */
    private String noticeStr = "";

    private final String downloadUrl = "http://download.example/download.html";

    /**
     * 当前界面的Presenter层
     */
    private KindergartenRegisterPresenterImpl parentsRegisterPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init finds every view by id in it.
        setContentViewItem(R.layout.kindergarten_register);
        // 将该Activity加到ActivityList中,在统一退出时关闭该Activity
        MyApplication.getInstance().addActivity(this);
        init();
        showPage();
    }

    /**
     * The TextWatchers read the error-label fields only when they fire, so those fields can be
     * bound further down this method, as long as it runs before the user types.
     */
    private void init(){
        telNumberEdt = (ClearEditText) findViewById(R.id.telNumberEdt);
        telNumberEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit clears the old phone error, so a stale message never sits next to
                // corrected input.
                phoneNumError.setText("");
            }
        });

        verificationCodeEdt = (ClearEditText) findViewById(R.id.verificationCodeEdt);
        verificationCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                verificationCodeError.setText("");
            }
        });

        inviteCodeEdt = (ClearEditText) findViewById(R.id.inviteCodeEdt);
        inviteCodeEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                inviteCodeError.setText("");
            }
        });

        checkBox = (CheckBox)findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking or unchecking both clear the agreement error.
                registrationAgreementError.setText("");
            }
        });
        phoneNumError = (TextView) findViewById(R.id.phoneNumError);
        verificationCodeError = (TextView) findViewById(R.id.verificationCodeError);
        inviteCodeError = (TextView) findViewById(R.id.inviteCodeError);
        registrationAgreementError = (TextView) findViewById(R.id.registrationAgreementError);


        registrationAgreement = (TextView) findViewById(R.id.registrationAgreement);
        registrationAgreement.setOnClickListener(this);

        verificationCodeBtn = (Button) findViewById(R.id.verificationCodeBtn);
        verificationCodeBtn.setOnClickListener(this);


        registerBtn = (Button) findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(this);

        backBtn = (Button) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);


        // Runs last; it installs the title's right button, whose clicks come back to onClick here.
        initTitle();
    }

    @Override
    public void onClick(View v) {
        // rightBtn is the title-bar button added in initTitle; it opens the notice dialog.
        switch (v.getId()) {
            case R.id.rightBtn:
                showDialog(KindergartenRegisterActivity.this);
                break;
            case R.id.verificationCodeBtn:
                // The code request is sent only when the local phone check passes; otherwise that
                // check has already filled the phone error label.
                if (verificationPhoneNum()) {
                    getVerificationCode();
                }
                break;
            //用户注册协议
            case R.id.registrationAgreement:
                // Describes the agreement page for KindergartenWebView: the URL comes from the
                // Urls map, and the item travels in the Bundle under "bean_obj".
                BannerImageItem bannerImageItem =new BannerImageItem();
                bannerImageItem.setActionType("0");
                bannerImageItem.setTitle("用户协议");
                bannerImageItem.setBusinessURL((String) Urls.getUrlByCode().get("YSTZ1001009"));
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean_obj", bannerImageItem);
                PageUtils.getInstance().startActivity(KindergartenRegisterActivity.this, KindergartenWebView.class, bundle);
                break;
            //注册
            case R.id.registerBtn:
                if(verification()){
                    register();
                }
                break;
            case R.id.backBtn:
                finish();
                break;
        }
        // Runs after the switch for every click, including the ids handled above, so the base
        // class still sees them.
        super.onClick(v);
    }

    private void initTitle() {
        // Maps appType to a role index and names the other two roles in the notice; for example
        // "010" gives typePos 1, the title "老师端注册", and a notice naming type[0] and type[2].
        if (AppConfig.appType.equals("100")) {
            typePos = 0;
            noticeStr="您当前正在使用乐睿豆角"+type[typePos]+"端,如需下载"+type[1]+"端或"+type[2]+"端，请点击下载";
        } else if (AppConfig.appType.equals("010")) {
            typePos = 1;
            noticeStr="您当前正在使用乐睿豆角"+type[typePos]+"端,如需下载"+type[0]+"端或"+type[2]+"端，请点击下载";
        } else if (AppConfig.appType.equals("001")) {
            typePos = 2;
            noticeStr="您当前正在使用乐睿豆角"+type[typePos]+"端,如需下载"+type[0]+"端或"+type[1]+"端，请点击下载";
        }
        setPageName(type[typePos] + "端注册");
        setRightBtn(R.drawable.register_notice_drawable, this);

    }



    /**
     * 获取验证码
     */
    private void getVerificationCode() {
        // The progress dialog opened here is dismissed in every code-request callback.
        ModuleInterface.getInstance().showProgressDialog(KindergartenRegisterActivity.this, null);
        if (forgotPwdPresenter == null) {
            // Built with this activity as its view, so its results arrive through the
            // GetVerificateCodeViewImpl callbacks below.
            forgotPwdPresenter = new ForgotPwdPresenter(this, this);
        }
        RequestParams requestParams = new RequestParams();
        // Sends the same trimmed number that verificationPhoneNum checked.
        requestParams.add("userName", telNumberEdt.getText().toString().trim());
        requestParams.add("businessCode", "DJ100020170");
        requestParams.add("check", "1");
        requestParams.add("userType", AppConfig.appType);
        forgotPwdPresenter.forgotPwd(requestParams);
    }

    /**
     * 注册
     */
    private void register() {
        // Dismissed again in onRegisterSuccess and onRegisterFailed.
        ModuleInterface.getInstance().showProgressDialog(KindergartenRegisterActivity.this, null);
        if (parentsRegisterPresenter == null) {
            // Built on the first registration attempt and reused, so results come back through
            // this activity's KindergartenRegisterViewImpl methods.
            parentsRegisterPresenter = new KindergartenRegisterPresenter(this, this);
        }
        RequestParams params = new RequestParams();
        // Every field is trimmed before it is sent, matching the trimmed values the local checks
        // tested.
        params.add("userName",telNumberEdt.getText().toString().trim());
        params.add("userType", AppConfig.appType);
        params.add("vcCode", verificationCodeEdt.getText().toString().trim());
        params.add("invCode", inviteCodeEdt.getText().toString().trim());
        parentsRegisterPresenter.register(params);
    }

    /**
     * 手机号码验证
     */
    private boolean verificationPhoneNum() {
        // Checks only for empty input and a length of 11 after trimming, not the characters; for
        // example " 1380013800 " trims to 10 characters and gets "手机号码必须为11位".
        boolean f = false;
        if (telNumberEdt.getText().toString().trim().equals("")) {
            phoneNumError.setText("请输入手机号码");
        } else if (telNumberEdt.getText().toString().trim().length() != 11) {
            phoneNumError.setText("手机号码必须为11位");
        } else {
            f = true;
        }
        return f;
    }

    /**
     * 验证
     */
    private boolean verification() {
        // Checks in order and stops at the first failure, filling only that label; for example, a
        // valid phone with code "12345" fails the 6-character rule, and the checkbox is never
        // looked at.
        boolean f = false;
        if (verificationPhoneNum()) {
            if (verificationCodeEdt.getText().toString().trim().equals("")) {
                verificationCodeError.setText("请输入手机验证码");
            } else if (verificationCodeEdt.getText().toString().trim().length() != 6) {
                verificationCodeError.setText("手机验证码必须为6位");
            } else if (!checkBox.isChecked()) {
                registrationAgreementError.setText("请勾选“同意注册协议”");
            } else {
                f = true;
            }
        }
        return f;
    }

    private void startTimer() {
        // The flag stops a second timer from starting if a code request succeeds while a countdown
        // is already running.
        if (!isStarted) {
            isStarted = true;
            verificationCodeBtn.setEnabled(false);
            verificationCodeBtn.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.darkGray));
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's thread, so it only posts a message; the
                    // Handler, created with the activity on the main thread, makes the button
                    // changes.
                    handler.sendEmptyMessage(EXE_TIMER);
                }
            };
            // No delay with a 1000 ms period, so the first tick comes at once: time goes 60→59,
            // and the button counts 59 down to 1 before the tick at 1 ends it.
            timer.schedule(task, 0, 1000);
        }
    }

    private void stopTimer() {
        // Does nothing unless a countdown is running, so calling it twice cannot cancel a timer
        // that is already null.
        if (isStarted) {
            isStarted = false;
            verificationCodeBtn.setEnabled(true);
            time = 60;
            verificationCodeBtn.setText(Html.fromHtml("<u>" + "重新获取" + "</u>"));
            verificationCodeBtn.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.blue_register));
            // Cancelling the timer stops later ticks; purge drops cancelled tasks from its queue.
            if (timer != null && task != null) {
                timer.cancel();
                timer.purge();
                task.cancel();
                task = null;
                timer = null;
            }
        }
    }

    @Override
    public void onRegisterSuccess(ParentsRegisterResBean parentsRegisterResBean) {
        // Counts as success only with a non-null response and session id; userId and the session
        // id go to RegisterSuccessActivity in a Bundle.
        if (parentsRegisterResBean != null&& parentsRegisterResBean.getDjsessionid() != null) {
            ModuleInterface.getInstance().dismissProgressDialog();
            Bundle bundle = new Bundle();
            bundle.putString("userId", parentsRegisterResBean.getUserId());
            bundle.putString("sessionId", parentsRegisterResBean.getDjsessionid());
            PageUtils.getInstance().startActivity(KindergartenRegisterActivity.this,RegisterSuccessActivity.class , bundle);
        }else {
            ModuleInterface.getInstance().dismissProgressDialog();
            ModuleInterface.getInstance().showToast(KindergartenRegisterActivity.this, "数据错误", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onRegisterFailed(String retCode, String retMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        registerFailed(retCode,retMsg);
    }

    private void registerFailed(String retCode, String retMsg) {
        // Sends the server message to the field it names by the code's prefix; for example "2006…"
        // fills the verification-code label, and any other prefix falls back to a toast.
        if(retCode.startsWith("2004")){
            phoneNumError.setText(retMsg);
        }else if(retCode.startsWith("2006")){
            verificationCodeError.setText(retMsg);
        }else if(retCode.startsWith("2007")){
            inviteCodeError.setText(retMsg);
        }else {
            ModuleInterface.getInstance().showToast(KindergartenRegisterActivity.this, retMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onGetVerificateCodeSuccess(ForgotPwdResBean forgotPwdResBean) {
        if (forgotPwdResBean != null) {
            // The countdown starts only after the server has accepted the request, not when the
            // button is tapped; the dialog is dismissed on both branches.
            startTimer();
            verificationCode = forgotPwdResBean.getVcCode();
        } else {
            ModuleInterface.getInstance().showToast(KindergartenRegisterActivity.this, "数据错误", Toast.LENGTH_SHORT);
        }
        ModuleInterface.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetVerificateCodeFailed(String retCode, String retMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        // Both failure callbacks show the same fixed toast and ignore retMsg.
        ModuleInterface.getInstance().showToast(KindergartenRegisterActivity.this, "获取验证码失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetVerificateCodeHttpFailed(String retMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(KindergartenRegisterActivity.this, "获取验证码失败", Toast.LENGTH_SHORT);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case EXE_TIMER:
                    // "*" is a placeholder for the seconds left.
                    String sText = "*s后可重新获取";
                    if (time > 1) {
                        time--;
                        sText = sText.replace("*", time + "");
                    } else {
                        stopTimer();
                        sText = "重新获取";
                        verificationCodeBtn.setEnabled(true);
                        time = maxSecond;
                    }
                    verificationCodeBtn.setText(Html.fromHtml("<u>" + sText + "</u>"));
                    break;
            }
        }
    };

    /**
     * 显示下载其他端的提示对话框
     */
    private void showDialog(Context context) {
        // The dialog is shown first, then its window's content is replaced with the custom layout.
        final AlertDialog dlg = new AlertDialog.Builder(context).create();
        dlg.show();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        final Window window = dlg.getWindow();
        window.setContentView(R.layout.register_notice_dialog);
        // The image acts as the close control.
        ImageView img = (ImageView) window.findViewById(R.id.img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        TextView text = (TextView) window.findViewById(R.id.text);
        SpannableString spStr = new SpannableString(noticeStr);
        // The span covers only the last two characters of noticeStr and gives them the link colour
        // and an underline.
        spStr.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(com.selvirel.lrdj.common.R.color.blue_register));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                SystemService.brower(context,downloadUrl);
            }

        }, noticeStr.length() - 2, noticeStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the link from flashing a background colour when it is
        // tapped.
        text.setHighlightColor(0x00000000);
        text.append(spStr);
        // Without LinkMovementMethod, the TextView would not pass taps on to the ClickableSpan.
        text.setMovementMethod(LinkMovementMethod.getInstance());

    }

}
