/*
 * Collects one head teacher's name and mobile number, checks them, and sends them as a one-element
 * JSON array to the presenter. The presenter reports back through this activity's callbacks, which
 * close the progress dialog and show the outcome. Tapping the address-book row opens
 * AddHeadmasterActivity with request code 11003 instead. A RESULT_OK from that screen, like a
 * successful submission here, sets isSubmitSuccess, so leaving through back or the title back
 * button returns RESULT_OK to the caller. The FLAG extra decides whether a success closes the
 * screen at once or offers to add another teacher.
 */
package com.selvirel.lrdj.view.peoplemanager.headteacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.peoplemanager.PeopleBean;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.peoplemanager.classroommanager.HeadTeacherClassPresenter;
import com.selvirel.lrdj.presenter.peoplemanager.classroommanager.HeadTeacherClassPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加班主任（便讯录）
 */
public class AddHeadTeacherActivity extends UIDetailActivity implements AddHeadTeacherViewImpl
{
	private TextView headTeacherTextViewError;
	private TextView headTeacherTelTextViewError;
	private EditText headTeacherTextView;
	private EditText headTeacherTelTextView;
	private LinearLayout tongxunluLayout;
	private HeadTeacherClassPresenterImpl headTeacherClassPresenterImpl = null;
	private String headTeacherNameStr;
	private String headTeacherTleStr;
	/**
	 * Set by a successful submission here or by RESULT_OK from the address-book screen, and
	 * cleared once it has been turned into RESULT_OK on leaving.
	 */
	private boolean isSubmitSuccess = false;//提交成功标志
	/**
	 * "1" makes a success close the screen at once; any other value, including a missing extra,
	 * shows the continue-or-return dialog.
	 */
	private String flag="0";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.addheadteacher_activity_view, com.selvirel.lrdj.common.R.color.white);
        titleShareBtn.setText("提交");
        titleShareBtn.setVisibility(View.VISIBLE);
	    titleShareBtn.setBackgroundResource(0);
	    // The submit button only starts validation; nothing is sent unless verify() passes.
	    titleShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestClassInterface();
			}
		});
        initView();
        init();
    }

	private void initView()
	{
		showPage();
		headTeacherTextViewError = (TextView)findViewById(R.id.addheadteacher_name_error_view);
		headTeacherTelTextViewError = (TextView)findViewById(R.id.addheadteacher_tel_error_view);
		headTeacherTextView = (EditText)findViewById(R.id.addheadteacher_name_view);
		headTeacherTelTextView = (EditText)findViewById(R.id.addheadteacher_tel_view);
		
		tongxunluLayout = (LinearLayout)findViewById(R.id.addheadteacher_tongxunlu_layout_view);
	}

	private void requestClassInterface()
	{
		if(verify())
		{
			MyLog.log("headTeacherNameStr="+headTeacherNameStr + ",headTeacherTleStr="+headTeacherTleStr);
			
			// The name goes into the real-name field and the phone number into the user-name
			// field, the same mapping AddHeadmasterActivity uses for its batch.
			PeopleBean pb = new PeopleBean();
			pb.setRealName(headTeacherNameStr);
			pb.setUserName(headTeacherTleStr);
			
			List<PeopleBean> listP = new ArrayList<PeopleBean>();
			listP.add(pb);
			// The dialog stays up until one of the three presenter callbacks dismisses it.
			ModuleInterface.getInstance().showProgressDialog(this, null);
			// The presenter is created on the first submit and reused for later ones.
			if (headTeacherClassPresenterImpl == null) {
				headTeacherClassPresenterImpl = new HeadTeacherClassPresenter(this, this);
			}
			RequestParams requestParams = new RequestParams();
			// Even a single teacher is sent as a JSON array under "dataArray", the key the
			// address-book screen also uses for several.
			requestParams.add("dataArray", JSON.toJSONString(listP));
			headTeacherClassPresenterImpl.getAddHeadTeacherData(requestParams);
		}
	}
	
	/**
	 * Trims both inputs into the fields that the request and the failure message later read, and
	 * shows or clears each error view. Both checks always run, so an empty name plus a
	 * 10-character number return false with both errors visible.
	 */
	private boolean verify()
	{
		headTeacherNameStr = headTeacherTextView.getText().toString().trim();
		headTeacherTleStr = headTeacherTelTextView.getText().toString().trim();
		
		boolean result = true;
		if(TextUtils.isEmpty(headTeacherNameStr))
		{
			result = false;
			headTeacherTextViewError.setVisibility(View.VISIBLE);
			headTeacherTextViewError.setText("请输班主任名称");
		}else
		{
			headTeacherTextViewError.setVisibility(View.GONE);
			headTeacherTextViewError.setText("");
		}
		
		if(TextUtils.isEmpty(headTeacherTleStr))
		{
			result = false;
			headTeacherTelTextViewError.setVisibility(View.VISIBLE);
			headTeacherTelTextViewError.setText("请输班主任手机号码");
		}else if(headTeacherTleStr.length()!=11)
		{
			result = false;
			headTeacherTelTextViewError.setVisibility(View.VISIBLE);
			headTeacherTelTextViewError.setText("仅限输入11位纯数字");
		}else
		{
			headTeacherTelTextViewError.setVisibility(View.GONE);
			headTeacherTelTextViewError.setText("");
		}
		return result;
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_back_btn:
				// Turns an earlier success into RESULT_OK so the caller can react to it; the flag
				// is cleared first.
				if(isSubmitSuccess)
				{
					isSubmitSuccess = false;
					setResult(RESULT_OK);
				}
				finish();
			break;

			default:
			break;
		}
	}
	
	@Override
	public void onBackPressed()
	{
		if(isSubmitSuccess)
		{
			isSubmitSuccess = false;
			setResult(RESULT_OK);
		}
		finish();
	}

	private void init() 
	{
		setPageName("添加班主任");
		
		// With no extras the bundle is null and getString throws, so the catch keeps the default
		// "0".
		Bundle bundle = this.getIntent().getExtras();
		try {
			flag = bundle.getString("FLAG", "0");
		} catch (Exception e) {
			flag = "0";
		}
		MyLog.log("班主任电话号码："+getIntent().getStringExtra("TELS"));
		tongxunluLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = getIntent().getExtras();
				// The same extras, including any TELS value, are forwarded so the address-book
				// screen can compare against numbers already added.
				PageUtils.getInstance().startActivityForResult(AddHeadTeacherActivity.this, AddHeadmasterActivity.class, bundle, 11003);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the address-book screen counts; a cancel leaves the flag unchanged.
		if(requestCode==11003)
		{
			if(resultCode==RESULT_OK)
			{
				isSubmitSuccess = true;
			}
		}
	}

	/**
	 * 清除数据
	 */
	private void clearData()
	{
		// Resets inputs, cached strings and error views so the next entry starts fresh; the left
		// dialog button calls it.
		headTeacherTextViewError.setVisibility(View.GONE);
		headTeacherTelTextViewError.setVisibility(View.GONE);
		headTeacherNameStr = "";
		headTeacherTextView.setText("");
		headTeacherTleStr = "";
		headTeacherTelTextView.setText("");
	}
	
	@Override
	public void onHttpFailed(String msg)
	{
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(this, "网络异常", Toast.LENGTH_LONG);
	}

	@Override
	public void onAddHeadTeacherSuccess()
	{
		isSubmitSuccess = true;
		ModuleInterface.getInstance().dismissProgressDialog();
		if(flag.equals("1"))
		{
			setResult(RESULT_OK);
			finish();
		}else
		{
			// The left button clears the form for another entry; the right button returns
			// RESULT_OK and closes.
			ModuleInterface.getInstance().showDialog(this, "添加成功！","继续添加","返回管理", new SDKDialogClickListener() {
				
				@Override
				public void rightButtonClick(String falg) {
					isSubmitSuccess = false;
					setResult(RESULT_OK);
					finish();
				}
				
				@Override
				public void leftButtonClick(String falg) {
					clearData();
				}
			},"");
		}
	}
	
	@Override
	public void onAddHeadTeacherFailed(String code, String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		// The message names the teacher from the last verified input; the server's msg is not
		// shown.
		String m = headTeacherNameStr + " 未成功添加 \n 请联系该班主任，是否已存在其他幼儿园账户中。 如已存在其他幼儿园，请联系对方删除账号后，再进行添加。";
		ModuleInterface.getInstance().showDialog(this, m, "继续添加", "返回管理", new SDKDialogClickListener() {
			
			@Override
			public void rightButtonClick(String falg) {
				// Closing here sets no result of its own.
				finish();
			}
			
			@Override
			public void leftButtonClick(String falg) {
				clearData();
			}
		},"");
	}
}
