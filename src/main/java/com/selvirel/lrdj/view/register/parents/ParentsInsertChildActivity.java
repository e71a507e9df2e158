/*
 * Collects a child's name during parent registration and then runs three requests in turn: a name
 * check, a registration and an automatic login. The button handler calls commit, and the
 * name-check presenter answers through onCommitSuccess. There the activity either registers at
 * once or shows SelectChildDialog, whose listener then registers. onRegisterSuccess passes the
 * returned session id to autoLogin, which writes it to AppConfig. onAutoLoginSuccess saves the
 * user info and opens AppTab. The credentials and codes come once from the intent extras and are
 * reused by every request, and each presenter is created on first use and kept.
 */
package com.selvirel.lrdj.view.register.parents;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.login.LoginResBean;
import com.selvirel.lrdj.beans.register.parents.ParentsRegisterResBean;
import com.selvirel.lrdj.beans.register.parents.addchildname.AddChildNameResBean;
import com.selvirel.lrdj.beans.register.parents.addchildname.ChildNameItemBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.presenter.checkversion.AutoLoginPresenter;
import com.selvirel.lrdj.presenter.checkversion.AutoLoginPresenterImpl;
import com.selvirel.lrdj.presenter.register.parents.ParentsInsertChildPresenter;
import com.selvirel.lrdj.presenter.register.parents.ParentsInsertChildPresenterImpl;
import com.selvirel.lrdj.presenter.register.parents.ParentsRegisterPresenter;
import com.selvirel.lrdj.presenter.register.parents.ParentsRegisterPresenterImpl;
import com.selvirel.lrdj.presenter.register.parents.accountsetting.AccountSettingPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.register.kindergarten.open.ClearEditText;
import com.selvirel.lrdj.view.register.parents.selectchilddialog.SelectChildDialog;
import com.selvirel.lrdj.view.register.registersuccess.AutoLoginViewImpl;
import com.selvirel.lrdj.view.tabs.AppTab;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

public class ParentsInsertChildActivity extends UIDetailActivity implements ParentsRegisterViewImpl,ParentsInsertChildViewImpl,AutoLoginViewImpl{

    private ClearEditText childNameEdt;
    private Button commitBtn;
    /**
     * Trimmed text taken at the last click. register sends it as well, so a dialog answer is
     * registered under the name typed before submitting.
     */
    private String childName;

    /**
     * Set only from intent extras in init and never changed afterwards. commit sends userName and
     * invCode, and register sends all four.
     */
    private String userName;
    private String userPwd;
    private String vcCode;
    private String invCode;

    /**
     * Created on first use and reused for later requests; each presenter gets this activity as
     * both its context and its callback view.
     */
    private ParentsInsertChildPresenterImpl parentsInsertChildPresenter;
    private AccountSettingPresenterImpl accountSettingPresenter;
    private ParentsRegisterPresenterImpl parentsRegisterPresenter;
    private AutoLoginPresenterImpl autoLoginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.parents_insert_child);
        MyApplication.getInstance().addActivity(this);

        showPage();
        setPageName("填写宝贝名字");

        init();
    }


    private void init() {
        // getExtras can be null even when the intent exists, hence both checks; without extras the
        // four fields stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            userName = getIntent().getExtras().getString("userName");
            userPwd = getIntent().getExtras().getString("userPwd");
            vcCode = getIntent().getExtras().getString("vcCode");
            invCode = getIntent().getExtras().getString("invCode");
        }

        childNameEdt = (ClearEditText) findViewById(R.id.childName);
        commitBtn = (Button) findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a name of only spaces count as empty, so it gets the toast
                // instead of being submitted.
                childName = childNameEdt.getText().toString().trim();
                if (!childName.equals("")){
                    commit();
                }else {
                    ModuleInterface.getInstance().showToast(ParentsInsertChildActivity.this,"宝贝名字不能为空",0);
                }
            }
        });
    }

    private void commit(){
        // onCommitFailed dismisses this progress dialog, while a successful check goes on to
        // register, which shows its own.
        ModuleInterface.getInstance().showProgressDialog(this, null);
        if (parentsInsertChildPresenter == null){
            parentsInsertChildPresenter = new ParentsInsertChildPresenter(this,this);
        }
        // Only the name, user name and invitation code go to the name check; the password and
        // verification code are kept for register.
        RequestParams params = new RequestParams();
        params.add("childName",childName);
        params.add("userName", userName);
        params.add("invCode", invCode);
        parentsInsertChildPresenter.insert(params);
    }

    /**
     * Both answers register the chosen child's id, with isMaster "1" for yes and "0" for no. The
     * labels on the dialog's buttons are not set here.
     */
    private SelectChildDialog.OnSelectChildDialogClick listener = new SelectChildDialog.OnSelectChildDialogClick() {
        @Override
        public void onYes(ChildNameItemBean childNameItemBean) {
            register(childNameItemBean.getChildId(),"1");
        }
        @Override
        public void onNo(ChildNameItemBean childNameItemBean) {
            register(childNameItemBean.getChildId(),"0");
        }
    };

    /**
     * "childName"
     * "userName"
     * "userPwd",(为空时密码默认为123456)
     * "isMaster",(1：是 0：否)
     * "userType"
     * "vcCode",(验证码)
     * "invCode",(邀请码)
     * "childId",(名字重复时在列表中选择获得，否则传入空值)
     **/
    private void register(String childId,String isMaster) {
        ModuleInterface.getInstance().showProgressDialog(this, null);
        if (parentsRegisterPresenter == null){
            parentsRegisterPresenter  = new ParentsRegisterPresenter(this,this);
        }
        RequestParams params = new RequestParams();
        params.add("userName",userName);
        // Only an empty string gets the default password. Because equals is called on userPwd, the
        // field must be non-null by this point.
        if (userPwd.equals("")) {
            params.add("userPwd", "123456");
        } else {
            params.add("userPwd",userPwd);
        }
        params.add("userType", AppConfig.appType);
        params.add("vcCode",vcCode);
        params.add("invCode",invCode);
        params.add("childId",childId);
        params.add("childName",childName);
        params.add("isMaster",isMaster);

        parentsRegisterPresenter.register(params);

    }

    /**
     * The request params are empty, so the only login input set here is the session id, which is
     * written to AppConfig.djsessionid before the call.
     */
    private void autoLogin(String djsessionid){
        if (autoLoginPresenter == null) {
            autoLoginPresenter = new AutoLoginPresenter(this,this);
        }
        AppConfig.djsessionid = djsessionid;
        RequestParams params = new RequestParams();
        autoLoginPresenter.autoLogin(params);
    }



    @Override
    public void onCommitSuccess(AddChildNameResBean addChildNameResBean) {
        // isRepeat "0" means the name is new, so register runs with an empty childId and isMaster
        // "1". "1" means matching children exist, and the dialog lists them for the user to pick.
        // Any other value, a null bean or a null isRepeat shows a data-error toast.
        if (addChildNameResBean != null && addChildNameResBean.getIsRepeat() != null){
            if (addChildNameResBean.getIsRepeat().equals("0")){//不重复
                //直接注册
                register("","1");
            }else if(addChildNameResBean.getIsRepeat().equals("1")){//重复

                // Under isRepeat "1", a null or empty child list is treated as bad data because
                // the dialog would have nothing to choose from.
                if (addChildNameResBean.getChildList() != null && addChildNameResBean.getChildList().size() > 0){
                    SelectChildDialog.getInstance().showDialog(this,addChildNameResBean.getChildList(),childName,listener);
                }else {
                    ModuleInterface.getInstance().showToast(this,"数据错误",0);
                }
            }else {
                ModuleInterface.getInstance().showToast(this,"数据错误",0);
            }
        }else {
            ModuleInterface.getInstance().showToast(this,"数据错误",0);
        }
    }

    @Override
    public void onCommitFailed(String errorCode, String errorMsg) {
        // The progress dialog is dismissed before the error dialog appears. Both button callbacks
        // are empty, so the dialog only shows the message and the user stays here to edit the
        // name.
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showDialog(this, errorMsg, "", "确定", new SDKDialogClickListener() {
            @Override
            public void rightButtonClick(String falg) {

            }

            @Override
            public void leftButtonClick(String falg) {

            }
        }, "");
    }


    @Override
    public void onAutoLoginSuccess(LoginResBean loginResBean) {
        // The user info is stored through AppConfig before AppTab opens. finish removes this
        // screen, so Back does not lead back to registration.
        ModuleInterface.getInstance().dismissProgressDialog();
        if (loginResBean != null){
            AppConfig.setUserInfo(this,loginResBean);
            PageUtils.getInstance().startActivity(ParentsInsertChildActivity.this, AppTab.class);
            ParentsInsertChildActivity.this.finish();
        }else {
            ModuleInterface.getInstance().showToast(this,"数据错误,登陆失败",0);
        }
    }

    @Override
    public void onAutoLoginFailed(String errorCode, String errorMsg) {
        // Only a toast is shown; the activity stays open with the entered name still in place.
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(this,errorMsg,0);
    }


    @Override
    public void onRegisterSuccess(ParentsRegisterResBean parentsRegisterResBean) {
        // A null bean or a null session id counts as bad data, because there is then nothing to
        // log in with.
        if(parentsRegisterResBean != null && parentsRegisterResBean.getDjsessionid() != null){
            //autoLogin
            ModuleInterface.getInstance().dismissProgressDialog();
            // The progress dialog was closed just above and autoLogin opens none of its own, so
            // the login runs without one.
            autoLogin(parentsRegisterResBean.getDjsessionid());
        }else {
            ModuleInterface.getInstance().showToast(this,"数据错误",0);
        }
    }

    @Override
    public void onRegisterFailed(String errorCode, String errorMsg) {
        // Handled the same way as onCommitFailed: the server's message is shown in a dialog whose
        // button callbacks do nothing.
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showDialog(this, errorMsg, "", "确定", new SDKDialogClickListener() {
            @Override
            public void rightButtonClick(String falg) {

            }

            @Override
            public void leftButtonClick(String falg) {

            }
        }, "");
    }
}
