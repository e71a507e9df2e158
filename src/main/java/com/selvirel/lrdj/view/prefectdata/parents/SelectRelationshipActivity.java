/*
 * Asks the user to choose their relationship to the chosen child, then registers with the server.
 * The child and the phone, class and verification codes come from the intent extras. The seven
 * labels are shown in a grid through PerfectDataGridAdapter, and a tap marks one as checked. On
 * commit, the checked label is turned into a role code through DefaultData.getParentsType(), and
 * register sends it with the other values through the presenter. The result comes back to
 * onRegisterSuccess or onRegisterFailed, which close the progress dialog that register opened.
 */
package com.selvirel.lrdj.view.prefectdata.parents;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.register.parents.ParentsRegisterResBean;
import com.selvirel.lrdj.beans.register.parents.addchildname.ChildNameItemBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.DefaultData;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.presenter.register.kindergarten.KindergartenRegisterPresenter;
import com.selvirel.lrdj.presenter.register.kindergarten.KindergartenRegisterPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.prefectdata.PerfectDataGridAdapter;
import com.selvirel.lrdj.view.register.kindergarten.KindergartenRegisterViewImpl;
import com.selvirel.lrdj.view.register.registersuccess.RegisterSuccessActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

/**
 * 选择与孩子的关系
 */
public class SelectRelationshipActivity extends UIDetailActivity implements KindergartenRegisterViewImpl {

    private Context context;
    private GridView imgGrid;
    private PerfectDataGridAdapter perfectDataGridAdapter;
    private Button button;
    private String[] names;
    private ChildNameItemBean childNameItemBean;
    private KindergartenRegisterPresenterImpl parentsRegisterPresenter;

    /**
     * These three are filled from the extras in initData; selectParents is set only when commit is
     * pressed.
     */
    private String telNum_;
    private String verificationCode_;
    private String classCode_;
    private String selectParents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewItem(R.layout.selectrelationship_view);
        MyApplication.getInstance().addActivity(this);
        context = this;
        showPage();
        initPage();
    }

    private void initPage(){
        imgGrid = (GridView) this.findViewById(R.id.imgGrid);

        imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                perfectDataGridAdapter.setChecked(position);
            }
        });
        button = (Button) findViewById(R.id.commitBtn);
        button.setOnClickListener(this);
        initData();
    }

    private void initData() {
        setPageName("关联孩子");
        Bundle bundle = getIntent().getExtras();
        // Without extras these fields stay null and are still sent as they are by register.
        if (bundle != null) {
            telNum_ = bundle.getString("TEL_NUM");
            classCode_ = bundle.getString("CLASS_CODE");
            verificationCode_ = bundle.getString("VERIFICATION_CODE");
            childNameItemBean = (ChildNameItemBean) bundle.getSerializable("bean_obj");
        }
        // The labels are the keys later looked up in DefaultData.getParentsType(), so the selected
        // text must match a key there.
        names = new String[]{"爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆","其他"};
        if (names != null && names.length > 0) {
            perfectDataGridAdapter = new PerfectDataGridAdapter(context, names);
            imgGrid.setAdapter(perfectDataGridAdapter);
            // Starts with -1, a position outside the seven labels, before any tap.
            perfectDataGridAdapter.setChecked(-1);
        }
    }

    /**
     * Opens a progress dialog that only the presenter callbacks below close, then posts the
     * child's details together with the phone, codes, app type and role.
     */
    private void register(ChildNameItemBean childNameItemBean) {
        ModuleInterface.getInstance().showProgressDialog(context, null);
        // The presenter is created on the first submit and reused for later ones.
        if (parentsRegisterPresenter == null) {
            parentsRegisterPresenter = new KindergartenRegisterPresenter(this, this);
        }
        RequestParams params = new RequestParams();
        params.add("childId", childNameItemBean.getChildId());
        params.add("userName", telNum_);
        params.add("userType", AppConfig.appType);
        params.add("vcCode", verificationCode_);
        params.add("invCode", classCode_);
        params.add("childName", childNameItemBean.getChildName());
        // The string concatenation turns a null sex into the text "null".
        params.add("childSex", "" + childNameItemBean.getChildSex());
        params.add("childBirthDay", childNameItemBean.getChildBirthDay());
        params.add("userRole", selectParents);
        parentsRegisterPresenter.register(params);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.commitBtn:
                // The checked label is looked up as a key. A label missing from that map, or one
                // mapped to an empty string, stops the request and shows the toast instead.
                selectParents = (String) DefaultData.getParentsType().get(perfectDataGridAdapter.getSelectedName());
                if (selectParents != null && !"".equals(selectParents)) {
                    register(childNameItemBean);
                } else {
                    ModuleInterface.getInstance().showToast(context, "与孩子关系不能为空", 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRegisterSuccess(ParentsRegisterResBean parentsRegisterResBean) {
        // A response counts as success only if it carries a session id; the user id and session id
        // are then passed to RegisterSuccessActivity.
        if (parentsRegisterResBean != null && parentsRegisterResBean.getDjsessionid() != null) {
            ModuleInterface.getInstance().dismissProgressDialog();
            Bundle bundle = new Bundle();
            bundle.putString("userId", parentsRegisterResBean.getUserId());
            bundle.putString("sessionId", parentsRegisterResBean.getDjsessionid());
            PageUtils.getInstance().startActivity(context, RegisterSuccessActivity.class, bundle);
        } else {
            ModuleInterface.getInstance().dismissProgressDialog();
            ModuleInterface.getInstance().showToast(context, "数据错误", 0);
        }
    }

    @Override
    public void onRegisterFailed(String code, String msg) {
        // Shows the server's message as it is, after closing the dialog.
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(context, msg, 0);
    }
}
