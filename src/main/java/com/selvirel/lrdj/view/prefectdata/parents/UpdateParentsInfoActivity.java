/*
 * Runs one screen that either registers a parent account with a child's details or edits an
 * existing child's details, chosen by the "FLAG" intent extra ("1" registers, "0" edits). onCreate
 * reads the extras and wires the views in initPage, which also builds the relationship grid; in
 * edit mode setData then prefills the fields from AppConfig. The commit button runs verification,
 * which copies the inputs into fields, and then either register or update sends them through a
 * presenter. The results come back through the onRegister and onPerfectData callbacks. The date
 * array and userBorthady hold the birthday shared between the prefill, the picker and the
 * requests.
 */
package com.selvirel.lrdj.view.prefectdata.parents;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.register.parents.ParentsRegisterResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.AppUtils;
import com.selvirel.lrdj.lib.tools.DefaultData;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MySharedPreferences;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.DateTimePickCallBack;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.SelectInfoBean;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.SelectPopupWindows.YearToDaySelectWhellPopupWindow;
import com.selvirel.lrdj.presenter.prefectdata.PerfectDataPresenter;
import com.selvirel.lrdj.presenter.prefectdata.PerfectDataPresenterImpl;
import com.selvirel.lrdj.presenter.register.kindergarten.KindergartenRegisterPresenter;
import com.selvirel.lrdj.presenter.register.kindergarten.KindergartenRegisterPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.prefectdata.PerfectDataGridAdapter;
import com.selvirel.lrdj.view.prefectdata.PerfectDataViewImpl;
import com.selvirel.lrdj.view.register.kindergarten.KindergartenRegisterViewImpl;
import com.selvirel.lrdj.view.register.kindergarten.open.ClearEditText;
import com.selvirel.lrdj.view.register.registersuccess.RegisterSuccessActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UpdateParentsInfoActivity extends UIDetailActivity implements KindergartenRegisterViewImpl, PerfectDataViewImpl {

    // 年、月、日
    private int[] date = {2010, 00, 01};
    private String userName;
    /**
     * Birthday as a zero-padded "yyyy-MM-dd" string sent as childBirthDay; it stays null until
     * setData or the picker sets it.
     */
    private String userBorthady;
    /**
     * 1 for girl, 0 for boy; it is set in verification only when a radio button is checked,
     * otherwise it keeps its previous value, initially 0.
     */
    private int userSex;
    /**
     * Relationship type code looked up from the grid's selected label during verification.
     */
    private String selectParents;
    /**
     * "0" means edit and "1" means register; any other value, or no extras at all, leaves the
     * title unset and makes commit do nothing after validation.
     */
    private String flag;
    private Context context;
    private GridView imgGrid;
    /**
     * Intent extras used only by the register request.
     */
    private String verificationCode, telNum, classCode;
    private ClearEditText username_edt;
    private RadioGroup radioGroup;
    private RadioButton radioButton_boy, radioButton_girl;
    private TextView birthady_select;
    private RelativeLayout birthday_select_layout;
    private Button button;
    /**
     * Relationship labels shown in the grid; setData finds the saved relationship by matching
     * against these by index.
     */
    private String[] names;
    private PerfectDataGridAdapter perfectDataGridAdapter;
    /**
     * Created lazily on the first register call and reused after that.
     */
    private KindergartenRegisterPresenterImpl parentsRegisterPresenter;
    /**
     * Created lazily on the first update call and reused after that.
     */
    private PerfectDataPresenterImpl perfectDataPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.updateparentsinfo_view);
        MyApplication.getInstance().addActivity(this);
        context = this;
        showPage();
        // initPage must run before setData, because setData needs flag from the extras and the
        // names array and grid adapter built in initData.
        initPage();
        if ("0".equals(flag)) {
            setData();
        }
    }

    /**
     * 初始化页面
     */
    private void initPage() {
        // Without extras every extra stays null, so flag is null and neither the edit nor the
        // register path can run.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            telNum = bundle.getString("TEL_NUM");
            classCode = bundle.getString("CLASS_CODE");
            verificationCode = bundle.getString("VERIFICATION_CODE");
            flag = bundle.getString("FLAG");
        }
        imgGrid = (GridView) findViewById(R.id.imgGrid);
        username_edt = (ClearEditText) findViewById(R.id.username_edt);
        radioGroup = (RadioGroup) findViewById(R.id.sex_radiogroup);
        radioButton_boy = (RadioButton) findViewById(R.id.radioButton_boy);
        radioButton_girl = (RadioButton) findViewById(R.id.radioButton_girl);
        birthday_select_layout = (RelativeLayout) findViewById(R.id.birthday_select_layout);
        birthady_select = (TextView) findViewById(R.id.birthady_select);
        button = (Button) findViewById(R.id.commitBtn);
        button.setOnClickListener(this);
        birthday_select_layout.setOnClickListener(this);
        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped cell; verification, update and onPerfectDataSuccess later read
                // it back through getSelectedName.
                perfectDataGridAdapter.setChecked(position);
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only re-checks the button the group already chose; userSex is not touched here
                // and is read from the buttons at verification time.
                switch (checkedId) {
                    case R.id.radioButton_girl:
                        radioButton_girl.setChecked(true);
                        break;
                    case R.id.radioButton_boy:
                        radioButton_boy.setChecked(true);
                        break;
                    default:
                        break;
                }
            }
        });
        initData();
    }

    private void setData() {
        username_edt.setText(AppConfig.userNick);
        // Sex "0" checks boy and "1" checks girl; any other value leaves the buttons as the layout
        // set them. This call sits outside the try block below.
        if (AppConfig.childSex.equals("0")) {
            radioButton_boy.setChecked(true);
            radioButton_girl.setChecked(false);
        } else if (AppConfig.childSex.equals("1")) {
            radioButton_boy.setChecked(false);
            radioButton_girl.setChecked(true);
        }
        try {
            // For example, "2015-03-07" gives {2015, 3, 7}, shown as 2015年03月07日 with userBorthady
            // "2015-03-07"; an unparseable value gives {0, 0, 0}.
            date = dateFormat(AppConfig.childBirthDay);
            String month = "";
            String day = "";
            if (date[1] < 10) {
                month = "0" + date[1];
            } else {
                month = "" + date[1];
            }
            if (date[2] < 10) {
                day = "0" + date[2];
            } else {
                day = "" + date[2];
            }

            birthady_select.setText(date[0] + "年" + month + "月" + day + "日"); // 显示时间
            userBorthady = date[0] + "-" + month + "-" + day;
            // Turns the stored parentType into a label, then selects the grid cell whose label
            // matches; with no match the selection set in initData stays.
            String parentS = (String) DefaultData.getParentsName().get(AppConfig.parentType);
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(parentS)) {
                    perfectDataGridAdapter.setChecked(i);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a "yyyy-MM-dd" string into {year, month, day}, adding 1 because Calendar.MONTH counts
     * from 0; null or unparseable input returns {0, 0, 0}.
     */
    private int[] dateFormat(String dateStr) {
        int[] resultDate = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date d = format.parse(dateStr);
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            int day = c.get(Calendar.DAY_OF_MONTH);
            resultDate = new int[]{year, month, day};
        } catch (Exception e) {
            e.printStackTrace();
            resultDate = new int[]{0, 0, 0};
        }
        return resultDate;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if ("0".equals(flag)) {
            setPageName("修改资料");
        } else if ("1".equals(flag)) {
            setPageName("完善孩子资料");
        }
        names = new String[]{"爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "其他"};
        if (names != null && names.length > 0) {
            perfectDataGridAdapter = new PerfectDataGridAdapter(context, names);
            imgGrid.setAdapter(perfectDataGridAdapter);
            // -1 matches no grid index, so no relationship starts selected unless setData finds a
            // match.
            perfectDataGridAdapter.setChecked(-1);
        }
    }

    /**
     * 验证
     */
    private boolean verification() {
        // Copies the inputs into userName, userSex and selectParents for the requests. It checks
        // name, birthday text and relationship in that order, and only the first failure shows a
        // toast.
        boolean isOk = false;
        userName = username_edt.getText().toString();
        if (radioButton_girl.isChecked()) {
            userSex = 1;
        } else if (radioButton_boy.isChecked()) {
            userSex = 0;
        }
        // selectParents is null when no cell is selected or the label has no entry in the type
        // map, and the third check catches that.
        selectParents = (String) DefaultData.getParentsType().get(perfectDataGridAdapter.getSelectedName());
        if (userName.trim().equals("")) {
            ModuleInterface.getInstance().showToast(context, "孩子姓名不能为空", Toast.LENGTH_SHORT);
        } else if (birthady_select.getText().toString().trim().equals("")) {
            ModuleInterface.getInstance().showToast(context, "孩子生日不能为空", Toast.LENGTH_SHORT);
        } else if (selectParents == null || "".equals(selectParents)) {
            ModuleInterface.getInstance().showToast(context, "与孩子关系不能为空", Toast.LENGTH_SHORT);
        } else {
            isOk = true;
        }
        return isOk;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.commitBtn:
                if (verification()) {
                    // Validation has already filled userName, userSex and selectParents, which the
                    // request builders rely on.
                    if ("0".equals(flag)) {
                        update();
                    } else if ("1".equals(flag)) {
                        register();
                    }
                }
                break;
            case R.id.birthday_select_layout:
                // Clearing focus and hiding the keyboard first keeps the soft keyboard from
                // covering the wheel popup.
                username_edt.clearFocus();
                AppUtils.closeKeyboard(context, username_edt);
                // Passing date opens the wheel at the prefilled or last chosen birthday.
                YearToDaySelectWhellPopupWindow.showSelectTime(context, date, birthady_select, 1, new DateTimePickCallBack() {
                            @Override
                            public void dateTime(SelectInfoBean selectInfoBean) {
                                String month = "";
                                String day = "";
                                // Zero-pads month and day, so year 2016, month 3, day 7 becomes
                                // "2016-03-07" and 2016年03月07日.
                                if (selectInfoBean.getMonth() < 10) {
                                    month = "0" + selectInfoBean.getMonth();
                                } else {
                                    month = "" + selectInfoBean.getMonth();
                                }
                                if (selectInfoBean.getDay() < 10) {
                                    day = "0" + selectInfoBean.getDay();
                                } else {
                                    day = "" + selectInfoBean.getDay();
                                }

                                userBorthady = selectInfoBean.getYear() + "-" + month + "-" + day;
                                birthady_select.setText(selectInfoBean.getYear() + "年" + month + "月" + day + "日"); // 显示时间
                                // Writing back into date makes the next opening of the picker
                                // start at this selection.
                                date[0] = selectInfoBean.getYear();
                                date[1] = selectInfoBean.getMonth();
                                date[2] = selectInfoBean.getDay();
                            }
                        }
                );
                break;
        }
    }

    /**
     * 注册
     */
    private void register() {
        // The progress dialog shown here is dismissed in onRegisterSuccess or onRegisterFailed.
        ModuleInterface.getInstance().showProgressDialog(context, null);
        if (parentsRegisterPresenter == null) {
            parentsRegisterPresenter = new KindergartenRegisterPresenter(this, this);
        }
        RequestParams params = new RequestParams();
        // The phone number from the extras is sent as the account user name, and the class code is
        // sent as invCode.
        params.add("userName", telNum);
        params.add("userType", AppConfig.appType);
        params.add("vcCode", verificationCode);
        params.add("invCode", classCode);
        params.add("childName", userName);
        params.add("childSex", userSex + "");
        params.add("childBirthDay", userBorthady);
        // Concatenation would send "null" for a missing code, but verification has already
        // rejected that case.
        params.add("userRole", selectParents + "");
        parentsRegisterPresenter.register(params);
    }

    /**
     * 修改
     */
    private void update() {
        // The progress dialog shown here is dismissed in onPerfectDataSuccess or
        // onPerfectDataFailed.
        ModuleInterface.getInstance().showProgressDialog(context, null);
        if (perfectDataPresenter == null) {
            perfectDataPresenter = new PerfectDataPresenter(this, this);
        }
        RequestParams params = new RequestParams();
        params.add("userId", AppConfig.userId);
        params.add("userType", AppConfig.appType);
        // Re-reads and trims the name field here instead of using userName, so surrounding spaces
        // are not sent.
        params.add("childName", username_edt.getText().toString().trim());
        params.add("userRole", (String) DefaultData.getParentsType().get(perfectDataGridAdapter.getSelectedName()));
        // Identifies the edited child with the id held in AppConfig, together with
        // AppConfig.userId.
        params.add("childId", AppConfig.childId);
        params.add("childSex", userSex + "");
        params.add("childBirthDay", userBorthady);
        perfectDataPresenter.commit(params);
    }

    @Override
    public void onRegisterSuccess(ParentsRegisterResBean kindergartenRegisterResBean) {
        ModuleInterface.getInstance().dismissProgressDialog();
        // Success requires a response with a session id; its userId and session id go to
        // RegisterSuccessActivity in a bundle.
        if (kindergartenRegisterResBean != null && kindergartenRegisterResBean.getDjsessionid() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("userId", kindergartenRegisterResBean.getUserId());
            bundle.putString("sessionId", kindergartenRegisterResBean.getDjsessionid());
            PageUtils.getInstance().startActivity(context, RegisterSuccessActivity.class, bundle);
        } else {
            ModuleInterface.getInstance().showToast(context, "数据错误", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onRegisterFailed(String code, String errString) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(context, errString, Toast.LENGTH_SHORT);
    }

    @Override
    public void onPerfectDataSuccess() {
        ModuleInterface.getInstance().dismissProgressDialog();
        // Saves the edited values to shared preferences with commit, which writes synchronously
        // before the confirmation dialog appears.
        SharedPreferences mMyshared = MySharedPreferences.getInformationInstance(context);
        mMyshared.edit()
                .putString("parentType", (String) DefaultData.getParentsType().get(perfectDataGridAdapter.getSelectedName()))
                .putString("childSex", userSex + "")
                .putString("childBirthDay", userBorthady)
                .putString("userNick", username_edt.getText().toString().trim())
                .commit();
        ModuleInterface.getInstance().showDialog(context, "修改成功", "", "确定", new SDKDialogClickListener() {
            @Override
            public void rightButtonClick(String falg) {
                // After confirmation, AppConfig.getUserInfo runs before the "Broadcast.Login"
                // broadcast, and then the screen closes.
                AppConfig.getUserInfo(context);
                Intent broadcast = new Intent("Broadcast.Login");
                sendBroadcast(broadcast);
                finish();
            }

            // The dialog has only a right-hand "确定" button, so nothing happens here.
            @Override
            public void leftButtonClick(String falg) {
            }
        }, "");
    }

    @Override
    public void onPerfectDataFailed(String code, String errString) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(context, errString, Toast.LENGTH_SHORT);
    }
}
