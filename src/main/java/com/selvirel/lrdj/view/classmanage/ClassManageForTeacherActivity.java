/*
 * Shows the teacher's class screen: the teacher's photo and contact line, the class invitation
 * code, and each child with their parents. onCreate binds views and builds the presenter, then
 * asks for the class from AppConfig. The success callback stores the invitation code and login
 * status that the send-to-parents tap later reads. With status "0" that tap shares an invitation
 * link carrying the code; any other status shows a notice dialog.
 */
package com.selvirel.lrdj.view.classmanage;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher.ChildInfoItemBean;
import com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher.ClassManageForTeacherResponseBean;
import com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher.TeacherBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.classmanage.classmanageforteacher.ClassManageForTeacherPresenter;
import com.selvirel.lrdj.presenter.classmanage.classmanageforteacher.ClassManageForTeacherPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.sharesdk.util.ShareSdkUtil;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 老师班级管理API
 */
public class ClassManageForTeacherActivity extends UIDetailActivity implements ClassManageForTeacherViewImpI {

    private Context context;

    /**
     * 发送给家长
     */
    private TextView send_parents;
    private TextView prompt_txt;
    private TextView userName;
    private TextView userPhone;
    /**
     * 邀请码
     */
    private TextView class_code;
    /**
     * Kept apart from the TextView so the share link can be built from it.
     */
    private String class_code_str;
    /**
     * 头像
     */
    private ImageView userImg;
    /**
     * ListView
     */
    private ListView classmanage_list;


    /**
     * Built in initPage, so initPage must run before initData sends the request.
     */
    private ClassManageForTeacherPresenterImpI classManageForTeacherPresenterImpI;

    private ClassManageForTeacherAdapter classManageForTeacherAdapter;

    /**
     * 登录状态
     */
    private String  login_;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.classmanageforteacher_view);
        context = this;
        initPage();
        initData();
    }


    private void initData() {
        setPageName("班级管理");
        // Underlined with HTML so the text reads as a link.
        send_parents.setText(Html.fromHtml("<u>发送给家长</u>"));
        RequestParams params = new RequestParams();
        params.add("classId", AppConfig.classId);
        classManageForTeacherPresenterImpI.getClassManageInfo(params);
    }

    private void initPage() {
        classManageForTeacherPresenterImpI = new ClassManageForTeacherPresenter(context, this);
        userImg = (ImageView)findViewById(R.id.userImg);
        classmanage_list = (ListView)findViewById(R.id.classmanage_list);
        userName = (TextView)findViewById(R.id.userName);
        userPhone = (TextView)findViewById(R.id.phoneNum);
        send_parents = (TextView)findViewById(R.id.send_parents);
        class_code = (TextView)findViewById(R.id.class_code);
        prompt_txt = (TextView)findViewById(R.id.prompt_txt);
        // Taps are routed to this activity's onClick.
        send_parents.setOnClickListener(this);


    }

    /**
     * 老师信息赋值
     */
    private void updateTeacher(TeacherBean teacherBean) {
        // The 360 value is passed for rounding, so the photo is drawn as a circle; the transparent
        // drawable fills both placeholder slots.
        ImageUtil.Display_Rounded_(userImg, teacherBean.getUserPhoto(), com.selvirel.lrdj.common.R.drawable.transparent,
                com.selvirel.lrdj.common.R.drawable.transparent, 360, false, null);
        userName.setText(teacherBean.getRealName());
        // The account user name is shown in the phone field.
        userPhone.setText(teacherBean.getUserName());
        // Stays null until a teacher is received, and a null status takes the notice branch in
        // onClick.
        login_ = teacherBean.getLoginStatus();

    }

    @Override
    public void onClick(View view) {
        // The super call comes first, so the base class still handles taps on its own views.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.send_parents:
                MyLog.log("loginStatus:"+login_);
                // 登录状态为"0"时可分享邀请，否则提示资料审核中
                if ("0".equals(login_)){
                    // The share base URL is looked up by a fixed code, and the invitation code is
                    // added as the captcha query parameter.
                    String shareUrl = (String) Urls.getUrlByCode().get("YSTZ1001011") ;
                    String shareParth= shareUrl + "?captcha=" + class_code_str;
                    MyLog.log("++++++++++++shareParth：" + shareParth);
                    ShareSdkUtil.getInstance().shareWeixin(context, "这是一封来自您孩子幼儿园的邀请函，请您一起家园共育。",shareParth,"http://files.example/ftp/APP_PIC/share_logo.jpg");
                }else{
                    ModuleInterface.getInstance().showDialog(context, "您的幼儿园资料还在审核中，暂时不可邀请家长加入。", null, "关闭", null, "");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 更新数据
     */
    private void updateChildInfo(ArrayList<ChildInfoItemBean> bean) {
        // The adapter is created on the first load only; later loads swap its list and notify it.
        if (classManageForTeacherAdapter == null) {
            classManageForTeacherAdapter = new ClassManageForTeacherAdapter(context, bean);
            classmanage_list.setAdapter(classManageForTeacherAdapter);
        }else{
            classManageForTeacherAdapter.setList(bean);
            classManageForTeacherAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClassManageForTeacherSuccess(ClassManageForTeacherResponseBean classManageForTeacherResponseBean) {

        showPage();
        MyLog.log("onClassManageForTeacherSuccess");
        // The code is stored before the child list is checked, so the invitation can be shared
        // even when the class has no children.
        class_code_str = classManageForTeacherResponseBean.getInvCode();
        class_code.setText(class_code_str);
        // The cast needs the bean to return an ArrayList at runtime, or it throws
        // ClassCastException.
        ArrayList<ChildInfoItemBean> childInfoItemBean = (ArrayList<ChildInfoItemBean>) classManageForTeacherResponseBean.getChildInfoList();
        TeacherBean teacherBean = classManageForTeacherResponseBean.getTeacher();
        // A null or empty list shows the prompt text and hides the list.
        if (childInfoItemBean != null && childInfoItemBean.size() > 0) {
            updateChildInfo(childInfoItemBean);
            prompt_txt.setVisibility(View.GONE);
            classmanage_list.setVisibility(View.VISIBLE);
        }else{
            prompt_txt.setVisibility(View.VISIBLE);
            classmanage_list.setVisibility(View.GONE);
        }
        if (teacherBean != null) {
            updateTeacher(teacherBean);
        }
    }

    @Override
    public void onClassManageForTeacherFailed(String code, String msg) {
       // A business failure shows the empty page, while onHttpFailed shows the load-error page.
       showNoData();
    }

    @Override
    public void onHttpFailed(String msg) {
        showLoadError();
    }
}
