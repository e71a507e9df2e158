/*
 * Builds the "mine" tab: a header with the signed-in user's avatar, nickname with a sex label and
 * phone number taken from AppConfig, above a menu list whose entries depend on AppConfig.appType.
 * Tapping a row opens a screen chosen by that row's icon resource id, and a "Broadcast.Login"
 * broadcast rebuilds both list and header. A new avatar moves through onActivityResult: a picture
 * path from request 9162 is cropped to a square, request 6709 results go to handleCrop, which
 * uploads through the presenter, and the success callback posts to a handler that saves and shows
 * the new photo.
 */
package com.selvirel.lrdj.view.tabs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.BaseTabActivity;
import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.imagecrop.Crop;
import com.selvirel.lrdj.presenter.mine.MinePresenter;
import com.selvirel.lrdj.presenter.mine.MinePresenterImpl;
import com.selvirel.lrdj.view.accountmanagement.ChangeUserImgPopupWindow;
import com.selvirel.lrdj.view.feedback.FeedbackActivity;
import com.selvirel.lrdj.view.growthrecord.GrowthRecordActivity;
import com.selvirel.lrdj.view.growthrecordv2.GrowthrecordV2ListActivity;
import com.selvirel.lrdj.view.invitefriends.InviteFriendsActivityView;
import com.selvirel.lrdj.view.prefectdata.PerfectDataActivity;
import com.selvirel.lrdj.view.prize.PrizeListActivity;
import com.selvirel.lrdj.view.register.kindergarten.open.KindergartenOpenActivity;
import com.selvirel.lrdj.view.securitysetting.Security.SecuritySettingActivity;
import com.selvirel.lrdj.view.setting.SettingActivity;
import com.selvirel.lrdj08.teacher.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MineActivity extends BaseTabActivity implements MineViewImpl {

	private TextView username_txt, phoneNum;
	private ListView listView;
	private MainViewAdapter mainViewAdapter = null;
	/**
	 * Menu icon resource ids, paired by index with title; initData always rebuilds both together
	 * before they go to the adapter.
	 */
	private int[] icon;
	private String[] title;
	private Context context;
	private MinePresenterImpl minePresenter;
	private ImageView user_img;
	/**
	 * Output URI of the latest successful crop; its path is what gets uploaded.
	 */
	private Uri userPhote;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.tab_mine,
				com.selvirel.lrdj.common.R.color.dy_fenggexian);
		MyApplication.getInstance().addActivity(this);
		context = this;
		relativeLayout_title.setVisibility(View.GONE);
		relativeLayout_title.setBackgroundColor(getResources().getColor(
				com.selvirel.lrdj.common.R.color.title_bar_bg));
		minePresenter = new MinePresenter(this, this);
		initPage();
		// setPageData uses listView and the header views that initPage looks up, so initPage must
		// run first.
		setPageData();
		// From here on, any broadcast with this action refreshes menu and header through
		// PageReloadReceiver.
		IntentFilter filter = new IntentFilter("Broadcast.Login");
		PageReloadReceiver receiver = new PageReloadReceiver();
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is null only until setPageData first runs; after that each resume rebuilds
		// the arrays so a changed appType shows up.
		if (mainViewAdapter != null) {
			initData();
			mainViewAdapter.setList(title, icon);
			mainViewAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * "001" and "010" give three entries; "100" inserts the invite entry second, giving four. Any
	 * other value leaves icon and title as they were, which is null before a first match.
	 */
	private void initData() {
		if (AppConfig.appType.equals("001")) {
			icon = new int[] {R.drawable.mine_zhanghaoshezhi,
					R.drawable.mine_yijianfankui,
					R.drawable.mine_guanyuwomen};
			title = new String[] {"账号设置", "意见反馈", "关于我们" };
		} else if (AppConfig.appType.equals("010")) {
			icon = new int[] {R.drawable.mine_zhanghaoshezhi,
					R.drawable.mine_yijianfankui,
					R.drawable.mine_guanyuwomen};
			title = new String[] {"账号设置", "意见反馈", "关于我们" };
		} else if (AppConfig.appType.equals("100")) {
			icon = new int[] { R.drawable.mine_zhanghaoshezhi,
					R.drawable.mine_yaoqinghaoyou,
					R.drawable.mine_yijianfankui,
					R.drawable.mine_guanyuwomen};
			title = new String[] {"账号设置", "邀请好友", "意见反馈",
					"关于我们"};
		}
	}

	private void initPage() {
		listView = (ListView) findViewById(com.selvirel.lrdj.common.R.id.main_list);
		user_img = (ImageView) findViewById(R.id.userImg);
		phoneNum = (TextView) findViewById(R.id.phoneNum);
		user_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ChangeUserImgPopupWindow.getInstance().show(MineActivity.this);
			}
		});
		username_txt = (TextView) findViewById(R.id.userName);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position,
									long id) {
				// The adapter yields each row's icon id, and dispatch switches on that id rather
				// than position, so reordering entries in initData needs no change here.
				int icon = (Integer) adapter.getAdapter().getItem(position);
				if (!isEnable(icon)) {
					return;
				}
				switch (icon) {
					case R.drawable.mine_yijianfankui:// 意见反馈
						ModuleInterface.getInstance().startActivity(context,
								FeedbackActivity.class, null);
						break;
					case R.drawable.mine_wodejilu:// 我的记录
						ModuleInterface.getInstance().startActivity(context,
								GrowthRecordActivity.class, null);
						break;
					case R.drawable.mine_wodexiangce:
						PageUtils.getInstance().startActivity(
								MineActivity.this,
								GrowthrecordV2ListActivity.class);
						break;
					case R.drawable.mine_shezhi:// 系统设置
						ModuleInterface.getInstance().startActivity(context,
								SettingActivity.class, null);
						break;
					case R.drawable.mine_yaoqinghaoyou:// 邀请好友
						PageUtils.getInstance().startActivity(
								MineActivity.this,
								InviteFriendsActivityView.class);
						break;
					case R.drawable.mine_anquanshezhi:// 安全设置
						PageUtils.getInstance().startActivity(
								MineActivity.this,
								SecuritySettingActivity.class);
						break;
					case R.drawable.mine_open:

						PageUtils.getInstance().startActivity(
								MineActivity.this,
								KindergartenOpenActivity.class);
						break;
					case R.drawable.mine_zhanghaoguanli:
					case R.drawable.mine_zhanghaoshezhi:

						// Account settings and the about page both open SecuritySettingActivity
						// and differ only in the biztype (0 or 1) and pagename extras.
						Bundle bundle = new Bundle();
						bundle.putInt("biztype", 0);//账号设置
						bundle.putString("pagename", "账号设置");
						ModuleInterface.getInstance().startActivity(context,
								SecuritySettingActivity.class, bundle);
						break;
					case R.drawable.mine_guanyuwomen:
						Bundle bundle_about = new Bundle();
						bundle_about.putInt("biztype", 1);//关于我们
						bundle_about.putString("pagename", "关于我们");
						ModuleInterface.getInstance().startActivity(context,
								SecuritySettingActivity.class, bundle_about);
						break;
					case R.drawable.mine_wanshanziliao:
						PageUtils.getInstance().startActivity(
								MineActivity.this,
								PerfectDataActivity.class);
						break;
					case R.drawable.mine_halebi:
						ModuleInterface.getInstance().startActivity(context,
								PrizeListActivity.class, null);
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * 登录广播，刷新页面数据
	 */
	class PageReloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			if (intent.getAction().equals("Broadcast.Login")) {
				setPageData();
			}
		}
	}

	/**
	 * Creates the adapter on the first call and afterwards pushes fresh arrays into it, then
	 * refills the header from current AppConfig values.
	 */
	private void setPageData() {
		initData();
		if (mainViewAdapter == null) {
			mainViewAdapter = new MainViewAdapter(context, title, icon);
			listView.setAdapter(mainViewAdapter);
		} else {
			mainViewAdapter.setList(title, icon);
			mainViewAdapter.notifyDataSetChanged();
		}
		ImageUtil.Display_Rounded_(user_img, AppConfig.userPhoto,
				R.drawable.touxiang, R.drawable.touxiang,
				360, false, null);
		// "0" gives the first label and any other non-empty value the second; null or empty leaves
		// it blank, so sex "1" shows the nick, a full-width space, then the second label.
		String userSex = "";
		if (AppConfig.userSex != null && !"".equals(AppConfig.userSex)) {
			if (AppConfig.userSex.equals("0")) {
				userSex = "男";
			} else {
				userSex = "女";
			}
		}
		username_txt.setText(AppConfig.userNick + "　" + userSex);//昵称　性别
		phoneNum.setText(AppConfig.userName);//手机号
	}

	/**
	 * 获取返回值进行头像显示
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		// A result with no data returns at once even if its code matches; any exception below is
		// only logged.
		try {
			if (null==result){
				return;
			}

			// The picked picture is cropped into cropped.png in the cache directory, so each crop
			// overwrites the previous file.
			if (requestCode==9162 && resultCode==RESULT_OK){
				String selectedImagePath = result.getStringExtra("intent_selected_picture");
				File fc = new File(selectedImagePath);
				Uri source = Uri.fromFile(fc);
				Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped.png"));
				Crop.of(source, destination).asSquare().start(this);
			}else if (requestCode==6709){
				handleCrop(resultCode,result);
			}else if (requestCode==2){
				String path = result.getStringExtra("URL");
				if (!"".equals(path)) {
					ImageUtil.Display_Rounded_(user_img, path,
							R.drawable.drawable_transparent,
							R.drawable.drawable_transparent, 360, false, null);
				}
			}
		}catch(Exception e) {
			MyLog.log(e.toString());
		}
	}

	/**
	 * On RESULT_OK the cropped file's path is uploaded as a one-element list; result code 404
	 * shows the crop error as a toast, and other codes do nothing.
	 */
	private void handleCrop(int resultCode, Intent result) {
		try {
			if (resultCode == RESULT_OK) {
				userPhote = Crop.getOutput(result);
				List<String> list = new ArrayList<String>();
				list.add(userPhote.getPath());
				minePresenter.upLoadImg(list);
			} else if (resultCode == 404) {
				Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onUpLoadSuccess(String ret) {
		// The handler was created with the activity on the main thread, so posting to it runs the
		// view update there whichever thread calls back.
		Message message = new Message();
		message.obj = ret;
		message.what = 0;
		// Clearing the image loader's memory cache keeps a bitmap cached earlier from being reused
		// when the new photo is drawn.
		ImageLoader.getInstance().clearMemoryCache();
		handler.sendMessageDelayed(message, 0);
	}

	@Override
	public void onUpLoadFailed(String code, String msg) {

	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					String path = (String) msg.obj;
					// Stores the new address through AppConfig.setUserPhoto, then shows it rounded
					// with transparent placeholders.
					AppConfig.setUserPhoto(context, path);
					ImageUtil.Display_Rounded_(user_img, path,
							R.drawable.drawable_transparent,
							R.drawable.drawable_transparent, 360, false, null);
					break;
				default:
					break;
			}
		}
	};
}
