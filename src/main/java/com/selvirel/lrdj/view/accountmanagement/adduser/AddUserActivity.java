/*
 * Screen for adding a secondary account linked to the current child. The user picks one of eight
 * relation labels, fills in a number, a name and a password, and submits. Each tap on a label goes
 * through onClick, which records a role code and usually a sex code, then restyles the labels
 * through setTextViewBg. Submitting checks the fields in a fixed order, shows a progress dialog
 * and hands the RequestParams built in addUser to the presenter. The presenter answers through the
 * three callbacks at the bottom, and each of them first dismisses that dialog.
 */
package com.selvirel.lrdj.view.accountmanagement.adduser;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.InputValidation;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.accountmanagement.adduser.AdduserPresenter;
import com.selvirel.lrdj.presenter.accountmanagement.adduser.AdduserPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

public class AddUserActivity extends UIDetailActivity implements AddUserViewImpI{
    private TextView txt_one;
    private TextView txt_two;
    private TextView txt_three;
    private TextView txt_four;
    private TextView txt_five;
    private TextView txt_six;
    private TextView txt_seven;
    private TextView txt_eight;
    private Button addUser;
    private EditText userName_edt;
    private EditText userPwd_edt;
    private EditText usernum_edt;
    private Context context;
    /**
     * Role code sent as userRole. Only a label tap sets it, so it stays null until the user taps a
     * label, whichever label looks selected.
     */
    private String userId;
    /**
     * Sex code sent as userSex. It starts at "1" and only the first six labels change it.
     */
    private String sex = "1";
    /**
     * Sends the request and calls back onAddUserBusess, onAddUseFailed or onHttpFailed on this
     * activity. It is created in initPage with this activity as its view.
     */
    private AdduserPresenterImpI adduserPresenterImpI;


    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.adduser_view);
        showPage();
        // Runs after the layout is set, so findViewById in initPage can find the labels, fields
        // and button.
        initPage();
        MyLog.log("AppConfig.childId：" + AppConfig.childId);
    }

    /**
     * 初始化控件信息
     */
    private void initPage() {
        context = this;
        adduserPresenterImpI = new AdduserPresenter(context, this);
        /** 所有TextView控件 */
        txt_one = (TextView) findViewById(R.id.txt_one);
        txt_two = (TextView) findViewById(R.id.txt_two);
        txt_three = (TextView) findViewById(R.id.txt_three);
        txt_four = (TextView) findViewById(R.id.txt_four);
        txt_five = (TextView) findViewById(R.id.txt_five);
        txt_six = (TextView) findViewById(R.id.txt_six);
        txt_seven = (TextView) findViewById(R.id.txt_seven);
        txt_eight = (TextView) findViewById(R.id.txt_eight);
        /** 添加用户按钮 */
        addUser = (Button) findViewById(R.id.addUser);
        /** 用户名输入框 */
        userName_edt = (EditText) findViewById(R.id.username_edt);
        /** 密码输入框 */
        userPwd_edt = (EditText) findViewById(R.id.userpwd_edt);
        /** 用户号码输入框 */
        usernum_edt = (EditText) findViewById(R.id.usernum_edt);
        // 注册监听事件
        txt_one.setOnClickListener(this);
        txt_two.setOnClickListener(this);
        txt_three.setOnClickListener(this);
        txt_four.setOnClickListener(this);
        txt_five.setOnClickListener(this);
        txt_six.setOnClickListener(this);
        txt_seven.setOnClickListener(this);
        txt_eight.setOnClickListener(this);
        // The activity itself is the listener, so all eight labels and the button arrive in
        // onClick, which tells them apart by view id.
        addUser.setOnClickListener(this);
        // 默认显示第一个关系为选中样式
        setTextViewBg(txt_one);
        setPageName("添加用户");
    }

    /**
     * 设置关系控件的选中样式
     *
     * @param textView 关系中的对应控件
     */
    private void setTextViewBg(TextView textView) {
        // 设置默认颜色
        txt_one.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.juxing_1));
        // Every label is first reset to juxing_1 and green text, starting with txt_one above. The
        // chosen label is restyled only at the end; done in the other order, the reset would paint
        // it back.
        txt_two.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.juxing_1));
        txt_three.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.juxing_1));
        txt_four.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.juxing_1));
        txt_five.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.juxing_1));
        txt_six.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.juxing_1));
        txt_seven.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.juxing_1));
        txt_eight.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.juxing_1));
        // 设置默认字体颜色
        txt_one.setTextColor(getResources().getColor(R.color.green));
        txt_two.setTextColor(getResources().getColor(R.color.green));
        txt_three.setTextColor(getResources().getColor(R.color.green));
        txt_four.setTextColor(getResources().getColor(R.color.green));
        txt_five.setTextColor(getResources().getColor(R.color.green));
        txt_six.setTextColor(getResources().getColor(R.color.green));
        txt_seven.setTextColor(getResources().getColor(R.color.green));
        txt_eight.setTextColor(getResources().getColor(R.color.green));
        txt_one.setTextColor(getResources().getColor(R.color.green));
        txt_one.setTextColor(getResources().getColor(R.color.green));
        // 将选中状态的控件设置被选中状态
        textView.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.juxing_2));
        // 将选中状态控件的字体设置成白色
        textView.setTextColor(getResources().getColor(com.selvirel.lrdj.common.R.color.white));

    }

    /**
     * 点击事件绑定
     *
     * @param v 触发点击事件的控件
     */
    @Override
    public void onClick(View v) {
        // Passes the click to UIDetailActivity.onClick before handling the labels and the submit
        // button here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txt_one:
                // Role codes run from "0" for txt_one to "7" for txt_eight. Sex alternates between
                // "0" and "1" across the first six labels.
                userId = "0";
                sex = "0";
                setTextViewBg(txt_one);
                break;
            case R.id.txt_two:
                userId = "1";
                sex = "1";
                setTextViewBg(txt_two);
                break;
            case R.id.txt_three:
                sex = "0";
                userId = "2";
                setTextViewBg(txt_three);
                break;
            case R.id.txt_four:
                sex = "1";
                userId = "3";
                setTextViewBg(txt_four);
                break;
            case R.id.txt_five:
                sex = "0";
                userId = "4";
                setTextViewBg(txt_five);
                break;
            case R.id.txt_six:
                sex = "1";
                userId = "5";
                setTextViewBg(txt_six);
                break;
            case R.id.txt_seven:
                // txt_seven and txt_eight leave sex untouched, so it keeps its last value. For
                // example, after tapping txt_two and then txt_seven, userSex is sent as "1".
                userId = "6";
                setTextViewBg(txt_seven);
                break;
            case R.id.txt_eight:
                userId = "7";
                setTextViewBg(txt_eight);
                break;
            case R.id.addUser:
                // 获取到用户名
                String username_str = userName_edt.getText().toString();
                // 用户密码
                String userpwd_str = userPwd_edt.getText().toString();

                String usernum_str = usernum_edt.getText().toString();

                // The checks run in the order number, name, password, relation. The first one that
                // fails shows a toast and returns before any dialog or request. The number goes
                // through inputLenthVal with 11; the name and password go through inputNullVal.
                boolean isUserNum = InputValidation.getInstance().inputLenthVal(usernum_str, 11);
                boolean isUserPwd6 = InputValidation.getInstance().inputLenthVal(userpwd_str, 6);
                boolean isUserPwd8 = InputValidation.getInstance().inputLenthVal(userpwd_str, 8);
                boolean isUserPwd = InputValidation.getInstance().inputNullVal(userpwd_str);
                boolean isUserName = InputValidation.getInstance().inputNullVal(username_str);
                if (!isUserNum) {
                    ModuleInterface.getInstance().showToast(context,"请输入要添加的用户号码", Toast.LENGTH_SHORT);
                    return;
                }
                if(!isUserName){
                    ModuleInterface.getInstance().showToast(context,"请输入要添加的用户名称", Toast.LENGTH_SHORT);
                    return;
                }
                if(!isUserPwd){
                    ModuleInterface.getInstance().showToast(context,"请输入要添加的用户密码", Toast.LENGTH_SHORT);
                    return;
                }
                // Catches the case where no label has been tapped yet, since userId starts as null
                // even though txt_one is highlighted when the screen opens.
                if (userId == null || "".equals(userId)) {
                    ModuleInterface.getInstance().showToast(context,"请选择与宝贝的关系", Toast.LENGTH_SHORT);
                    return;
                }
                // Each of the three callbacks below closes this dialog.
                ModuleInterface.getInstance().showProgressDialog(context,null);
                addUser(username_str,userpwd_str,usernum_str);
                break;
            default:
                break;
        }
    }


    /**
     * 添加从用户
     */
    private void addUser(String username_str,String userpwd_str,String usernum_str) {
        // The typed number is sent as userName and the typed name as realName. isMajor and
        // loginStatus are fixed at "0", and the type, child, class and nickname come from
        // AppConfig.
        RequestParams requestParams = new RequestParams();
        requestParams.add("userType", AppConfig.appType);
        requestParams.add("userRole", userId);
        requestParams.add("childId", AppConfig.childId);
        requestParams.add("isMajor", "0");
        requestParams.add("classId",AppConfig.classId);
        requestParams.add("userName", usernum_str);
        requestParams.add("realName", username_str);
        requestParams.add("userNick", AppConfig.userNick);
        requestParams.add("userSex", sex);
        requestParams.add("loginStatus", "0");
        requestParams.add("userPwd", userpwd_str);
        adduserPresenterImpI.adduserPresenter(requestParams);
    }

    @Override
    public void onAddUserBusess(Object obj) {
        ModuleInterface.getInstance().dismissProgressDialog();
        // Only the right "确定" button acts: it sets RESULT_OK and finishes, so the screen that
        // opened this one can tell an account was added. The left button does nothing.
        ModuleInterface.getInstance().showDialog(context,"尊敬的用户您好!您已经成功添加账号.",null,"确定", new SDKDialogClickListener() {
            @Override
            public void rightButtonClick(String falg) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void leftButtonClick(String falg) {

            }
        },"");
    }

    @Override
    public void onAddUseFailed(String retCode,String retMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        // The server's retMsg is placed inside the failure text. No listener is passed and finish
        // is not called, so the filled-in form stays open for another try.
        ModuleInterface.getInstance().showDialog(context,"尊敬的用户您好!添加用户失败【原因:"+retMsg+"】.",null,"确定",null,"");
    }

    @Override
    public void onHttpFailed(String msg) {
        // Transport failure shows only a short toast with msg, and the form stays as it was.
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(context,msg, Toast.LENGTH_SHORT);
    }
}
