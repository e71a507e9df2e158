/*
 * Builds a settings screen whose visible rows depend on the "biztype" extra, the app type and the
 * login status. Its switches are a video playback flag, a dynamic (replay) switch, an attendance
 * switch and a do-not-disturb push switch with a start and end time. onCreate sends a server query
 * for the three server-backed switches, then binds views and fills them from cached
 * SharedPreferences values keyed by a prefix plus the school id. Each switch tap asks for
 * confirmation, flips the switch and sends the new state through a presenter. The matching success
 * callback then writes the pending state into preferences. The query callback overwrites the
 * switches with server values. The do-not-disturb window lives in two static strings, so it is
 * shared by every instance for the life of the process.
 */
package com.selvirel.lrdj.view.securitysetting.Security;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.beans.querybusinessstate.QueryBusinessFunParamBean;
import com.selvirel.lrdj.beans.querybusinessstate.QueryBusinessStateItemBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.LogoutUtil;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.DateUtils;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.tools.MySharedPreferences;
import com.selvirel.lrdj.lib.view.SlipButton;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.DateTimePickCallBack;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.SelectInfoBean;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.SelectPopupWindows.TimeSelectWhellPopupWindow;
import com.selvirel.lrdj.presenter.logout.LogoutPresenter;
import com.selvirel.lrdj.presenter.logout.LogoutPresenterImpl;
import com.selvirel.lrdj.presenter.querybusinessstate.QueryBusinessStatePresenter;
import com.selvirel.lrdj.presenter.querybusinessstate.QueryBusinessStatePresenterImpl;
import com.selvirel.lrdj.presenter.securitysetting.security.SecuritySettingPresenter;
import com.selvirel.lrdj.presenter.securitysetting.security.SecuritySettingPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.accountmanagement.AccountManagementActivity;
import com.selvirel.lrdj.view.accountmanagement.changepwd.ChangePwdActivity;
import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.logout.LogoutViewImpl;
import com.selvirel.lrdj.view.prefectdata.PerfectDataActivity;
import com.selvirel.lrdj.view.prefectdata.UpdateUserDataActivity;
import com.selvirel.lrdj.view.prefectdata.parents.UpdateParentsInfoActivity;
import com.selvirel.lrdj.view.querybusinessstate.QueryBusinessStateViewImpl;
import com.selvirel.lrdj.view.securitysetting.keyWord.KeyWordActivity;
import com.selvirel.lrdj.view.setting.AboutAppActivity;
import com.selvirel.lrdj.view.setting.ContactsUsActivity;
import com.selvirel.lrdj08.teacher.R;
import com.selvirel.umengautoupdate.UmengUpdateUtils;
import com.loopj.android.http.RequestParams;

import java.util.Date;
import java.util.List;

/**
 * 安全设置
 */
public class SecuritySettingActivity extends UIDetailActivity implements
		SecuritySettingViewImpI, QueryBusinessStateViewImpl, LogoutViewImpl {

	/**
	 * Always this activity; it is passed to presenters, dialogs, toasts and preference lookups.
	 */
	private Context context;
	/**
	 * Clickable labels that show the do-not-disturb window as a morning/afternoon label plus a
	 * 12-hour time, and open the time picker.
	 */
	private TextView start_time, end_time;
	/**
	 * Sends the replay, attendance and push switch requests, and reports back through the
	 * on*SettingSuccess / on*SettingFailed callbacks.
	 */
	private SecuritySettingPresenterImpI securitySettingPresenterImpI;
	/**
	 * The four toggles. For the three server switches, checked means state "0".
	 */
	private SlipButton slipButton_shiping, slipButton_replay,
			slipButton_kaoqin, slipButton_push;
	/**
	 * Setting rows. initPageData chooses which of them are shown; rows it never touches keep the
	 * visibility set in the layout.
	 */
	private RelativeLayout lianxiwom_layout, xiugaimima_layout, shiping_layout,
			chanpingshuoming_layout, dongtaishezhi_layout, kaoqinshezhi_layout,
			wuraoshezhi_layout, kaishishijian_layout, jieshushijian_layout,
			keyWord_layout, xiugaiziliao_layout, banbenjiance_layout,
			zhanghuguanli_layout, fuwuxieyi_layout;
	/**
	 * Caption labels next to the time values, recoloured together with them.
	 */
	private TextView start_time_setting, end_time_setting;
	/**
	 * Page title taken from the "pagename" extra.
	 */
	private String titleName;
	private Button logOut;
	/**
	 * Value of the "biztype" extra. 1 selects the about/version/contact layout; any other value
	 * selects the account layout with the logout button.
	 */
	private int type;
	/**
	 * Issues the business state query; its results arrive in onQuerySuccess / onQueryFailed.
	 */
	private QueryBusinessStatePresenterImpl queryBusinessStatePresenterImpI;
	/**
	 * State last sent to the server ("0" on, "1" off). It is persisted only when the success
	 * callback fires. Both settingReplaySwitch and settingAttendanceSwitch write dt.
	 */
	private String wr, dt;
	// 查询接口返回的时间
	private static String initStartDateTime = "08:00";
	/**
	 * End of the do-not-disturb window as "HH:mm". It is static like the start time, so a value
	 * set by the picker or the server query survives into later instances.
	 */
	private static String initEndDateTime = "20:00";
	/**
	 * Created on the first logout and reused after that.
	 */
	private LogoutPresenterImpl logoutPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Call order matters here: the presenters must exist before getSwitchStste uses the query
		// presenter, and initPage binds every view that the update methods touch.
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.securitysettingview);
		context = this;
		Bundle bundle = getIntent().getExtras();
		// getExtras() is dereferenced directly, so the starting intent must carry both "biztype"
		// and "pagename".
		type = bundle.getInt("biztype");
		titleName = bundle.getString("pagename");
		securitySettingPresenterImpI = new SecuritySettingPresenter(context,
				this);
		queryBusinessStatePresenterImpI = new QueryBusinessStatePresenter(
				context, this);
		getSwitchStste();
		initPage();
	}


	/**
	 * Binds every row and switch, registers this activity as the click listener for most of them,
	 * and gives the logout button its own confirm dialog. It then fills everything through
	 * initPageData. start_time and end_time take the clicks, not their surrounding layouts.
	 */
	private void initPage() {
		setPageName(titleName);
		showPage();
		lianxiwom_layout = (RelativeLayout) findViewById(R.id.lianxiwom_layout);
		lianxiwom_layout.setOnClickListener(this);
		xiugaimima_layout = (RelativeLayout) findViewById(R.id.xiugaimima_layout);
		xiugaimima_layout.setOnClickListener(this);
		shiping_layout = (RelativeLayout) findViewById(R.id.shiping_layout);
		slipButton_shiping = (SlipButton) findViewById(R.id.shiping_txtswt);
		// Each SlipButton gets the shared on/off drawables from the common module before its
		// listener is set.
		slipButton_shiping.setbackImg(com.selvirel.lrdj.common.R.drawable.slipbutton_on,
				com.selvirel.lrdj.common.R.drawable.slipbutton_off);
		slipButton_shiping.setOnClickListener(this);
		dongtaishezhi_layout = (RelativeLayout) findViewById(R.id.dongtaishezhi_layout);
		slipButton_kaoqin = (SlipButton) findViewById(R.id.settings_kaoqin_txtswt);
		slipButton_kaoqin.setbackImg(com.selvirel.lrdj.common.R.drawable.slipbutton_on,
				com.selvirel.lrdj.common.R.drawable.slipbutton_off);
		slipButton_kaoqin.setOnClickListener(this);
		kaoqinshezhi_layout = (RelativeLayout) findViewById(R.id.kaoqinshezhi_layout);
		slipButton_replay = (SlipButton) findViewById(R.id.settings_replay_txtswt);
		slipButton_replay.setbackImg(com.selvirel.lrdj.common.R.drawable.slipbutton_on,
				com.selvirel.lrdj.common.R.drawable.slipbutton_off);
		slipButton_replay.setOnClickListener(this);
		wuraoshezhi_layout = (RelativeLayout) findViewById(R.id.wuraoshezhi_layout);
		slipButton_push = (SlipButton) findViewById(R.id.settings_push_txtswt);
		slipButton_push.setbackImg(com.selvirel.lrdj.common.R.drawable.slipbutton_on,
				com.selvirel.lrdj.common.R.drawable.slipbutton_off);
		slipButton_push.setOnClickListener(this);
		keyWord_layout = (RelativeLayout) findViewById(R.id.keyWord_layout);
		keyWord_layout.setOnClickListener(this);
		banbenjiance_layout = (RelativeLayout) findViewById(R.id.banbenjiance_layout);
		banbenjiance_layout.setOnClickListener(this);
		xiugaiziliao_layout = (RelativeLayout) findViewById(R.id.xiugaiziliao_layout);
		xiugaiziliao_layout.setOnClickListener(this);
		zhanghuguanli_layout = (RelativeLayout) findViewById(R.id.zhanghuguanli_layout);
		zhanghuguanli_layout.setOnClickListener(this);
		chanpingshuoming_layout = (RelativeLayout) findViewById(R.id.chanpingshuoming_layout);
		chanpingshuoming_layout.setOnClickListener(this);
		fuwuxieyi_layout = (RelativeLayout) findViewById(R.id.fuwuxieyi_layout);
		fuwuxieyi_layout.setOnClickListener(this);
		kaishishijian_layout = (RelativeLayout) findViewById(R.id.kaishishijian_layout);
		start_time_setting = (TextView) findViewById(R.id.start_time_setting);
		start_time = (TextView) findViewById(R.id.start_time);
		start_time.setOnClickListener(this);
		jieshushijian_layout = (RelativeLayout) findViewById(R.id.jieshushijian_layout);
		end_time_setting = (TextView) findViewById(R.id.end_time_setting);
		end_time = (TextView) findViewById(R.id.end_time);
		end_time.setOnClickListener(this);
		logOut = (Button) findViewById(R.id.logOut);
		logOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only leftButtonClick starts the logout; rightButtonClick does nothing.
				ModuleInterface.getInstance().showDialog(
						SecuritySettingActivity.this, "确定要退出当前账号吗?", "确认", "取消",
						new SDKDialogClickListener() {

							@Override
							public void rightButtonClick(String falg) {

							}

							@Override
							public void leftButtonClick(String falg) {
								logout();

							}
						}, "");
			}
		});
		// Runs last, because it sets the state and visibility of the views bound above.
		initPageData();
	}

	/**
	 * Restores the switches from cached values before any server answer arrives. If nothing is
	 * cached, the defaults apply: WR "1" leaves push unchecked, while DT "0" and KQ "0" leave
	 * replay and attendance checked. The push times come from the static strings, which hold
	 * "08:00"/"20:00" unless already changed in this process.
	 */
	private void initPageData() {
		SharedPreferences sharedPreferences = MySharedPreferences
				.getInformationInstance(context);
		String wr_sta = sharedPreferences.getString("WR" + AppConfig.schoolId,
				"1");
		String dt_sta = sharedPreferences.getString("DT" + AppConfig.schoolId,
				"0");
		String kq_sta = sharedPreferences.getString("KQ" + AppConfig.schoolId,
				"0");
		boolean isVideoPlay = sharedPreferences.getBoolean(
				Constant.NOWIFI_PLAY_STATE, false);
		updateReplaySwitchStste(dt_sta);
		updateAttendanceSwitchStste(kq_sta);
		updatePushSwitchStste(initStartDateTime, initEndDateTime, wr_sta);
		slipButton_shiping.setChecked(isVideoPlay);
		// For type 1, appType "100" also shows the service agreement row. Every type-1 case hides
		// logout.
		if (type == 1) {
			if (AppConfig.appType.equals("100")) {
				fuwuxieyi_layout.setVisibility(View.VISIBLE);
			}
			chanpingshuoming_layout.setVisibility(View.VISIBLE);
			banbenjiance_layout.setVisibility(View.VISIBLE);
			lianxiwom_layout.setVisibility(View.VISIBLE);
			logOut.setVisibility(View.GONE);
		} else {
			logOut.setVisibility(View.VISIBLE);
			if (AppConfig.appType.equals("100")) {
				xiugaiziliao_layout.setVisibility(View.VISIBLE);
				xiugaimima_layout.setVisibility(View.VISIBLE);
				shiping_layout.setVisibility(View.VISIBLE);
				wuraoshezhi_layout.setVisibility(View.VISIBLE);
				dongtaishezhi_layout.setVisibility(View.VISIBLE);
				kaoqinshezhi_layout.setVisibility(View.VISIBLE);
				kaishishijian_layout.setVisibility(View.VISIBLE);
				jieshushijian_layout.setVisibility(View.VISIBLE);
				keyWord_layout.setVisibility(View.VISIBLE);
				// Under appType "100", loginStatus "4" hides the do-not-disturb, dynamic,
				// attendance, time and keyword rows again, leaving profile, password and video.
				if ("4".equals(AppConfig.loginStatus)) {
					wuraoshezhi_layout.setVisibility(View.GONE);
					dongtaishezhi_layout.setVisibility(View.GONE);
					kaoqinshezhi_layout.setVisibility(View.GONE);
					kaishishijian_layout.setVisibility(View.GONE);
					jieshushijian_layout.setVisibility(View.GONE);
					keyWord_layout.setVisibility(View.GONE);
				}
			} else if (AppConfig.appType.equals("010")) {
				xiugaiziliao_layout.setVisibility(View.VISIBLE);
				xiugaimima_layout.setVisibility(View.VISIBLE);
				shiping_layout.setVisibility(View.VISIBLE);
			} else if (AppConfig.appType.equals("001")) {
				xiugaiziliao_layout.setVisibility(View.VISIBLE);
				xiugaimima_layout.setVisibility(View.VISIBLE);
				shiping_layout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The base class sees the click first. Ids not listed below fall to default and are
		// ignored here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.zhanghuguanli_layout:
			// Opened for a result with request code 2, unlike the other rows.
			PageUtils.getInstance().startActivityForResult(this,
					AccountManagementActivity.class, new Bundle(), 2);
			break;
		case R.id.xiugaiziliao_layout:
			if (AppConfig.appType.equals("100")) {
				PageUtils.getInstance().startActivity(this,
						UpdateUserDataActivity.class);
			} else if (AppConfig.appType.equals("010")) {
				PageUtils.getInstance().startActivity(this,
						PerfectDataActivity.class);
			} else if (AppConfig.appType.equals("001")) {
				// For appType "001", the parents profile screen is opened with FLAG "0" in its
				// bundle.
				Bundle bundle = new Bundle();
				bundle.putString("FLAG", "0");
				PageUtils.getInstance().startActivity(this,
						UpdateParentsInfoActivity.class, bundle);
			}
			break;
		case R.id.xiugaimima_layout:
			PageUtils.getInstance().startActivity(this,
					ChangePwdActivity.class);
			break;
		case R.id.shiping_txtswt:
			// The current checked state picks the action: checked asks to turn the feature off,
			// unchecked asks to turn it on. The switch changes only after the dialog is confirmed.
			if (slipButton_shiping.isChecked()) {
				closeVideoBuesiness();
			} else {
				openVideoBuesiness();
			}
			break;
		case R.id.settings_replay_txtswt:
			if (slipButton_replay.isChecked()) {
				closeReplayBusiness();
			} else {
				openReplayBuesiness();
			}
			break;
		case R.id.settings_kaoqin_txtswt:
			if (slipButton_kaoqin.isChecked()) {
				closeAttendanceBusiness();
			} else {
				openAttendanceBuesiness();
			}
			break;
		case R.id.settings_push_txtswt:
			if (slipButton_push.isChecked()) {
				closePush();
			} else {
				openPush();
			}
			break;
		case R.id.start_time:
			// Passes both current bounds to the picker. The callback stores the new start as hours
			// + ":" + mins, shows the picker's own time text, and re-sends the push setting as
			// enabled ("0") with the new window.
			TimeSelectWhellPopupWindow
					.showSelectTime(context, start_time, 3, 0,
							initStartDateTime, initEndDateTime,
							new DateTimePickCallBack() {

								@Override
								public void dateTime(
										SelectInfoBean selectInfoBean) {
									initStartDateTime = selectInfoBean
											.getHours()
											+ ":"
											+ selectInfoBean.getMins();
									MyLog.log("保存开始时间："
											+ initStartDateTime);
									start_time.setText(selectInfoBean.getTime());
									settingPushSwitch("0");
								}
							});
			break;
		case R.id.end_time:
			// Same flow as the start picker, but with the fourth argument 1 and writing
			// initEndDateTime.
			TimeSelectWhellPopupWindow
					.showSelectTime(context, end_time, 3, 1, initStartDateTime,
							initEndDateTime, new DateTimePickCallBack() {

								@Override
								public void dateTime(
										SelectInfoBean selectInfoBean) {
									initEndDateTime = selectInfoBean.getHours()
											+ ":" + selectInfoBean.getMins();
									MyLog.log("保存结束时间：" + initEndDateTime);
									end_time.setText(selectInfoBean.getTime());
									settingPushSwitch("0");
								}
							});
			break;
		case R.id.keyWord_layout:
			ModuleInterface.getInstance().startActivity(context,
					KeyWordActivity.class, null);
			break;
		case R.id.chanpingshuoming_layout:
			ModuleInterface.getInstance().startActivity(context,
					AboutAppActivity.class, null);
			break;
		case R.id.fuwuxieyi_layout:
			// The service agreement opens in the web view as a BannerImageItem with action type
			// "0". Its URL is looked up by code in the map from Urls.getUrlByCode() and cast to
			// String.
			BannerImageItem bean = new BannerImageItem();
			bean.setActionType("0");
			bean.setTitle("服务协议");
			bean.setBusinessURL((String) Urls.getUrlByCode().get("YSTZ1001009"));
			Bundle b = new Bundle();
			b.putSerializable("bean_obj", bean);
			PageUtils.getInstance().startActivity(context,
					KindergartenWebView.class, b);
			break;
		case R.id.banbenjiance_layout:
			// Delegates the whole version check to UmengUpdateUtils.
			checkVersion();
			break;
		case R.id.lianxiwom_layout:
			PageUtils.getInstance().startActivity(this,
					ContactsUsActivity.class);
			break;
		default:
			break;
		}
	}

	// 打开视频功能
	private void openVideoBuesiness() {
		// This flag is kept only in local preferences; no request is sent. The right button checks
		// the switch and commits true under Constant.NOWIFI_PLAY_STATE.
		ModuleInterface.getInstance().showDialog(context, "您是否确定要开启此功能?",
				"取消", "确定", new SDKDialogClickListener() {

					@Override
					public void rightButtonClick(String falg) {
						slipButton_shiping.setChecked(true);

						SharedPreferences sharedPreferences = MySharedPreferences
								.getInformationInstance(context);
						sharedPreferences
								.edit()
								.putBoolean(Constant.NOWIFI_PLAY_STATE, true)
								.commit();
					}

					@Override
					public void leftButtonClick(String falg) {
					}
				}, "");

	}

	// 关闭视频功能
	private void closeVideoBuesiness() {
		// Mirror of openVideoBuesiness: the right button unchecks the switch and commits false.
		ModuleInterface.getInstance().showDialog(context, "您是否确定要关闭此功能?",
				"取消", "确定", new SDKDialogClickListener() {

					@Override
					public void rightButtonClick(String falg) {
						slipButton_shiping.setChecked(false);

						SharedPreferences sharedPreferences = MySharedPreferences
								.getInformationInstance(context);
						sharedPreferences
								.edit()
								.putBoolean(Constant.NOWIFI_PLAY_STATE, false)
								.commit();
					}

					@Override
					public void leftButtonClick(String falg) {
					}
				}, "");
	}

	// 打开动态功能
	private void openReplayBuesiness() {
		// The switch is checked before the server answers. If the request fails, only a toast is
		// shown and the switch stays on.
		ModuleInterface.getInstance().showDialog(context, "您是否确定要开启此功能?",
				"取消", "确定", new SDKDialogClickListener() {

					@Override
					public void rightButtonClick(String falg) {
						slipButton_replay.setChecked(true);
						settingReplaySwitch("0");
					}

					@Override
					public void leftButtonClick(String falg) {
					}
				}, "");
	}

	// 打开考勤功能
	private void openAttendanceBuesiness() {
		// Sends state "0" for the attendance business code and checks the switch first, as with
		// replay.
		ModuleInterface.getInstance().showDialog(context, "您是否确定要开启此功能?",
				"取消", "确定", new SDKDialogClickListener() {

					@Override
					public void rightButtonClick(String falg) {
						slipButton_kaoqin.setChecked(true);
						settingAttendanceSwitch("0");
					}

					@Override
					public void leftButtonClick(String falg) {
					}
				}, "");
	}

	// 关闭动态功能
	private void closeReplayBusiness() {
		// Sends state "1", i.e. off. The cached DT value is updated only in
		// onReplaySettingSuccess.
		ModuleInterface.getInstance().showDialog(context, "您是否确定要关闭此功能?",
				"取消", "确定", new SDKDialogClickListener() {

					@Override
					public void rightButtonClick(String falg) {
						slipButton_replay.setChecked(false);
						settingReplaySwitch("1");
					}

					@Override
					public void leftButtonClick(String falg) {
					}
				}, "");
	}

	// 关闭考勤功能
	private void closeAttendanceBusiness() {
		// Sends state "1" for attendance and unchecks the switch before the reply.
		ModuleInterface.getInstance().showDialog(context, "您是否确定要关闭此功能?",
				"取消", "确定", new SDKDialogClickListener() {

					@Override
					public void rightButtonClick(String falg) {
						slipButton_kaoqin.setChecked(false);
						settingAttendanceSwitch("1");
					}

					@Override
					public void leftButtonClick(String falg) {

					}
				}, "");
	}

	// 关闭推送
	private void closePush() {
		// Turning push off also disables both time labels and greys them with yahui_one. The
		// request still carries the current start and end times.
		ModuleInterface.getInstance().showDialog(context, "您是否确定要关闭此功能?",
				"取消", "确定", new SDKDialogClickListener() {

					@Override
					public void rightButtonClick(String falg) {
						settingPushSwitch("1");
						slipButton_push.setChecked(false);
						start_time.setEnabled(false);
						end_time.setEnabled(false);
						settingSelectTimeColor(com.selvirel.lrdj.common.R.color.yahui_one);
					}

					@Override
					public void leftButtonClick(String falg) {
					}
				}, "");
	}

	// 设置勿扰时间的颜色
	private void settingSelectTimeColor(int position) {
		// The id is resolved through getResources().getColor, so a color resource id is expected,
		// not an ARGB value.
		start_time.setTextColor(context.getResources().getColor(position));
		end_time.setTextColor(context.getResources().getColor(position));
		start_time_setting.setTextColor(context.getResources().getColor(
				position));
		end_time_setting.setTextColor(context.getResources().getColor(position));
	}

	// 打开推送
	private void openPush() {
		// Turning push on re-enables both time labels and colours them with this module's yahei
		// color.
		ModuleInterface.getInstance().showDialog(context, "您是否确定要开启此功能?",
				"取消", "确定", new SDKDialogClickListener() {

					@Override
					public void rightButtonClick(String falg) {
						settingPushSwitch("0");
						slipButton_push.setChecked(true);
						start_time.setEnabled(true);
						end_time.setEnabled(true);
						settingSelectTimeColor(R.color.yahei);
					}

					@Override
					public void leftButtonClick(String falg) {

					}
				}, "");
	}

	/**
	 * Sends the dynamic state with the "DJ100020140" business code. The same code is among the
	 * funcIds in getSwitchStste and is matched in onQuerySuccess.
	 */
	private void settingReplaySwitch(String state) {
		dt = state;
		MyLog.log("动态设置开关  0开启 1 关闭：" + state);
		RequestParams params = new RequestParams();
		params.add("schoolId", AppConfig.schoolId);
		params.add("state", state);
		params.add("businessCode", "DJ100020140");
		securitySettingPresenterImpI.setReplaySwitch(params);
	}

	/**
	 * Builds the same parameter set as settingReplaySwitch but with the "DJ261ATDA0S" business
	 * code. The reply comes to onAttendanceSettingSuccess.
	 */
	private void settingAttendanceSwitch(String state) {
		dt = state;
		MyLog.log("考勤设置开关  0开启 1 关闭：" + state);
		RequestParams params = new RequestParams();
		params.add("schoolId", AppConfig.schoolId);
		params.add("state", state);
		params.add("businessCode", "DJ261ATDA0S");
		securitySettingPresenterImpI.setAttendanceSwitch(params);
	}

	/**
	 * Only a non-null "0" counts as enabled; null, "1" or any other value disables push. The time
	 * parameters are not read; settingSelectTime uses the static fields.
	 */
	private void updatePushSwitchStste(String starTime, String endTime,
			String state) {
		if (state != null && state.equals("0")) {
			slipButton_push.setChecked(true);
			start_time.setEnabled(true);
			end_time.setEnabled(true);
			settingSelectTimeColor(R.color.yahei);
		} else {
			slipButton_push.setChecked(false);
			start_time.setEnabled(false);
			end_time.setEnabled(false);
			settingSelectTimeColor(com.selvirel.lrdj.common.R.color.yahui_one);
		}
		settingSelectTime();
	}

	private void settingSelectTime() {
		Date date_start = DateUtils.getDateFormat_24("2015-08-12 "
				+ initStartDateTime);
		Date date_end = DateUtils.getDateFormat_24("2015-08-12 "
				+ initEndDateTime);

		String state_starte = "上午";
		if (date_start.getHours() > 12) {
			state_starte = "下午";
		}

		int hh_start = 0;
		if (date_start.getHours() > 12) {
			hh_start = date_start.getHours() - 12;
		} else {
			hh_start = date_start.getHours();
		}

		int hh_end = 0;
		if (date_end.getHours() > 12) {
			hh_end = date_end.getHours() - 12;
		} else {
			hh_end = date_end.getHours();
		}

		String hh_1 = "";
		String hh_2 = "";
		// Hours and minutes below 10 get a leading zero so both parts are always two digits.
		if (hh_start < 10) {
			hh_1 = "0" + hh_start;
		} else {
			hh_1 = hh_start + "";
		}
		if (hh_end < 10) {
			hh_2 = "0" + hh_end;
		} else {
			hh_2 = hh_end + "";
		}

		String mm_1 = "";
		String mm_2 = "";
		if (date_start.getMinutes() < 10) {
			mm_1 = "0" + date_start.getMinutes();
		} else {
			mm_1 = date_start.getMinutes() + "";
		}
		if (date_end.getMinutes() < 10) {
			mm_2 = "0" + date_end.getMinutes();
		} else {
			mm_2 = date_end.getMinutes() + "";
		}
		String state_end = "上午";
		if (date_end.getHours() > 12) {
			state_end = "下午";
		}

		// A full-width space separates the period label from the time.
		start_time.setText(state_starte + "　" + hh_1 + ":" + mm_1);
		end_time.setText(state_end + "　" + hh_2 + ":" + mm_2);
	}

	/**
	 * Same rule as the push switch: only "0" checks it.
	 */
	private void updateReplaySwitchStste(String state) {
		if (state != null && state.equals("0")) {
			slipButton_replay.setChecked(true);
		} else {
			slipButton_replay.setChecked(false);
		}
	}

	private void updateAttendanceSwitchStste(String state) {
		if (state != null && state.equals("0")) {
			slipButton_kaoqin.setChecked(true);
		} else {
			slipButton_kaoqin.setChecked(false);
		}
	}

	/**
	 * Sends the do-not-disturb state with the static start and end times. The time pickers also
	 * call this method, so every time change re-sends state "0".
	 */
	private void settingPushSwitch(String state) {
		wr = state;
		MyLog.log("勿扰设置开关  0开启 1 关闭：" + state);
		RequestParams params = new RequestParams();
		params.add("schoolId", AppConfig.schoolId);
		params.add("state", state);
		params.add("starttime", initStartDateTime);
		params.add("endtime", initEndDateTime);
		securitySettingPresenterImpI.setPushSwitch(params);
	}

	private void getSwitchStste() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("schoolId", AppConfig.schoolId);
		// Asks for all three server-backed switches in one comma-separated funcId list.
		// onQuerySuccess matches each returned item against these same codes.
		requestParams.add("funcId", "DJ100010120,DJ100020140,DJ261ATDA0S");
		queryBusinessStatePresenterImpI.queryBuesinessState(requestParams);
	}

	// 版本检测
	private void checkVersion() {
		UmengUpdateUtils.umengForceUpdateToast(this);
	}

	@Override
	public void onReplaySettingSuccess(Object object) {
		SharedPreferences sharedPreferences = MySharedPreferences
				.getInformationInstance(context);
		// Commits the pending dt under "DT"+schoolId, which initPageData reads on the next visit.
		sharedPreferences.edit().putString("DT" + AppConfig.schoolId, dt)
				.commit();
		ModuleInterface.getInstance().showToast(context, "动态设置成功", Toast.LENGTH_SHORT);
	}

	@Override
	public void onReplaySettingFailed(String retCode, String retMsg) {
		ModuleInterface.getInstance().showToast(context,
				"动态设置失败，原因[" + retMsg + "]", Toast.LENGTH_SHORT);
	}

	@Override
	public void onPushSettingSuccess(Object object) {
		SharedPreferences sharedPreferences = MySharedPreferences
				.getInformationInstance(context);
		// Persists the pending wr under "WR"+schoolId. The times are not cached locally.
		sharedPreferences.edit().putString("WR" + AppConfig.schoolId, wr)
				.commit();
		ModuleInterface.getInstance().showToast(context, "勿扰设置成功", Toast.LENGTH_SHORT);
	}

	@Override
	public void onPushSettingFailed(String retCode, String retMsg) {
		ModuleInterface.getInstance().showToast(context,
				"勿扰设置失败，原因[" + retMsg + "]", Toast.LENGTH_SHORT);
	}

	@Override
	public void onAttendanceSettingSuccess(Object object) {
		SharedPreferences sharedPreferences = MySharedPreferences
				.getInformationInstance(context);
		// Persists dt under the attendance key "KQ"+schoolId.
		sharedPreferences.edit().putString("KQ" + AppConfig.schoolId, dt)
				.commit();
		ModuleInterface.getInstance().showToast(context, "考勤设置成功", Toast.LENGTH_SHORT);
	}

	@Override
	public void onAttendanceSettingFailed(String retCode, String retMsg) {
		ModuleInterface.getInstance().showToast(context,
				"考勤设置失败，原因[" + retMsg + "]", Toast.LENGTH_SHORT);
	}

	@Override
	public void onHttpFailed(String msg) {
		ModuleInterface.getInstance().showToast(context, "网络连接失败", Toast.LENGTH_SHORT);
	}

	@Override
	public void onQuerySuccess(List<QueryBusinessStateItemBean> list) {
		// Dispatches each returned item by funcId. Items with a null or unknown funcId are
		// skipped. Server values update the switches but are not written to preferences.
		for (int i = 0; i < list.size(); i++) {
			QueryBusinessStateItemBean queryBusinessStateItemBean = list.get(i);
			if (queryBusinessStateItemBean.getFuncId() != null
					&& queryBusinessStateItemBean.getFuncId().equals(
							"DJ100010120")) {
				try {
					String funcParam = queryBusinessStateItemBean
							.getFuncParam();
					// The push item's funcParam is JSON parsed with fastjson into start and end
					// times, which replace the static window. A null or empty param keeps the old
					// times, and any parse exception is logged and swallowed with the same result.
					if (funcParam != null && !funcParam.equals("")) {
						QueryBusinessFunParamBean queryBusinessFunParamBean = JSON
								.parseObject(funcParam,
										QueryBusinessFunParamBean.class);
						initStartDateTime = queryBusinessFunParamBean
								.getStarttime();
						initEndDateTime = queryBusinessFunParamBean
								.getEndtime();
					}
				} catch (Exception e) {
					MyLog.log("++++++++时间失败++++++++");
				}
				MyLog.log("勿扰开关  0开启 1 关闭："
						+ queryBusinessStateItemBean.getDisabled());
				// getDisabled() is passed as the state, so disabled "0" shows push as on. This
				// also redraws the time labels from the possibly updated window.
				updatePushSwitchStste(initStartDateTime, initEndDateTime,
						queryBusinessStateItemBean.getDisabled());

			} else if (queryBusinessStateItemBean.getFuncId() != null
					&& queryBusinessStateItemBean.getFuncId().equals(
							"DJ100020140")) {
				MyLog.log("动态开关  0开启 1 关闭："
						+ queryBusinessStateItemBean.getDisabled());
				updateReplaySwitchStste(queryBusinessStateItemBean
						.getDisabled());
			} else if (queryBusinessStateItemBean.getFuncId() != null
					&& queryBusinessStateItemBean.getFuncId().equals(
							"DJ261ATDA0S")) {
				MyLog.log("动态开关  0开启 1 关闭："
						+ queryBusinessStateItemBean.getDisabled());
				updateAttendanceSwitchStste(queryBusinessStateItemBean
						.getDisabled());
			}
		}
	}

	@Override
	public void onQueryFailed(String code, String msg) {
	}

	/**
	 * 退出账号
	 */
	private void logout() {
		// The progress dialog stays up until one of the logout callbacks dismisses it.
		ModuleInterface.getInstance().showProgressDialog(this, null);
		if (logoutPresenter == null) {
			logoutPresenter = new LogoutPresenter(this, this);
		}
		// The logout request is sent with empty parameters.
		RequestParams params = new RequestParams();
		logoutPresenter.logout(params);
	}

	@Override
	public void onLogoutSuccess() {
		ModuleInterface.getInstance().dismissProgressDialog();
		// After the dialog closes, LogoutUtil performs the local logout.
		LogoutUtil.getInstance().logout(context);
	}

	@Override
	public void onLogoutFailed() {
		ModuleInterface.getInstance().dismissProgressDialog();
		// A failed server logout still runs the same local logout, so the user is signed out
		// either way.
		LogoutUtil.getInstance().logout(context);
	}


}
