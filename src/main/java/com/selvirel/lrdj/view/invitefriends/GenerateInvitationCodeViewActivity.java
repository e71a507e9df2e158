/*
 * Shows the current user's invite code and its expiry date, fetched through GetInviteCodePresenter
 * as soon as the screen opens, and lets the user copy the code. The "TYPE" extra chooses WeChat or
 * QQ. The title button shares a download link to that platform, then reports the invite, with a
 * platform number and the fetched code, through InviteFriendsPresenter. Results come back through
 * the GetInviteCodeViewImpl and InviteFriendsViewImpl callbacks, which close the progress dialog
 * and then fill in the page or show the load-error view.
 */
package com.selvirel.lrdj.view.invitefriends;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.invitefriends.GetInviteCodeResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.presenter.invitefriends.GetInviteCodePresenter;
import com.selvirel.lrdj.presenter.invitefriends.GetInviteCodePresenterImpl;
import com.selvirel.lrdj.presenter.invitefriends.InviteFriendsPresenter;
import com.selvirel.lrdj.presenter.invitefriends.InviteFriendsPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.sharesdk.util.ShareSdkUtil;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

public class GenerateInvitationCodeViewActivity extends UIDetailActivity
		implements GetInviteCodeViewImpl, InviteFriendsViewImpl {

	private String type;
	private Context context;
	public static final String downloadUrl = "http://download.example/download.html";
	public static final String photoUrl = "http://files.example/ftp/APP_PIC/share_logo.jpg";
	public static final String text = "乐睿豆角是幼儿园专属的沟通工具，专注解决家园互动问题。";
	private GetInviteCodePresenterImpl getInviteCodePresenter;
	private InviteFriendsPresenterImpl inviteFriendsPresenter;
	private TextView inviteCodeTxt, validityPeriodTxt, copyTxt;
	/**
	 * Set to "1" for WeChat or "2" for QQ just before inviteFriends reads it.
	 */
	private String receiverPlatform;
	/**
	 * Stays null until onGetInviteCodeSuccess runs, and is sent as the invcode parameter.
	 */
	private String inviteCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.generate_invitation_code);
		setPageName("生成邀请码");
		MyApplication.getInstance().addActivity(this);
		context = this;

		init();
		getInviteCode();
	}

	@Override
	protected void onResume() {
		// The share button is disabled after each share; enabling it again on every resume lets
		// the user share again after coming back from the share screen.
		titleShareBtn.setEnabled(true);
		super.onResume();
	}

	private void init() {
		type = getIntent().getExtras().getString("TYPE");

		titleShareBtn.setText("下一步");
		titleShareBtn.setVisibility(View.VISIBLE);
		titleShareBtn.setBackgroundResource(0);
		titleShareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Switching on a String throws if it is null, so the "TYPE" extra must be present.
				// Values other than "WeChat" and "QQ" do nothing.
				switch (type) {
				case "WeChat":
					receiverPlatform = "1";
					ShareSdkUtil.getInstance().shareWeixin(
							GenerateInvitationCodeViewActivity.this, text,
							downloadUrl, photoUrl);
					// The invite is reported as soon as the share is started, whether or not the
					// user finishes it.
					inviteFriends();
					titleShareBtn.setEnabled(false);
					break;
				case "QQ":
					receiverPlatform = "2";
					ShareSdkUtil.getInstance().shareQQ(
							GenerateInvitationCodeViewActivity.this, text,
							downloadUrl, photoUrl);
					inviteFriends();
					titleShareBtn.setEnabled(false);
					break;

				default:
					break;
				}
			}
		});

		inviteCodeTxt = (TextView) findViewById(R.id.inviteCodeTxt);
		validityPeriodTxt = (TextView) findViewById(R.id.validityPeriodTxt);
		copyTxt = (TextView) findViewById(R.id.copyTxt);
		// 点击一键复制调用
		copyTxt.setOnClickListener(new View.OnClickListener() {

			@TargetApi(Build.VERSION_CODES.HONEYCOMB)
			@Override
			public void onClick(View v) {
				try {
					ClipboardManager cbm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					// Copies the code with a "邀请码：" label in front. If copying fails, the error is
					// only printed and no toast appears.
					cbm.setText("邀请码：" + inviteCodeTxt.getText().toString());
					ModuleInterface.getInstance().showToast(context, "已成功复制到剪切板", 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 获取邀请码
	private void getInviteCode() {
		ModuleInterface.getInstance().showProgressDialog(
				GenerateInvitationCodeViewActivity.this, null);
		// The presenter is created once and reused for any later request.
		if (getInviteCodePresenter == null) {
			getInviteCodePresenter = new GetInviteCodePresenter(this, this);
		}
		RequestParams params = new RequestParams();
		params.add("userId", AppConfig.userId);
		getInviteCodePresenter.GetInviteCode(params);
	}

	// 邀请好友
	private void inviteFriends() {
		if (inviteFriendsPresenter == null) {
			inviteFriendsPresenter = new InviteFriendsPresenter(this, this);
		}

		RequestParams params = new RequestParams();
		params.add("receiverOpenid", "");
		params.add("receiverPlatform", receiverPlatform);
		params.add("thirdNick", "");
		params.add("invcode", inviteCode);
		inviteFriendsPresenter.inviteFriends(params);

	}

	@Override
	public void onInviteFriendsSuccess() {
	}

	@Override
	public void onInviteFriendsFailed(String repCodes, String desc) {
	}

	@Override
	public void onGetInviteCodeSuccess(GetInviteCodeResBean getInviteCodeResBean) {
		// A null response or a missing gift code goes through the same failure path as a failed
		// request, so the dialog closes and the error view shows.
		if (getInviteCodeResBean != null
				&& getInviteCodeResBean.getGiftCode() != null) {
			ModuleInterface.getInstance().dismissProgressDialog();
			showPage();
			inviteCode = getInviteCodeResBean.getGiftCode();
			inviteCodeTxt.setText(getInviteCodeResBean.getGiftCode());
			validityPeriodTxt.setText(getInviteCodeResBean.getExpireTime());
		} else {
			onGetInviteCodeFailed("", "数据错误");
		}
	}

	@Override
	public void onGetInviteCodeFailed(String repCodes, String desc) {
		ModuleInterface.getInstance().dismissProgressDialog();
		showLoadError();
	}
}
