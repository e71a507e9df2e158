/*
 * Password change screen: the user enters the old password and the new one twice. Once
 * verificationPwd passes, the commit button sends the trimmed old and new values to the presenter.
 * A progress dialog covers the request, and whichever callback the presenter invokes dismisses it.
 * On success the user is asked to log in again, and the confirm button logs out through
 * LogoutUtil; on failure the message is shown as a toast.
 */
package com.selvirel.lrdj.view.accountmanagement.changepwd;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.core.http.LogoutUtil;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.presenter.accountmanagement.changepwd.ChangePwdPresenter;
import com.selvirel.lrdj.presenter.accountmanagement.changepwd.ChangePwdPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;

public class ChangePwdActivity extends UIDetailActivity implements ChangePwdImpl {

    private EditText pwd;
    private EditText newpwd;
    private EditText newpwdagain;
    private Button commitBtn;
    private ChangePwdPresenterImpl changePwdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentViewItem(R.layout.change_pwd);
        showPage();
        setPageName("修改密码");
        init();
        // This is assigned after init has wired the button, which works because the click listener
        // reads the field only when clicked.
        changePwdPresenter = new ChangePwdPresenter(this,this);
    }

    private void init() {
        pwd = (EditText) findViewById(R.id.pwd);
        newpwd = (EditText) findViewById(R.id.newpwd);
        newpwdagain = (EditText) findViewById(R.id.newpwdagain);
        commitBtn = (Button) findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (verificationPwd()){
                    ModuleInterface.getInstance().showProgressDialog(ChangePwdActivity.this,null);
                    changePwdPresenter.changePwd(pwd.getText().toString().trim(),newpwd.getText().toString().trim());
                }
            }
        });
    }

    private boolean verificationPwd() {
        // Fields are checked in screen order and only the first empty one is reported. Input made
        // only of whitespace counts as empty.
        if (pwd.getText().toString().trim().equals("")) {
            ModuleInterface.getInstance().showToast(this, "请输入原密码", Toast.LENGTH_SHORT);
            return false;
        }
        if (newpwd.getText().toString().trim().equals("")) {
            ModuleInterface.getInstance().showToast(this, "请输入新密码", Toast.LENGTH_SHORT);
            return false;
        }
        if (newpwdagain.getText().toString().trim().equals("")) {
            ModuleInterface.getInstance().showToast(this, "请再次输入新密码", Toast.LENGTH_SHORT);
            return false;
        }
        // This compares the untrimmed texts, while the presenter gets trimmed ones. So "abc " and
        // "abc" fail here, although "abc " alone would be sent as "abc".
        if (!newpwd.getText().toString().equals(newpwdagain.getText().toString())) {
            ModuleInterface.getInstance().showToast(this, "二次密码输入不一致", Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    @Override
    public void onSuccess() {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showDialog(this, "密码已修改成功，请重新登录","","确定", new SDKDialogClickListener() {
            @Override
            public void rightButtonClick(String falg) {
                // Logging out after the change forces a new login with the new password. The left
                // button does nothing.
                LogoutUtil.getInstance().logout(ChangePwdActivity.this);
            }

            @Override
            public void leftButtonClick(String falg) {

            }
        },"",false);
    }

    @Override
    public void onFailed(String msg) {
        // Hides the progress dialog and shows the reason, e.g. the server's "原密码错误".
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(this, msg, Toast.LENGTH_SHORT);
    }
}
