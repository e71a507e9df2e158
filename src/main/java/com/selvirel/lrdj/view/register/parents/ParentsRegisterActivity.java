/*
 * Drives the parent sign-up screen: it checks the phone number, class code and SMS code the user
 * typed, asks the server for an SMS code, and sends the class code to a child lookup before
 * opening the next page. A code request goes through ForgotPwdPresenter and comes back in
 * onGetVerificateCode*, which saves the returned code and starts a once-a-second Timer. The Timer
 * hands each tick to the main-thread Handler, which counts the button label down. Registration
 * goes through ParentsInsertChildPresenter; onCommitSuccess then opens either the profile page or
 * the child-association page, carrying the typed values in a Bundle.
 */
package com.selvirel.lrdj.view.register.parents;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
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
import com.selvirel.lrdj.beans.register.parents.addchildname.AddChildNameResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.SystemService;
import com.selvirel.lrdj.presenter.accountmanagement.forgotpwd.ForgotPwdPresenter;
import com.selvirel.lrdj.presenter.accountmanagement.forgotpwd.ForgotPwdPresenterImpI;
import com.selvirel.lrdj.presenter.register.parents.ParentsInsertChildPresenter;
import com.selvirel.lrdj.presenter.register.parents.ParentsInsertChildPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.accountmanagement.verificatecode.GetVerificateCodeViewImpl;
import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.prefectdata.parents.ChildAssociationActivity;
import com.selvirel.lrdj.view.prefectdata.parents.UpdateParentsInfoActivity;
import com.selvirel.lrdj.view.register.kindergarten.open.ClearEditText;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 家长端注册
 */
public class ParentsRegisterActivity extends UIDetailActivity implements GetVerificateCodeViewImpl, ParentsInsertChildViewImpl, View.OnClickListener{

    private Button backBtn;
    private ClearEditText classCodeEdt;
    private ClearEditText telNumberEdt;
    private ClearEditText verificationCodeEdt;
    private CheckBox checkBox;
    private TextView registrationAgreement;
    private Button verificationCodeBtn;
    private Button registerBtn;

    private Context context;

    /**
     * Created in startTimer and set back to null in stopTimer, so both are non-null only while a
     * countdown runs.
     */
    private Timer timer;
    private TimerTask task;
    private final int maxSecond = 60;
    /**
     * Seconds left on the resend button, kept between 1 and maxSecond; it is reset to maxSecond
     * whenever the countdown ends.
     */
    private int time = maxSecond;
    /**
     * Guards startTimer and stopTimer so a second code request cannot schedule a second Timer
     * while one is already counting.
     */
    private boolean isStarted = false;

    /**
     * The what value the TimerTask posts and the Handler switches on.
     */
    private final int EXE_TIMER = 0;

    private ForgotPwdPresenterImpI forgotPwdPresenter;

    /**
     * Null until a code request succeeds; verification() compares the typed code against it, so a
     * user who never requested a code always gets the wrong-code toast.
     */
    private String verificationCode;

    private ParentsInsertChildPresenterImpl parentsInsertChildPresenter;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
        setContentViewItem(R.layout.parents_register);
		// Registers the activity with the application-wide list kept by MyApplication.
		MyApplication.getInstance().addActivity(this);
        context = this;
        init();
        showPage();
	}

    private void init(){
        telNumberEdt = (ClearEditText) this.findViewById(R.id.telNumberEdt);
        verificationCodeEdt = (ClearEditText) this.findViewById(R.id.verificationCodeEdt);
        classCodeEdt = (ClearEditText) this.findViewById(R.id.classCodeEdt);

        checkBox = (CheckBox) this.findViewById(R.id.checkBox);
        // The listener does nothing; the box's state is read only when verification() runs.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

        registrationAgreement = (TextView) this.findViewById(R.id.registrationAgreement);
        registrationAgreement.setOnClickListener(this);

        verificationCodeBtn = (Button) this.findViewById(R.id.verificationCodeBtn);
        verificationCodeBtn.setOnClickListener(this);

        registerBtn = (Button) this.findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(this);

        backBtn = (Button) this.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(this);

        // Must run after the fields above are bound, because setRightBtn passes this activity as
        // the right button's click listener.
        initTitle();
    }

	public void onClick(View v) {
		switch (v.getId()) {
            // The right title-bar button wired in initTitle opens the download notice dialog.
            case R.id.rightBtn:
                showDialog(ParentsRegisterActivity.this);
                break;
            case R.id.verificationCodeBtn://获取验证码
                // The request is sent only when the phone number is non-empty and exactly 11
                // characters long.
                if(verificationPhoneNum()){
                    getVerificationCode();
                }
                break;
            case R.id.registrationAgreement://用户协议
                BannerImageItem bannerImageItem = new BannerImageItem();
                bannerImageItem.setActionType("0");
                bannerImageItem.setTitle("用户协议");
                bannerImageItem.setBusinessURL((String) Urls.getUrlByCode().get("YSTZ1001009"));
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean_obj", bannerImageItem);
                PageUtils.getInstance().startActivity(ParentsRegisterActivity.this, KindergartenWebView.class, bundle);
                break;
            case R.id.registerBtn://注册
                // Nothing is sent unless every field check passes; commit then shows a progress
                // dialog that onCommit* dismisses.
                if(verification()){
                    commit();//调用注册子女校验接口后跳转孩子信息页面
                }

                break;
            case R.id.backBtn://返回
                finish();
                break;
            default:
                break;
		}
		// Every click is also passed on to the base class's onClick, after this switch has handled
		// it.
		super.onClick(v);
	}

	/**
	 * 初始化标题栏
	 */
	private String[] type = {"园长", "老师", "家长"};
    private int typePos = 0;
    private String noticeStr = "";
	private void initTitle() {
	    // The appType string chooses the label index: "100" gives 0, "010" gives 1 and "001" gives
	    // 2, and the notice names the other two labels. If none matches, typePos stays 0 and
	    // noticeStr stays empty.
	    if(AppConfig.appType.equals("100")){
	        typePos = 0;
	        noticeStr = "您当前正在使用示例应用" + type[typePos] + "端,如需下载" + type[1] + "端或" + type[2] + "端，请点击下载";
        }else if(AppConfig.appType.equals("010")){
            typePos = 1;
            noticeStr = "您当前正在使用示例应用" + type[typePos] + "端,如需下载" + type[0] + "端或" + type[2] + "端，请点击下载";
        }else if(AppConfig.appType.equals("001")){
            typePos = 2;
            noticeStr = "您当前正在使用示例应用" + type[typePos] + "端,如需下载" + type[0] + "端或" + type[1] + "端，请点击下载";
        }
        setPageName(type[typePos] + "端注册");
        setRightBtn(R.drawable.register_notice_drawable, this);
	}

    /**
     * 获取验证码
     */
    private void getVerificationCode(){
        // The progress dialog is dismissed in each of the three onGetVerificateCode* callbacks.
        ModuleInterface.getInstance().showProgressDialog(ParentsRegisterActivity.this, null);
        // The presenter is built lazily on the first request and reused after that.
        if(forgotPwdPresenter == null){
            forgotPwdPresenter = new ForgotPwdPresenter(ParentsRegisterActivity.this, this);
        }

        RequestParams params = new RequestParams();
        // The trimmed phone number is sent as userName, and the current app type is sent as
        // userType.
        params.add("userName", telNumberEdt.getText().toString().trim());
        params.add("businessCode", "DJ100020170");
        params.add("check", "1");
        params.add("userType", AppConfig.appType);

        forgotPwdPresenter.forgotPwd(params);
    }


    private final String downloadUrl = "http://download.app.example/download.html";


    /**
     * Built with no Looper argument while the activity is being constructed, so it runs on the
     * main thread, where the button can be changed safely from TimerTask ticks.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case EXE_TIMER:
                    String strText = "*s后可重新获取";
                    // With time at 60 the first tick shows "59s后可重新获取". The tick that finds time
                    // at 1 stops the timer, re-enables the button and resets time to 60, so the
                    // count shows 59 down to 1.
                    if(time>1){
                        time--;
                        strText = strText.replace("*", time + "");
                    }else{
                        stopTimer();
                        strText = "重新获取";
                        verificationCodeBtn.setEnabled(true);//点击开始
                        time = maxSecond;
                    }
                    // The label is shown underlined; in the reset branch this writes again the
                    // same text that stopTimer has just set.
                    verificationCodeBtn.setText(Html.fromHtml("<u>" + strText + "</u>"));
                    break;
            }
        }
    };

    /**
     * 提交
     */
    private void commit(){
        ModuleInterface.getInstance().showProgressDialog(ParentsRegisterActivity.this, null);
        if(parentsInsertChildPresenter == null){
            parentsInsertChildPresenter = new ParentsInsertChildPresenter(ParentsRegisterActivity.this, this);
        }
        RequestParams params = new RequestParams();
        // Only the trimmed class code is sent; the phone number and SMS code are passed to the
        // next page instead.
        params.add("invCode", classCodeEdt.getText().toString().trim());
        parentsInsertChildPresenter.insert(params);
    }

    /**
     * 注册跳完善资料页
     */
    private void register(){
        // Class code, phone number and SMS code are passed on with FLAG "1" so the profile page
        // can finish the sign-up.
        Bundle bundle = new Bundle();
        bundle.putString("CLASS_CODE", classCodeEdt.getText().toString().trim());
        bundle.putString("TEL_NUM", telNumberEdt.getText().toString().trim());
        bundle.putString("VERIFICATION_CODE", verificationCodeEdt.getText().toString().trim());
        bundle.putString("FLAG", "1");
        PageUtils.getInstance().startActivity(ParentsRegisterActivity.this, UpdateParentsInfoActivity.class, bundle);
    }

    /**
     * 注册跳关联子女页
     */
    private void toRelation(AddChildNameResBean result){
        Bundle bundle = new Bundle();
        // The whole response bean goes along under CHILDREN_LIST, with the same class code, phone,
        // code and FLAG extras that register() passes.
        bundle.putSerializable("CHILDREN_LIST", result);
        bundle.putString("CLASS_CODE", classCodeEdt.getText().toString().trim());
        bundle.putString("TEL_NUM", telNumberEdt.getText().toString().trim());
        bundle.putString("VERIFICATION_CODE", verificationCodeEdt.getText().toString().trim());
        bundle.putString("FLAG", "1");
        PageUtils.getInstance().startActivity(ParentsRegisterActivity.this, ChildAssociationActivity.class, bundle);
    }

    /**
     * 验证手机号
     * @return
     */
    private boolean verificationPhoneNum(){
        // Returns true only when the trimmed number is non-empty and exactly 11 characters; each
        // failure shows its own toast.
        boolean flag = false;
        if(telNumberEdt.getText().toString().trim().equals("")){
            ModuleInterface.getInstance().showToast(ParentsRegisterActivity.this, "请输入手机号码", Toast.LENGTH_SHORT);
        }else if(telNumberEdt.getText().toString().trim().length() != 11){
            ModuleInterface.getInstance().showToast(ParentsRegisterActivity.this, "手机号码必须为11位", Toast.LENGTH_SHORT);
        }else{
            flag = true;
        }
        return flag;
    }

	/**
	 * 验证
	 */
	private boolean verification(){
	    boolean flag = false;
        // The class code may be left empty, but once entered it must be exactly 10 characters.
        if(!classCodeEdt.getText().toString().trim().equals("") && classCodeEdt.getText().toString().trim().length() != 10){
            ModuleInterface.getInstance().showToast(ParentsRegisterActivity.this, "班级码必须为10位", Toast.LENGTH_SHORT);
        }else if(verificationPhoneNum()){
            if(verificationCodeEdt.getText().toString().trim().equals("")){
                ModuleInterface.getInstance().showToast(ParentsRegisterActivity.this, "请输入手机验证码", Toast.LENGTH_SHORT);
            }else if(verificationCodeEdt.getText().toString().trim().length() != 6){
                ModuleInterface.getInstance().showToast(ParentsRegisterActivity.this, "手机验证码必须为6位", Toast.LENGTH_SHORT);
            }else if(!verificationCodeEdt.getText().toString().trim().equals(verificationCode)){
                ModuleInterface.getInstance().showToast(ParentsRegisterActivity.this, "短信验证码错误", Toast.LENGTH_SHORT);
            }else{
                // The agreement box is checked last, so its toast shows only after every field has
                // passed.
                if(!checkBox.isChecked()){
                    ModuleInterface.getInstance().showToast(ParentsRegisterActivity.this, "请勾选“同意注册协议”", Toast.LENGTH_SHORT);
                }else{
                    flag = true;
                }
            }
        }
        return flag;
	}

    /**
     * 开始倒数
     */
    private void startTimer(){
        if (isStarted == false) {
            isStarted = true;
            verificationCodeBtn.setEnabled(false);
            // While the countdown runs the button is disabled and greyed; stopTimer turns it blue
            // again.
            verificationCodeBtn.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.darkGray));
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(EXE_TIMER);
                }
            };
            // Ticks start at once with no delay and repeat every 1000 ms on the Timer's own
            // thread.
            timer.schedule(task,0,1000);
        }
    }

    /**
     * 停止定时器
     */
    private void stopTimer(){
        if(isStarted == true){
            isStarted = false;
            verificationCodeBtn.setEnabled(true);
            time = maxSecond;
            verificationCodeBtn.setText(Html.fromHtml("<u>重新获取</u>"));
            verificationCodeBtn.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.blue_register));
            // Cancelling both the Timer and the task, then clearing them, lets a later startTimer
            // build a new pair.
            if(timer != null && task != null){
                timer.cancel();
                timer.purge();
                task.cancel();
                task = null;
                timer = null;
            }
        }
    }

    @Override
    public void onGetVerificateCodeSuccess(ForgotPwdResBean bean) {
        // The countdown starts only when a bean comes back; failure paths leave the button enabled
        // so the user can retry at once.
        if(bean != null){
            startTimer();
            verificationCode = bean.getVcCode();
        }else{
            ModuleInterface.getInstance().showToast(ParentsRegisterActivity.this, "数据错误", Toast.LENGTH_SHORT);
        }
        ModuleInterface.getInstance().dismissProgressDialog();
    }

    @Override
    public void onGetVerificateCodeFailed(String retCode, String retMsg) {
        // Server-side failures show the server's message, while HTTP failures show a fixed text.
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(ParentsRegisterActivity.this, retMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onGetVerificateCodeHttpFailed(String strMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(ParentsRegisterActivity.this, "获取验证码失败", Toast.LENGTH_SHORT);
    }

    private void showDialog(Context context) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // The custom layout is set only after show(), because the dialog puts in its own content
        // view the first time it is shown.
        alertDialog.show();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.register_notice_dialog);
        ImageView img = (ImageView) window.findViewById(R.id.img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        TextView text = (TextView) window.findViewById(R.id.text);

        // Only the last two characters of the notice, "下载", become a link that opens downloadUrl
        // in the browser, styled blue and underlined.
        SpannableString spStr = new SpannableString(noticeStr);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(com.selvirel.lrdj.common.R.color.blue_register));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                SystemService.brower(context, downloadUrl);
            }
        };
        spStr.setSpan(clickableSpan, noticeStr.length() - 2, noticeStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the link from flashing a background color when tapped, and
        // LinkMovementMethod is what lets the span receive clicks.
        text.setHighlightColor(Color.TRANSPARENT);
        text.append(spStr);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 提交后跳转
     */
    @Override
    public void onCommitSuccess(AddChildNameResBean result) {
        ModuleInterface.getInstance().dismissProgressDialog();
        // A null result or an empty child list goes to the profile page; otherwise the user picks
        // from the returned children.
        if(result == null || result.getChildList() == null || result.getChildList().size() <= 0){
            register();
        }else{
            toRelation(result);
        }
    }

    @Override
    public void onCommitFailed(String errorNo, String strMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        // The progress dialog shown by commit is closed before the failure message appears.
        ModuleInterface.getInstance().showToast(context, strMsg, Toast.LENGTH_SHORT);
    }
}
