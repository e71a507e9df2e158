/*
 * Lets a kindergarten user complete an activity's information by managing its head teachers. The
 * screen reads the activity from the launching intent and keeps its id, then asks the head-teacher
 * presenter for the school's teachers. The count it gets back sets the message text and decides
 * whether the notify button is shown. Button one opens the add-teacher screen, and returning from
 * that screen triggers the query again. Button two sends a notification for the stored activity
 * id, and button three opens a kindergarten web page.
 */
package com.selvirel.lrdj.view.join_activity.newyear.kindergarten.PerfectionFunction_Two;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.beans.peoplemanager.HeadTearcherResBean;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.join_activity.newyear.SendMessagePresenter;
import com.selvirel.lrdj.presenter.join_activity.newyear.SendMessagePresenterImpl;
import com.selvirel.lrdj.presenter.peoplemanager.headteacher.HeadTeacherPresenter;
import com.selvirel.lrdj.presenter.peoplemanager.headteacher.HeadTeacherPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.join_activity.newyear.SendMessageView;
import com.selvirel.lrdj.view.peoplemanager.headteacher.AddHeadTeacherActivity;
import com.selvirel.lrdj.view.peoplemanager.headteacher.HeadTeacherManagerMainViewImpl;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

public class PerfectionFunctionInformationNextActivity extends UIDetailActivity implements  HeadTeacherManagerMainViewImpl,SendMessageView{
	/**
	 * button_two is the notify button; it is shown only after a query reports at least one head
	 * teacher.
	 */
	public Button button_one,button_two,button_three;
	private HeadTeacherPresenterImpl headTeacherPresenterImpl = null;
	private SendMessagePresenter sendMessagePresenter;
	private TextView message_txt;
	/**
	 * Activity id taken from the intent's bean; sendMessage sends it as actId.
	 */
	private String id;
	private String message = "";
	/**
	 * Set to this in onCreate and used for toasts and for starting the web page.
	 */
	public Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.perfectionfunctioninformationnext_view);
		context = this;
		// initPage looks up views, so it must run after setContentViewItem has inflated the
		// layout.
		initPage();
	}
	private void initPage() {
		showPage();
		setPageName("完善活动资料");
		// The launching intent must carry an ActivityItemBean under "bean_obj"; without extras or
		// with a different type this line throws.
		ActivityItemBean bean = (ActivityItemBean) getIntent().getExtras().getSerializable("bean_obj");
		message_txt = (TextView)findViewById(R.id.message_txt);
		// Shows the no-head-teacher text until the query callback replaces it.
		message = "当前您未添加班主任，请先添加班主任。";
		message_txt.setText(message);
		id = bean.getActId();
		button_one = (Button) findViewById(R.id.button_one);
		button_two = (Button) findViewById(R.id.button_two);
		button_three = (Button) findViewById(R.id.button_three);
		// Hidden by default so a notification cannot be sent before the count is known.
		button_two.setVisibility(View.GONE);
		// All three buttons route to onClick below, which calls the base class handler first.
		button_one.setOnClickListener(this);
		button_two.setOnClickListener(this);
		button_three.setOnClickListener(this);
		requestHeadTeacher();
	}

	private void requestHeadTeacher() {
		// The progress dialog is dismissed in onHeadTeacherManagerSuccess and in the failure
		// callbacks.
		ModuleInterface.getInstance().showProgressDialog(this, null);
		// Created lazily and then reused, because this query runs again each time the add screen
		// returns.
		if (null == headTeacherPresenterImpl)
			headTeacherPresenterImpl = new HeadTeacherPresenter(this, this);
		RequestParams requestParams = new RequestParams();
		headTeacherPresenterImpl.getSchoolTeachersData(requestParams);
	}

	@Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		switch (arg0.getId()) {
		case R.id.button_one:
			Bundle bundle = new Bundle();
			// The add screen gets an empty TELS and FLAG "1"; request code 11002 is matched in
			// onActivityResult.
			bundle.putString("TELS","");
			bundle.putString("FLAG", "1");
			PageUtils.getInstance().startActivityForResult(this, AddHeadTeacherActivity.class, bundle, 11002);
			break;
		case R.id.button_two:
			sendMessage();
			break;
		case R.id.button_three:
			//园所主页
			gotoSchool();
			break;
		}

	}
	private void gotoSchool() {
		BannerImageItem bannerImageItem = new BannerImageItem();
		// Describes the target page as a banner item; the URL comes from the code map in Urls, so
		// the entry must hold a String or null for the cast to succeed.
		bannerImageItem.setActionType("0");
		bannerImageItem.setTitle("幼儿园活动页面");
		bannerImageItem.setBusinessType("YSTZ1001013");
		bannerImageItem.setBusinessURL((String) Urls.getUrlByCode().get("YSTZ1001013"));
		Bundle b = new Bundle();
		b.putSerializable("bean_obj", bannerImageItem);
		PageUtils.getInstance().startActivity(context,KindergartenWebView.class,b);
	}
	private void sendMessage() {
		// Created on the first send and reused; no progress dialog is shown, so the send callbacks
		// do not dismiss one.
		if (sendMessagePresenter == null)
			sendMessagePresenter = new SendMessagePresenterImpl(this, this);
		RequestParams requestParams = new RequestParams();
		requestParams.put("actId", id);
		sendMessagePresenter.sendMessage(requestParams);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.log(resultCode + "++++++++++++requestCode+++++++++++++" + requestCode);
		// Re-queries whatever the resultCode is, so backing out of the add screen with
		// RESULT_CANCELED still refreshes the count.
		if (requestCode == 11002) {
			requestHeadTeacher();
		}
	}

	@Override
	public void onHeadTeacherManagerSuccess(HeadTearcherResBean headTearcherResBean) {
		ModuleInterface.getInstance().dismissProgressDialog();
		// For example, with 3 teachers in the content list, the message reports 3 and the notify
		// button becomes visible.
		if (headTearcherResBean != null && headTearcherResBean.getContent().size() > 0) {
			message = "当前幼儿园共有" + headTearcherResBean.getContent().size() + "位班主任，您可以继续添加班主任或通知现有班主任上传活动作品。";
			message_txt.setText(message);
			button_two.setVisibility(View.VISIBLE);
		} else {
			// A null bean or an empty list puts the screen back into its initial no-teacher state.
			message = "当前您未添加班主任，请先添加班主任。";
			message_txt.setText(message);
			button_two.setVisibility(View.GONE);
		}
	}
	@Override
	public void onHeadTeacherManagerFailed(String code, String msg) {
		// Message and button visibility keep whatever the last successful query set.
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, msg, 0);
	}
	@Override
	public void onHttpFailed(String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(context, msg, 0);
	}
	@Override
	public void onSendSuccess() {
		// Only a toast is shown; the screen state does not change after sending.
		ModuleInterface.getInstance().showToast(context, "发送成功", 0);
	}

	@Override
	public void onSendFailed(String code, String msg) {
		ModuleInterface.getInstance().showToast(context, "发送失败", 0);
	}
}
