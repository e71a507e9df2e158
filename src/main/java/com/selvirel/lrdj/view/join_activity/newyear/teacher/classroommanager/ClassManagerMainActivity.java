/*
 * Edits a class's name and grade and submits them. onCreate sets up the title button as a submit
 * button, binds the views, and asks for the class invite code for AppConfig.classId. It then
 * builds a grade picker list and fills the fields from the "ITEM" extra. Submitting checks that
 * the name is not empty and sends classId, className and gradeId through the head-teacher class
 * presenter. A success, or failure code "70010", opens a dialog: the left button finishes the
 * screen and the right button shares a link built from the invite code. The code arrives
 * asynchronously, so the share button only shows a toast until it is stored.
 */
package com.selvirel.lrdj.view.join_activity.newyear.teacher.classroommanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher.ClassManageForTeacherResponseBean;
import com.selvirel.lrdj.beans.peoplemanager.HeadTearcherBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.presenter.classmanage.classmanageforteacher.ClassManageForTeacherPresenter;
import com.selvirel.lrdj.presenter.classmanage.classmanageforteacher.ClassManageForTeacherPresenterImpI;
import com.selvirel.lrdj.presenter.peoplemanager.classroommanager.HeadTeacherClassPresenter;
import com.selvirel.lrdj.presenter.peoplemanager.classroommanager.HeadTeacherClassPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.classmanage.ClassManageForTeacherViewImpI;
import com.selvirel.lrdj08.sharesdk.util.ShareSdkUtil;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

/**
 * 修改班级信息
 */
public class ClassManagerMainActivity extends UIDetailActivity implements ClassManagerMainViewImpl,
		ClassManageForTeacherViewImpI {
	private EditText classTextView;
	private TextView gradeTextView;
	private ListView listView;
	private HeadTearcherBean itemData;
	/**
	 * gradeIdStr holds a value from the grade flag array ("0" to "4"), classIdStr comes from the
	 * passed item, and classNameStr is refreshed by verify on each submit.
	 */
	private String gradeIdStr, classIdStr, classNameStr;

	private HeadTeacherClassPresenterImpl headTeacherClassPresenterImpl = null;
	private ClassManageForTeacherPresenterImpI classManageForTeacherPresenterImpI;
	/**
	 * Stays null until onClassManageForTeacherSuccess stores the invite code, and also if that
	 * request fails.
	 */
	private String class_code_str = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.headteacherclassmanager_activity_view, com.selvirel.lrdj.common.R.color.white);
		titleShareBtn.setText("提交");
		titleShareBtn.setVisibility(View.VISIBLE);
		// Resource 0 removes the button's background, so only the text shows.
		titleShareBtn.setBackgroundResource(0);
		titleShareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestClassInterface();

			}
		});
		initView();
		this.requestClassCode();
		init();
	}

	private void initView() {
		showPage();
		gradeTextView = (TextView) findViewById(com.selvirel.lrdj.common.R.id.headteacherclassmanager_grade_txtview);
		classTextView = (EditText) findViewById(com.selvirel.lrdj.common.R.id.headteacherclassmanager_class_editview);
		listView = (ListView) findViewById(com.selvirel.lrdj.common.R.id.main_list);
	}

	/**
	 * 请求班级邀请码
	 */
	private void requestClassCode() {
		if (null == classManageForTeacherPresenterImpI)
			classManageForTeacherPresenterImpI = new ClassManageForTeacherPresenter(this, this);
		RequestParams requestParams = new RequestParams();
		// Uses the global AppConfig.classId, not the classIdStr read later from the extras.
		requestParams.add("classId", AppConfig.classId);
		classManageForTeacherPresenterImpI.getClassManageInfo(requestParams);
	}

	private void requestClassInterface() {
		if (verify()) {
			// The dialog is dismissed in both class-result callbacks and in onHttpFailed.
			ModuleInterface.getInstance().showProgressDialog(this, null);
			if (null == headTeacherClassPresenterImpl)
				headTeacherClassPresenterImpl = new HeadTeacherClassPresenter(this, this);
			RequestParams requestParams = new RequestParams();
			requestParams.add("classId", classIdStr);
			requestParams.add("className", classNameStr);
			requestParams.add("gradeId", gradeIdStr);
			headTeacherClassPresenterImpl.getClassRoomData(requestParams);
		}
	}

	private boolean verify() {
		boolean _return = true;
		// Trimmed before the check, so input of only spaces becomes "", shows the toast, and sends
		// no request.
		classNameStr = classTextView.getText().toString().trim();
		if (TextUtils.isEmpty(classNameStr)) {
			_return = false;
			ModuleInterface.getInstance().showToast(this, "请输入班级", Toast.LENGTH_LONG);
		}
		return _return;
	}

	private void init() {
		setPageName("修改班级");
		// The two arrays are parallel and each value equals its index, for example position 2
		// shows the third grade and getFlag(2) returns "2".
		String[] items = { "托班", "小班", "中班", "大班", "学前班" };
		String[] itemsVaule = { "0", "1", "2", "3", "4" };
		final ClassAdapter adapter = new ClassAdapter(this, items, itemsVaule, getResources().getDisplayMetrics());
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The chosen position sets both the submitted grade id and the label, then the
				// picker hides.
				gradeIdStr = adapter.getFlag(arg2);
				gradeTextView.setText(adapter.getName(arg2));
				listView.setVisibility(View.GONE);
			}
		});

		/**
		 * 获取传过来的数据
		 */
		Bundle b = getIntent().getExtras();
		if (null != b) {
			itemData = (HeadTearcherBean) b.getSerializable("ITEM");
			if (null != itemData) {
				classIdStr = itemData.getClassId();
				// A publish value of "0" leaves the name empty and selects the first grade.
				// Otherwise the name is filled in with the cursor at its end, and getGradeId is
				// used as an array index, so it must be 0 to 4.
				if ("0".equals(itemData.getPublish())) {
					gradeTextView.setText(adapter.getName(0));
					gradeIdStr = adapter.getFlag(0);
				} else {
					classTextView.setText(itemData.getClassName());
					classTextView.setSelection(itemData.getClassName().length());
					gradeTextView.setText(adapter.getName(itemData.getGradeId()));
					gradeIdStr = adapter.getFlag(itemData.getGradeId());
				}
			} else {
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

		gradeTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the grade label toggles the picker list open and closed.
				if (listView.getVisibility() == View.VISIBLE)
					listView.setVisibility(View.GONE);
				else
					listView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public void onHeadTeacherClassManagerSuccess() {
		// The global class name is updated only on this success path; the "70010" dialog below
		// does not update it.
		AppConfig.className=classNameStr;
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showDialog(this, "提交成功！", "去活动页", "通知家长", new SDKDialogClickListener() {

			@Override
			public void leftButtonClick(String falg) {
				finish();
			}

			@Override
			public void rightButtonClick(String falg) {
				if (TextUtils.isEmpty(class_code_str)) {
					ModuleInterface.getInstance().showToast(ClassManagerMainActivity.this, "班级码没有,请返回上一个界面，重新进入试试！", 1);
				} else {
					// The link is the mapped base URL plus "?captcha=" plus the invite code, for
					// example code AB12 gives base?captcha=AB12.
					String shareParth = (String) Urls.getUrlByCode().get("YSTZ1001012") + "?captcha=" + class_code_str;
					String content_text = "我们班级正在参加新年环创比赛，快来为我们班级投票吧！";
					ShareSdkUtil.getInstance().shareWeixin(ClassManagerMainActivity.this, content_text, shareParth,
							"http://files.example/ftp/APP_PIC/share_logo.jpg", "班主任邀请函");
				}

			}
		}, "");
	}

	@Override
	public void onHeadTeacherClassManagerFailed(String code, String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		// Code "70010" opens the same success dialog, but the share text names
		// AppConfig.schoolName and the share call passes no title. Any other code shows the server
		// message with a close button.
		if ("70010".equals(code))
			ModuleInterface.getInstance().showDialog(this, "提交成功！", "去活动页", "通知家长", new SDKDialogClickListener() {

				@Override
				public void leftButtonClick(String falg) {
					finish();
				}

				@Override
				public void rightButtonClick(String falg) {
					if (TextUtils.isEmpty(class_code_str)) {
						ModuleInterface.getInstance().showToast(ClassManagerMainActivity.this, "班级码没有,请返回上一个界面，重新进入试试！", 1);
					} else {
						String shareParth = (String) Urls.getUrlByCode().get("YSTZ1001012") + "?captcha=" + class_code_str;
						String content_text = "快来支持" + AppConfig.schoolName + "幼儿园吧！为我转发、给我投票，么么哒~";
						ShareSdkUtil.getInstance().shareWeixin(ClassManagerMainActivity.this, content_text, shareParth,
								"http://files.example/ftp/APP_PIC/share_logo.jpg");
					}

				}
			}, "");
		else
			ModuleInterface.getInstance().showDialog(this, msg, null, "关闭", null, "");
	}

	@Override
	public void onHttpFailed(String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		// A fixed network-error text is shown, and msg is not displayed.
		ModuleInterface.getInstance().showToast(this, "网络异常", Toast.LENGTH_LONG);
	}

	@Override
	public void onClassManageForTeacherSuccess(ClassManageForTeacherResponseBean classManageForTeacherResponseBean) {
		// Stores the invite code that the dialog's share button reads.
		this.class_code_str = classManageForTeacherResponseBean.getInvCode();
	}

	/**
	 * Failure is ignored; class_code_str stays null, so sharing shows the retry toast.
	 */
	@Override
	public void onClassManageForTeacherFailed(String code, String msg) {
	}

}
