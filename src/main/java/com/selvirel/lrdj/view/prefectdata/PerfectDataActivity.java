/*
 * Lets the user set a display name and, for app type "010" or "001", a role picked from a grid of
 * labels, then saves it to the server and locally. init chooses the labels, titles and live submit
 * button from AppConfig. commit maps the chosen label to a role code, keeps it in type and passes
 * the request to the presenter. onPerfectDataSuccess then writes the name and that type into
 * AppConfig and shared preferences, so commit must run before it.
 */
package com.selvirel.lrdj.view.prefectdata;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.DefaultData;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MySharedPreferences;
import com.selvirel.lrdj.presenter.prefectdata.PerfectDataPresenter;
import com.selvirel.lrdj.presenter.prefectdata.PerfectDataPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.register.kindergarten.open.ClearEditText;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

/**
 * 完善资料
 */
public class PerfectDataActivity extends UIDetailActivity implements PerfectDataViewImpl {
	private TextView title;
	private ClearEditText name;
	private GridView imgGrid;
	private Button commitBtn;
	private PerfectDataGridAdapter perfectDataGridAdapter;
	/**
	 * Grid labels; stay null for app types other than "010" and "001", and then no adapter is
	 * built.
	 */
	private String[] names;
	/**
	 * Role code chosen in commit and kept until onPerfectDataSuccess stores it.
	 */
	private String type;
	private PerfectDataPresenterImpl perfectDataPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.perfect_data);
		MyApplication.getInstance().addActivity(this);
		showPage();
		init();
	}

	private void init() {
		this.title = (TextView) findViewById(R.id.title);
		this.name = (ClearEditText) findViewById(R.id.name);
		this.imgGrid = (GridView) findViewById(R.id.imgGrid);
		imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping a cell moves the highlight; the chosen label is read back on submit.
				perfectDataGridAdapter.setChecked(position);
			}
		});
		this.commitBtn = (Button) findViewById(R.id.commitBtn);
		commitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!name.getText().toString().trim().equals("")) {
					commit();
				} else {
					ModuleInterface.getInstance().showToast(PerfectDataActivity.this, "请输入姓名", Toast.LENGTH_SHORT);
				}
			}
		});
		// App type "010": the grid offers two teacher roles and submission moves to the title bar
		// button.
		if (AppConfig.appType.equals("010")) {
			title.setText("你的类型:");
			names = new String[] { "班主任", "代课老师" };
			// An empty userType means the profile is not filled in yet, so the role grid shows;
			// otherwise the grid is hidden and only the name can change.
			if (AppConfig.userType.equals("")) {
				setPageName("完善资料");
				commitBtn.setText("完善资料");
			} else {
				setPageName("修改资料");
				commitBtn.setText("修改资料");
				title.setVisibility(View.GONE);
				imgGrid.setVisibility(View.GONE);

			}
			// Hidden here, so the title bar button is the only submit control for this app type;
			// it runs the same name check.
			commitBtn.setVisibility(View.GONE);
			titleShareBtn.setText("提交");
			titleShareBtn.setVisibility(View.VISIBLE);
			titleShareBtn.setBackgroundResource(0);
			titleShareBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!name.getText().toString().trim().equals("")) {
						commit();
					} else {
						ModuleInterface.getInstance().showToast(PerfectDataActivity.this, "请输入姓名", Toast.LENGTH_SHORT);
					}
				}
			});
		} else if (AppConfig.appType.equals("001")) {
			// App type "001": six family relations, with the grid and bottom button visible in
			// both new and edit mode.
			title.setText("你和宝贝的关系:");
			names = new String[] { "爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆" };
			if (AppConfig.parentType.equals("")) {
				setPageName("完善资料");
				commitBtn.setText("完善资料");
			} else {
				setPageName("修改资料");
				commitBtn.setText("修改资料");
			}
		} else {
			// Other app types get no labels, so the grid gets no adapter and only the page name is
			// set.
			setPageName("修改资料");
		}
		// The adapter reads names[0] for its default choice, so it is built only for a non-empty
		// label list.
		if (names != null && names.length > 0) {
			perfectDataGridAdapter = new PerfectDataGridAdapter(this, names);
			imgGrid.setAdapter(perfectDataGridAdapter);
		}
	}

	private void commit() {
		ModuleInterface.getInstance().showProgressDialog(this, null);
		if (perfectDataPresenter == null) {
			perfectDataPresenter = new PerfectDataPresenter(this, this);
		}
		RequestParams params = new RequestParams();
		// userType carries the app type, not the stored role; the role goes in userRole below.
		params.add("userId", AppConfig.userId);
		params.add("userType", AppConfig.appType);
		params.add("realName", name.getText().toString().trim());
		if (AppConfig.appType.equals("010")) {
			// For "010" the role is the grid choice while the profile is not set up (userType "");
			// in edit mode the grid is hidden and the current type is kept. It is stored after success.
			type = AppConfig.userType.equals("") ? (String) DefaultData.getTeacherType().get(perfectDataGridAdapter.getSelectedName()) : AppConfig.userType;
			params.add("userRole", type);
			params.add("classId", AppConfig.classId);
		} else if (AppConfig.appType.equals("001")) {
			// Parents always send the grid choice, by default the first label, looked up in the
			// parent type map; the same code is kept in type for saving on success.
			params.add("userRole", (String) DefaultData.getParentsType().get(perfectDataGridAdapter.getSelectedName()));
			type = (String) DefaultData.getParentsType().get(perfectDataGridAdapter.getSelectedName());
			params.add("childId", AppConfig.childId);
		}
		// The result arrives through onPerfectDataSuccess or onPerfectDataFailed.
		perfectDataPresenter.commit(params);
	}

	@Override
	public void onPerfectDataSuccess() {
		SharedPreferences preferences = MySharedPreferences.getInformationInstance(this);
		// Memory and preferences are both updated so the new name holds now and after a restart.
		AppConfig.userNick = name.getText().toString().trim();
		preferences.edit().putString("userNick", name.getText().toString().trim()).commit();
		if (AppConfig.appType.equals("010")) {
			// type was set by commit for this same request.
			AppConfig.userType = type;
			preferences.edit().putString("userType", type).commit();
		} else if (AppConfig.appType.equals("001")) {
			AppConfig.parentType = type;
			preferences.edit().putString("parentType", type).commit();
		}
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showDialog(this, "修改成功", "", "确定", new SDKDialogClickListener() {
			@Override
			public void rightButtonClick(String falg) {
				// Sends the "Broadcast.Login" intent before closing, so any receiver registered
				// for that action learns of the change.
				Intent intent = new Intent("Broadcast.Login");
				sendBroadcast(intent);
				finish();
			}

			@Override
			public void leftButtonClick(String falg) {

			}
		}, "");
	}

	@Override
	public void onPerfectDataFailed(String errorCode, String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		// The server's message is shown as the dialog title; the screen stays open for another
		// try.
		ModuleInterface.getInstance().showDialog(this, msg, "", "确定", new SDKDialogClickListener() {
			@Override
			public void rightButtonClick(String falg) {

			}

			@Override
			public void leftButtonClick(String falg) {

			}
		}, "");
	}
}
