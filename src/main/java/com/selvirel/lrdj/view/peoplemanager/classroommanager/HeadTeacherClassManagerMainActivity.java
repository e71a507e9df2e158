/*
 * Edits one class's name and grade and submits them. The HeadTearcherBean passed as the "ITEM"
 * extra supplies the class id and prefills the fields. The grade is picked from a toggled list of
 * five grades whose flags are their indices. The title button validates the name, shows a progress
 * dialog and hands classId, className and gradeId to the presenter. The presenter answers through
 * the success, failure or HTTP-failure callbacks, each of which closes the progress dialog. On
 * success the activity returns the new name and grade to its caller.
 */
package com.selvirel.lrdj.view.peoplemanager.classroommanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.beans.peoplemanager.HeadTearcherBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.peoplemanager.classroommanager.HeadTeacherClassPresenter;
import com.selvirel.lrdj.presenter.peoplemanager.classroommanager.HeadTeacherClassPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

public class HeadTeacherClassManagerMainActivity extends UIDetailActivity implements HeadTeacherClassManagerMainViewImpl {

    private EditText classTextView;
    private TextView gradeTextView;
    /**
     * These hold the values sent on submit: classIdStr from the passed item, gradeIdStr from the
     * grade list, and classNameStr re-read from the edit box by verify.
     */
    private String classIdStr, classNameStr, gradeIdStr;

    private ListView listView;

    private HeadTearcherBean itemData;
    /**
     * Created on the first valid submit and reused for later ones.
     */
    private HeadTeacherClassPresenterImpl headTeacherClassPresenterImpl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.headteacherclassmanager_activity_view, com.selvirel.lrdj.common.R.color
                .white);
        titleShareBtn.setText("提交");
        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setBackgroundResource(0);
        // Submitting goes through verify first, so an empty class name sends no request.
        titleShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                requestClassInterface();
            }
        });
        // initView must run before init, because init sets the adapter on listView and writes to
        // the grade and class views found there.
        initView();
        init();
    }

    private void initView() {
        showPage();
        gradeTextView = (TextView) findViewById(com.selvirel.lrdj.common.R.id.headteacherclassmanager_grade_txtview);
        classTextView = (EditText) findViewById(com.selvirel.lrdj.common.R.id.headteacherclassmanager_class_editview);
        listView = (ListView) findViewById(com.selvirel.lrdj.common.R.id.main_list);
    }

    private void requestClassInterface() {
        if (!verify()) {
            return;
        }
        MyLog.log("classIdStr=" + classIdStr + ",classNameStr="
                + classNameStr + ",gradeIdStr="
                + gradeIdStr);
        ModuleInterface.getInstance().showProgressDialog(HeadTeacherClassManagerMainActivity.this, null);
        if (headTeacherClassPresenterImpl == null)
            headTeacherClassPresenterImpl = new HeadTeacherClassPresenter(HeadTeacherClassManagerMainActivity.this, this);
        RequestParams params = new RequestParams();

        params.add("classId", classIdStr);
        params.add("className", classNameStr);
        params.add("gradeId", gradeIdStr);
        headTeacherClassPresenterImpl.getClassData(params);
    }

    private boolean verify() {
        // Trimming means a name of only spaces counts as empty and is rejected with a toast.
        classNameStr = classTextView.getText().toString().trim();

        boolean flag = true;
        if (TextUtils.isEmpty(classNameStr)) {
            flag = false;
            ModuleInterface.getInstance().showToast(this, "请输入班级", Toast.LENGTH_LONG);
        }
        return flag;
    }

    private void init() {
        setPageName("修改班级");
        // gradeFlag holds each grade's index as text, so a stored grade id is also the index into
        // both arrays; e.g. grade id 3 shows gradeName[3] and sends "3".
        String[] gradeName = {"托班", "小班", "中班", "大班", "学前班"};
        String[] gradeFlag = {"0", "1", "2", "3", "4"};
        final ClassAdapter adapter = new ClassAdapter(this, gradeName, gradeFlag, getResources().getDisplayMetrics());
        listView.setAdapter(adapter);
        // Picking a grade stores its flag, shows its name and collapses the list again.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                gradeIdStr = adapter.getFlag(position);
                gradeTextView.setText(adapter.getName(position));
                listView.setVisibility(View.GONE);
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            itemData = (HeadTearcherBean) bundle.getSerializable("ITEM");
            if (itemData != null) {
                classIdStr = itemData.getClassId();
                MyLog.log(itemData.toString());
                // A publish value of "0" falls back to the first grade and leaves the name empty;
                // otherwise the saved name and grade are shown, with the cursor placed after the
                // name.
                if ("0".equals(itemData.getPublish())) {
                    gradeTextView.setText(adapter.getName(0));
                    gradeIdStr = adapter.getFlag(0);
                } else {
                    classTextView.setText(itemData.getClassName());
                    classTextView.setSelection(itemData.getClassName().length());
                    // getGradeId must lie in 0..4, or the array lookup throws.
                    gradeTextView.setText(adapter.getName(itemData.getGradeId()));
                    gradeIdStr = adapter.getFlag(itemData.getGradeId());
                }
            } else {
                // Without an item there is nothing to edit, so a toast is shown and the activity
                // finishes, though the first grade is filled in first.
                gradeTextView.setText(adapter.getName(0));
                gradeIdStr = adapter.getFlag(0);
                ModuleInterface.getInstance().showToast(this, "重新加载本界面", Toast.LENGTH_LONG);
                finish();
            }
        } else {
            gradeTextView.setText(adapter.getName(0));
            gradeIdStr = adapter.getFlag(0);
            ModuleInterface.getInstance().showToast(this, "重新加载本界面", Toast.LENGTH_LONG);
            finish();
        }
        // Tapping the grade label toggles whether the grade list is shown.
        gradeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (listView.getVisibility() == View.VISIBLE) {
                    listView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    public void onHeadTeacherClassManagerSuccess() {
        // Stores the saved name in the shared AppConfig.className before the dialog is shown.
        AppConfig.className = classNameStr;
        ModuleInterface.getInstance().dismissProgressDialog();
        // Finishing happens only in rightButtonClick; leftButtonClick does nothing.
        ModuleInterface.getInstance().showDialog(this, "修改成功！", null, "返回管理", new SDKDialogClickListener() {
            @Override
            public void leftButtonClick(String falg) {
            }

            @Override
            public void rightButtonClick(String falg) {
                // Reuses the launching intent as the result data, adding ClassName and an int
                // GradeID.
                Intent intent = getIntent();
                intent.putExtra("ClassName", classNameStr);
                try {
                    // gradeIdStr is set only from gradeFlag in this class, so it should parse; if
                    // it fails, the error is reported through UmengAnalyticsTools and the result
                    // goes back without GradeID.
                    intent.putExtra("GradeID", Integer.parseInt(gradeIdStr));
                } catch (Exception e) {
                    e.fillInStackTrace();
                    UmengAnalyticsTools.umengMobclickAgentReportError(
                            HeadTeacherClassManagerMainActivity.this, e.getMessage());
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        }, "");
    }

    @Override
    public void onHeadTeacherClassManagerFailed(String code, String msg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showDialog(this, msg, null, "关闭", null, "");
    }

    @Override
    public void onHttpFailed(String msg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(this, "网络异常", Toast.LENGTH_LONG);
    }
}
