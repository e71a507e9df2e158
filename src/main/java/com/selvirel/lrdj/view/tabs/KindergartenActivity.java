/*
 * Runs the home tab screen. It builds a grid of feature shortcuts for the user's appType and
 * userType, drops entries that two server-side switches turn off, and opens a screen, web page,
 * dialog or toast for each tapped icon. It also shows a one-slide banner whose picture can be
 * replaced by picking, shooting or choosing a cover image; picked and shot images are cropped and
 * uploaded first. In one case it prompts for class details. Server answers set isDynamical and
 * isAttendance, and initIcon then rebuilds the grid lists that the adapter shows.
 */
package com.selvirel.lrdj.view.tabs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.BaseTabActivity;
import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.beans.push.PushBean;
import com.selvirel.lrdj.beans.querybusinessstate.QueryBusinessStateItemBean;
import com.selvirel.lrdj.beans.upload.UploadResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.cservice.push.PushIntent;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.tools.MySharedPreferences;
import com.selvirel.lrdj.lib.view.MyGridView;
import com.selvirel.lrdj.lib.view.phiz.phiztwo.FaceConversionUtil;
import com.selvirel.lrdj.lib.view.viewflow.CircleFlowIndicator;
import com.selvirel.lrdj.lib.view.viewflow.ViewFlow;
import com.selvirel.lrdj.lib.view.viewflow.ViewFlowClickListener;
import com.selvirel.lrdj.presenter.peoplemanager.classroommanager.HeadTeacherClassPresenter;
import com.selvirel.lrdj.presenter.peoplemanager.classroommanager.HeadTeacherClassPresenterImpl;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenter;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenterImpl;
import com.selvirel.lrdj.presenter.querybusinessstate.QueryBusinessStatePresenter;
import com.selvirel.lrdj.presenter.querybusinessstate.QueryBusinessStatePresenterImpl;
import com.selvirel.lrdj.view.attendances.kindergarten.AttendanceKindergartenActivity;
import com.selvirel.lrdj.view.attendances.parents.AttendanceParentsActivity;
import com.selvirel.lrdj.view.attendances.teacher.AttendanceTeacherActivity;
import com.selvirel.lrdj.view.classmanage.ClassManageForTeacherActivity;
import com.selvirel.lrdj.view.dynamic.DynamicActivity;
import com.selvirel.lrdj.view.growthrecordv2.GrowthrecordV2ListActivity;
import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.join_activity.newyear.ActivityListTabActivity;
import com.selvirel.lrdj.view.learn.parents.learnDetail.LearnDetailActivity;
import com.selvirel.lrdj.view.learn.teacher.selectchildren.SelectChildrenActivity;
import com.selvirel.lrdj.view.peoplemanager.PeopleManagerMainActivity;
import com.selvirel.lrdj.view.peoplemanager.classroommanager.ClassAdapter;
import com.selvirel.lrdj.view.peoplemanager.classroommanager.HeadTeacherClassManagerMainViewImpl;
import com.selvirel.lrdj.view.plan.list.PlanListActivity;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.publicfunction.upload.UploadViewImpl;
import com.selvirel.lrdj.view.querybusinessstate.QueryBusinessStateViewImpl;
import com.selvirel.lrdj.view.recipe.RecipeActivity;
import com.selvirel.lrdj.view.register.kindergarten.open.KindergartenOpenActivity;
import com.selvirel.lrdj.view.selectcover.SelectCoverActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;
import com.zf.iosdialog.widget.ActionSheetDialog;
import com.zf.iosdialog.widget.ActionSheetDialog.OnSheetItemClickListener;
import com.zf.iosdialog.widget.ActionSheetDialog.SheetItemColor;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 幼儿园主页
 */
public class KindergartenActivity extends BaseTabActivity implements QueryBusinessStateViewImpl,
		HeadTeacherClassManagerMainViewImpl, UploadViewImpl, ViewFlowClickListener {
	/**
	 * Set to this activity in onCreate and passed as the Context for page starts, dialogs, toasts
	 * and preferences.
	 */
	private Context context;
	/**
	 * Created in initPage once the lists exist; onQuerySuccess and PageReloadReceiver later hand
	 * it rebuilt lists.
	 */
	private KinderGartenGridViewAdapter mainAdapter = null;
	/**
	 * dtIconList and dtNameList are parallel: index i in one describes the same grid cell as index
	 * i in the other, and initIcon keeps them aligned.
	 */
	private List<Integer> dtIconList;
	private Integer[] dtIcon;
	private List<String> dtNameList;
	private String[] dtName;
	private MyGridView mainGridView;
	private ViewFlow homeViewflow;
	private CircleFlowIndicator homeViewflowindic;
	private ViewFlowAdapter mViewFlowAdapter;
	/**
	 * Passed with the list size to ViewFlow.setAutoAdapter as its timer value.
	 */
	private final int AUTO_VIEWFLOW_TIMER = 4000;
	private QueryBusinessStatePresenterImpl queryBusinessStatePresenter;
	private HeadTeacherClassPresenterImpl headTeacherClassPresenterImpl = null;
	private UploadPresenterImpl uploadPresenterImpl = null;
	private String gradeIdStr;
	private String class_;
	/**
	 * Both switches start true, so every entry shows until a server answer with disabled "1"
	 * arrives.
	 */
	private boolean isDynamical = true;// 班级动态
	private boolean isAttendance = true;// 学生考勤
	private static final String FILE_NAME = "pic_lovely_cats.jpg";
	/**
	 * Written by initImagePath on a background thread; left null when writing the file throws.
	 */
	public static String TEST_IMAGE;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view must be set before initPage, because initPage looks up views by id.
		super.onCreate(savedInstanceState);
		setContentViewItem(R.layout.tab_kindergarten);
		context = KindergartenActivity.this;
		MyApplication.getInstance().addActivity(this);
		initPage();
	}

	@Override
	protected void onResume() {
		// Re-queried on every resume so the grid follows server-side changes; the answer comes
		// back through onQuerySuccess.
		queryBusinessState("DJ100020140,DJ261ATDA0S");
		// The class-details dialog comes back on every resume while loginStatus stays "4";
		// onHeadTeacherClassManagerSuccess changes it to "5", which stops the prompt.
		if (!TextUtils.isEmpty(AppConfig.loginStatus) && "4".equals(AppConfig.loginStatus)
				&& "010".equals(AppConfig.appType)) {
			complete_classInfo();
		}
		try {
			MyLog.log("push++++++++++++AttendanceKindergartenActivity+++++++++onResume++++++++++");
			// Resetting pushFlag to "" means the pushed bean is forwarded only once. Any
			// exception, such as missing extras, is caught, so onResume still reaches super.
			if (Constant.pushFlag != null && Constant.pushFlag.equals("1")) {
				PushBean push = (PushBean) getIntent().getExtras().getSerializable("bean_obj");
				PushIntent.settingIntent(context, push);
				Constant.pushFlag = "";
			}
		} catch (Exception e) {
		}
		super.onResume();
	}

	/**
	 * The arrays for each role are rebuilt on every call, so a switch that turns back on brings
	 * its entry back.
	 */
	private void initIcon() {
		// appType为100-》园长；010-》老师，userType为0时有班级管理和班级点名；001-》家长
		if (AppConfig.appType.equals("100")) {
			dtName = new String[] { "活动中心", "人员管理", "班级动态", "园所通知", "学生考勤", "周计划", "我的相册", "微家园" };
			dtIcon = new Integer[] { R.drawable.home_huodongzhongxin, R.drawable.home_renyuanguanli,
					R.drawable.home_banjidongtai, R.drawable.home_yuansuotongzhi, R.drawable.home_xueshengkaoqin,
					R.drawable.home_benzhoujihua, R.drawable.home_chengzhangjilu, R.drawable.home_weijiayuan };

		} else if (AppConfig.appType.equals("010")) {
			if ("0".equals(AppConfig.userType)) {
				dtName = new String[] { "活动中心", "班级管理", "班级动态", "园所通知", "班级点名", "周计划", "我的相册", "微家园" };
				dtIcon = new Integer[] { R.drawable.home_huodongzhongxin, R.drawable.home_banjiguanli,
						R.drawable.home_banjidongtai, R.drawable.home_yuansuotongzhi, R.drawable.home_xueshengkaoqin,
						R.drawable.home_benzhoujihua, R.drawable.home_chengzhangjilu, R.drawable.home_weijiayuan };
			} else {
				dtName = new String[] { "活动中心", "班级动态", "园所通知", "周计划", "我的相册", "微家园" };
				dtIcon = new Integer[] { R.drawable.home_huodongzhongxin, R.drawable.home_banjidongtai,
						R.drawable.home_yuansuotongzhi, R.drawable.home_benzhoujihua, R.drawable.home_chengzhangjilu,
						R.drawable.home_weijiayuan };
			}
		} else if (AppConfig.appType.equals("001")) {
			dtName = new String[] { "活动中心", "班级动态", "园所通知", "我的相册", "出勤统计", "周计划", "微家园" };
			dtIcon = new Integer[] { R.drawable.home_huodongzhongxin, R.drawable.home_banjidongtai,
					R.drawable.home_yuansuotongzhi, R.drawable.home_chengzhangjilu, R.drawable.home_chuqintongji,
					R.drawable.home_benzhoujihua, R.drawable.home_weijiayuan };
		}
		// The lists are copied into ArrayList because Arrays.asList returns a fixed-size list, and
		// the remove calls below would throw on it.
		dtNameList = new ArrayList<String>(Arrays.asList(dtName));
		dtIconList = new ArrayList<Integer>(Arrays.asList(dtIcon));
		if (!isDynamical && dtNameList.contains("班级动态")) { // 如果班级动态关闭
			// The icon is removed first, using the name's index while that index is still valid.
			// dtNameList.indexOf returns an int, so the remove(int index) overload is chosen, not
			// remove(Object).
			dtIconList.remove(dtNameList.indexOf("班级动态"));
			dtNameList.remove(dtNameList.indexOf("班级动态"));
		}
		if (!isAttendance && dtNameList.contains("学生考勤")) { // 如果考勤关闭
			dtIconList.remove(dtNameList.indexOf("学生考勤"));
			dtNameList.remove(dtNameList.indexOf("学生考勤"));
		}
		if (!isAttendance && dtNameList.contains("出勤统计")) { // 如果考勤关闭
			dtIconList.remove(dtNameList.indexOf("出勤统计"));
			dtNameList.remove(dtNameList.indexOf("出勤统计"));
		}
		// Example: appType "010", userType "0", isAttendance false. "班级点名" sits at index 4, so it
		// is removed from both lists, leaving 7 cells.
		if (!isAttendance && dtNameList.contains("班级点名")) { // 如果考勤关闭
			dtIconList.remove(dtNameList.indexOf("班级点名"));
			dtNameList.remove(dtNameList.indexOf("班级点名"));
		}
	}

	private void initPage() {
		MyLog.log("++++++++++++++++++++++initPage+++++++++++++++++++++++++++");
		// Face text loading and image-file writing run on their own threads, so onCreate does not
		// wait for them.
		new Thread(new Runnable() {

			@Override
			public void run() {
				FaceConversionUtil.getInstace().getFileText(getApplication());
			}
		}).start();
		new Thread() {
			@Override
			public void run() {
				initImagePath();
			}
		}.start();
		// The title gets a listener that does nothing on click.
		titleNameTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// initIcon must run before the adapter is built, because the adapter is given dtIconList
		// and dtNameList.
		initIcon();
		initRightBtn();
		// A "Broadcast.Login" broadcast makes PageReloadReceiver rebuild the title, grid, right
		// button and banner.
		IntentFilter filter = new IntentFilter("Broadcast.Login");
		PageReloadReceiver receiver = new PageReloadReceiver();
		registerReceiver(receiver, filter);
		mainAdapter = new KinderGartenGridViewAdapter(context, dtIconList, dtNameList);
		mainGridView = (MyGridView) findViewById(R.id.mainGridView);
		mainGridView.setAdapter(mainAdapter);
		mainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Routing is by the icon resource id, not by position, so cells removed in
				// initIcon do not change where the remaining cells lead. The cast expects each
				// adapter item to be that Integer id.
				int icon = (Integer) parent.getAdapter().getItem(position);
				// Taps stop here when isEnable rejects the icon.
				if (!isEnable(icon)) {
					return;
				}
				BannerImageItem bannerImageItem = null;
				Bundle bundle = null;
				switch (icon) {
				// 园所通知
				case R.drawable.home_yuansuotongzhi:
					// Web entries all use the same pattern: a BannerImageItem with actionType "0",
					// a title and a URL looked up by code in Urls.getUrlByCode(), passed under
					// "bean_obj" to KindergartenWebView.
					bannerImageItem = new BannerImageItem();
					bannerImageItem.setActionType("0");
					bannerImageItem.setTitle("园所通知");
					bannerImageItem.setBusinessURL(Urls.getUrlByCode().get("YSTZ1001004"));
					bundle = new Bundle();
					bundle.putSerializable("bean_obj", bannerImageItem);
					PageUtils.getInstance().startActivity(context, KindergartenWebView.class, bundle);
					break;
				// 精彩活动
				case R.drawable.home_jingcaihuodong:
					bannerImageItem = new BannerImageItem();
					bannerImageItem.setActionType("0");
					bannerImageItem.setTitle("精彩活动");
					bannerImageItem.setBusinessURL(Urls.getUrlByCode().get("YSTZ1001003"));
					bundle = new Bundle();
					bundle.putSerializable("bean_obj", bannerImageItem);
					PageUtils.getInstance().startActivity(context, KindergartenWebView.class, bundle);
					break;

				// 活动中心
				case R.drawable.home_huodongzhongxin:
					PageUtils.getInstance().startActivity(context, ActivityListTabActivity.class);
					break;
				// 园纪录
				case R.drawable.home_yuanjilu:
					bannerImageItem = new BannerImageItem();
					bannerImageItem.setActionType("0");
					bannerImageItem.setTitle("园纪录");
					bannerImageItem.setBusinessURL(Urls.getUrlByCode().get("YSTZ1001002"));
					bundle = new Bundle();
					bundle.putSerializable("bean_obj", bannerImageItem);
					PageUtils.getInstance().startActivity(context, KindergartenWebView.class, bundle);
					break;
				// 周食谱
				case R.drawable.home_benzhoushipu:
					PageUtils.getInstance().startActivity(context, RecipeActivity.class);
					break;
				// 周计划
				case R.drawable.home_benzhoujihua:
					PageUtils.getInstance().startActivity(context, PlanListActivity.class);
					break;
				// 成长记录
				case R.drawable.home_chengzhangjilu:
					PageUtils.getInstance().startActivity(context, GrowthrecordV2ListActivity.class);
					break;
				// 学习概况
				case R.drawable.home_xuexigaikuang:
					if (AppConfig.appType.equals("001")) {
						PageUtils.getInstance().startActivity(context, LearnDetailActivity.class);
					} else if (AppConfig.appType.equals("010")) {
						PageUtils.getInstance().startActivity(context, SelectChildrenActivity.class);
					} else if (AppConfig.appType.equals("100")) {
						ModuleInterface.getInstance().showDialog(context, "晚一些时间，对您开放", null, "确定", null, "");
					}
					break;
				// 微家园
				case R.drawable.home_weijiayuan:
					// When houme_state is "1", every role opens the published page with
					// businessType set. Otherwise appType "100" gets an intro page and other roles
					// get a toast.
					if (AppConfig.appType.equals("100")) {
						if (AppConfig.houme_state != null && AppConfig.houme_state.equals("1")) {
							bannerImageItem = new BannerImageItem();
							bannerImageItem.setActionType("0");
							bannerImageItem.setTitle("微家园");
							bannerImageItem.setBusinessType("YSTZ1001010");
							bannerImageItem.setBusinessURL(Urls.getUrlByCode().get("YSTZ1001010"));
							bundle = new Bundle();
							bundle.putSerializable("bean_obj", bannerImageItem);
							PageUtils.getInstance().startActivity(context, KindergartenWebView.class, bundle);
						} else {
							bannerImageItem = new BannerImageItem();
							bannerImageItem.setActionType("0");
							bannerImageItem.setTitle("微家园简介");
							bannerImageItem.setBusinessURL(Urls.getUrlByCode().get("YSTZ1001008"));
							bundle = new Bundle();
							bundle.putSerializable("bean_obj", bannerImageItem);
							PageUtils.getInstance().startActivity(context, KindergartenWebView.class, bundle);
						}
					} else {
						if (AppConfig.houme_state != null && AppConfig.houme_state.equals("1")) {
							bannerImageItem = new BannerImageItem();
							bannerImageItem.setActionType("0");
							bannerImageItem.setTitle("微家园");
							bannerImageItem.setBusinessType("YSTZ1001010");
							bannerImageItem.setBusinessURL(Urls.getUrlByCode().get("YSTZ1001010"));
							bundle = new Bundle();
							bundle.putSerializable("bean_obj", bannerImageItem);
							PageUtils.getInstance().startActivity(context, KindergartenWebView.class, bundle);
						} else {
							ModuleInterface.getInstance().showToast(context, "园长未发布微家园", Toast.LENGTH_SHORT);
						}
					}
					break;
				// 学生考勤
				case R.drawable.home_xueshengkaoqin:
					// Only appType "100" and "010" are routed; any other appType makes this tap do
					// nothing.
					if (AppConfig.appType.equals("100")) {
						PageUtils.getInstance().startActivity(context, AttendanceKindergartenActivity.class);
					} else if (AppConfig.appType.equals("010")) {
						PageUtils.getInstance().startActivity(context, AttendanceTeacherActivity.class);
					}
					break;
				// 出勤统计
				case R.drawable.home_chuqintongji:
					PageUtils.getInstance().startActivity(context, AttendanceParentsActivity.class);
					break;
				// 班级动态
				case R.drawable.home_banjidongtai:
					PageUtils.getInstance().startActivity(context, DynamicActivity.class);
					break;
				// 人员管理
				case R.drawable.home_renyuanguanli:

					PageUtils.getInstance().startActivity(context, PeopleManagerMainActivity.class);

					break;
				// 班级管理
				case R.drawable.home_banjiguanli:
					PageUtils.getInstance().startActivity(context, ClassManageForTeacherActivity.class);
					break;
				// Any id without a case shows the same not-yet-available dialog.
				default:
					ModuleInterface.getInstance().showDialog(context, "晚一些时间，对您开放", null, "确定", null, "");
					break;
				}

			}
		});
		relativeLayout_title.setBackgroundColor(getResources().getColor(com.selvirel.lrdj.common.R.color.title_bar_bg));
		setPageName(AppConfig.schoolName);
		// An empty or null background URL still produces the one default slide, because
		// initBannerData turns it into "".
		initBannerData(AppConfig.schoolBgImageUrl);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MyLog.log("---------------------onNewIntent-------------------");
	}

	/**
	 * Writes the welcome drawable as a quality-100 JPEG only when the file is missing, so later
	 * launches keep the existing file. Any Throwable sets TEST_IMAGE back to null.
	 */
	private void initImagePath() {
		try {
			String SDcarddir = "/data/data/com.selvirel.lrdj08.kindergarten/";
			TEST_IMAGE = SDcarddir + FILE_NAME;
			File file = new File(TEST_IMAGE);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.welcome);
				FileOutputStream fos = new FileOutputStream(file);
				pic.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			TEST_IMAGE = null;
		}
	}

	/**
	 * The right button shows only for appType "100" with loginStatus "4". INVISIBLE hides it but
	 * keeps its layout space.
	 */
	private void initRightBtn() {
		if ("100".equals(AppConfig.appType) && "4".equals(AppConfig.loginStatus)) {
			setRightImgBtn(R.drawable.icon_kaitong_yz, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PageUtils.getInstance().startActivity(context, KindergartenOpenActivity.class);
				}
			});
		} else {
			titleRightbtnImg.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds the grade picker and class-name field inside a dialog. The grade list opens and
	 * closes when the grade text is tapped.
	 */
	private void complete_classInfo() {
		View headtecaherclassInfoView = (View) LayoutInflater.from(context).inflate(
				com.selvirel.lrdj.common.R.layout.headteacherclassmanager, null);
		final TextView gradeTextView = (TextView) headtecaherclassInfoView
				.findViewById(com.selvirel.lrdj.common.R.id.headteacherclassmanager_grade_txtview);
		final EditText classTextView = (EditText) headtecaherclassInfoView
				.findViewById(com.selvirel.lrdj.common.R.id.headteacherclassmanager_class_editview);
		final ListView listView = (ListView) headtecaherclassInfoView.findViewById(com.selvirel.lrdj.common.R.id.main_list);
		// 年级
		final String[] items = AppConfig.items;
		// 年级
		final String[] itemsVaule = AppConfig.itemsVaule;
		// gradeId is used directly as an index into items, so it must be a number within the items
		// array. When it is set, gradeIdStr starts from it, and it changes only when the user
		// picks a row.
		if (!TextUtils.isEmpty(AppConfig.gradeId)) {
			gradeIdStr = AppConfig.gradeId;
			int grade_id = Integer.parseInt(AppConfig.gradeId);
			gradeTextView.setText(items[grade_id]);
		} else {
			gradeIdStr = "0";
			gradeTextView.setText(items[0]);
		}
		// After a row is tapped, the grade id sent is whatever adapter.getFlag returns for that
		// row, not the row index.
		final ClassAdapter adapter = new ClassAdapter(this, items, itemsVaule, this.getResources().getDisplayMetrics());
		adapter.setingTextSize(14);// 设置textview字体大小
		gradeTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listView.getVisibility() == View.VISIBLE) {
					listView.setVisibility(View.GONE);
				} else {
					listView.setVisibility(View.VISIBLE);
				}
			}
		});
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				gradeIdStr = adapter.getFlag(position);
				gradeTextView.setText(adapter.getName(position));
				listView.setVisibility(View.GONE);
			}
		});
		// The right button only checks for a non-empty class name; the dialog stays open until the
		// presenter callback dismisses it.
		ModuleInterface.getInstance().complete_classInfoDialog(context, headtecaherclassInfoView, classTextView, "",
				null, "确定", new SDKDialogClickListener() {

					@Override
					public void rightButtonClick(String falg) {
						String class_str = classTextView.getText().toString();
						if (TextUtils.isEmpty(class_str)) {
							ModuleInterface.getInstance().showToast(context, "请输入班级", Toast.LENGTH_SHORT);
							return;
						}
						requestClassInterface(class_str);

					}

					@Override
					public void leftButtonClick(String falg) {

					}
				}, false);
	}

	/**
	 * class_ keeps the submitted name so the success callback can store it in AppConfig.className.
	 * The presenter is created once and reused.
	 */
	private void requestClassInterface(String classNameStr) {
		MyLog.log("classIdStr=" + AppConfig.classId + ",classNameStr=" + classNameStr + ",gradeIdStr=" + gradeIdStr);
		ModuleInterface.getInstance().showProgressDialog(this, null);
		if (null == headTeacherClassPresenterImpl)
			headTeacherClassPresenterImpl = new HeadTeacherClassPresenter(this, this);
		RequestParams params = new RequestParams();
		params.add("classId", AppConfig.classId);
		params.add("className", classNameStr);
		params.add("gradeId", gradeIdStr);
		class_ = classNameStr;
		headTeacherClassPresenterImpl.getClassData(params);
	}

	// funcId为逗号分隔的多个功能id
	private void queryBusinessState(String funcId) {
		// The presenter is created on the first resume and reused, so each resume sends only a new
		// request.
		if (null == queryBusinessStatePresenter)
			queryBusinessStatePresenter = new QueryBusinessStatePresenter(this, this);
		RequestParams params = new RequestParams();
		params.add("schoolId", AppConfig.schoolId);
		params.add("funcId", funcId);
		queryBusinessStatePresenter.queryBuesinessState(params);
	}

	/**
	 * 初始化轮播图数据
	 * 
	 * @param imgUrl
	 */
	public void initBannerData(String imgUrl) {

		// Looks up the banner and resizes it on every call, including when a new picture arrives.
		homeViewflow = (ViewFlow) findViewById(R.id.home_viewflow);
		ViewGroup.LayoutParams layoutParams = homeViewflow.getLayoutParams();
		layoutParams.width = AppConfig.phoneWidth;
		// Height is 0.75 of the screen width; for example, 1080 wide gives 810 high. That is 4:3,
		// the same ratio as the 720x540 crop.
		layoutParams.height = (int) (AppConfig.phoneWidth * 0.75);
		homeViewflow.setLayoutParams(layoutParams);
		homeViewflowindic = (CircleFlowIndicator) findViewById(R.id.home_viewflowindic);
		// The dot indicator is attached but kept hidden.
		homeViewflowindic.setVisibility(View.GONE);
		homeViewflow.setFlowIndicator(homeViewflowindic);
		homeViewflow.allowVerticalScoll(true);
		imgUrl = TextUtils.isEmpty(imgUrl) ? "" : imgUrl;
		settingBannerData(imgUrl);
	}

	/**
	 * Always builds a single slide: the school_zfm drawable, the school name and an image path,
	 * which is "" when no URL is given.
	 */
	private void settingBannerData(String imgUrl) {
		MyLog.log("banner imgUrl:" + imgUrl);
		List<BannerImageItem> list = new ArrayList<BannerImageItem>();
		BannerImageItem imageItemFrist = new BannerImageItem();
		imageItemFrist.setImage(R.drawable.school_zfm);
		imageItemFrist.setActionType("0");
		imageItemFrist.setTitle(AppConfig.schoolName);
		imageItemFrist.setBusinessURL("");
		imageItemFrist.setBusinessType("");
		if (imgUrl != null && !"".equals(imgUrl)) {
			imageItemFrist.setImagePath(imgUrl);
		} else {
			imageItemFrist.setImagePath("");
		}
		list.add(imageItemFrist);

		// A new adapter is made on each call, so any new picture replaces the previous slide.
		mViewFlowAdapter = new ViewFlowAdapter(this, this, AppConfig.userType);
		mViewFlowAdapter.setImageUrlList(list);
		homeViewflow.setAutoAdapter(mViewFlowAdapter, AUTO_VIEWFLOW_TIMER, list.size());
	}

	@Override
	public void onQuerySuccess(List<QueryBusinessStateItemBean> list) {
		// Only disabled values "1" and "0" change a switch; a different value or an unlisted
		// funcId leaves the flag as it was. For example, {DJ261ATDA0S, "1"} hides the attendance
		// entries after initIcon.
		for (QueryBusinessStateItemBean item : list) {
			if (item.getFuncId().equals("DJ100020140")) {
				if (item.getDisabled().equals("1")) {
					isDynamical = false;
				} else if (item.getDisabled().equals("0")) {
					isDynamical = true;
				}
			} else if (item.getFuncId().equals("DJ261ATDA0S")) {
				if (item.getDisabled().equals("1")) {
					isAttendance = false;
				} else if (item.getDisabled().equals("0")) {
					isAttendance = true;
				}
			}
		}
		initIcon();
		// The null check covers a query answer that arrives before initPage has built the adapter.
		if (mainAdapter != null) {
			mainAdapter.setData(dtIconList, dtNameList);
			mainAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onQueryFailed(String code, String msg) {

	}

	@Override
	public void onHttpFailed(String msg) {

	}

	@Override
	public void onHeadTeacherClassManagerSuccess() {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showDialog(this, "提交成功！", null, "关闭", null, "");
		ModuleInterface.getInstance().dismisscomplete_classInfoDialog();
		AppConfig.loginStatus = "5";
		AppConfig.className = class_;
		MySharedPreferences.getInformationInstance(context).edit().putString("userState", "5").commit();
	}

	@Override
	public void onHeadTeacherClassManagerFailed(String code, String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showDialog(this, "提交失败", null, "关闭", null, "");
		ModuleInterface.getInstance().dismisscomplete_classInfoDialog();
	}

	@Override
	public void ViewFlowClick(int position, Object object) {
		showDialog();
	}

	/*******
	 * 以下涉及上传图片
	 * 
	 **********/
	public static final int INTENT_CROP = 0x000E9;
	private String cameraPath = null;
	/**
	 * imageUri and cropImageUri are kept in fields because the camera and cropper report back
	 * later, in onActivityResult, which needs the same URIs.
	 */
	private Uri imageUri = null;
	private Uri cropImageUri = null;
	private static final int TAKE_PICTURE = 0x0001;
	private static final int PICK_PICTURE = 0x0002;
	private static final int DOUJIAO_PICTURE = 0x0003;

	/**
	 * Album and camera results go to the cropper. The crop result is uploaded and shown locally. A
	 * cover result gives a URL that goes straight to the banner.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		File mediaFile = null;
		if (resultCode == Activity.RESULT_OK && requestCode == PICK_PICTURE && data != null) {
			String path = data.getStringExtra("intent_selected_picture");

			cropImageUri = getOutputMediaFileUri();
			mediaFile = new File(path);
			cropPicture(Uri.fromFile(mediaFile), cropImageUri);
		} else if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PICTURE && imageUri != null) {
			cropImageUri = getOutputMediaFileUri();
			cropPicture(imageUri, cropImageUri);
		} else if (resultCode == Activity.RESULT_OK && requestCode == INTENT_CROP && cropImageUri != null) {
			uploadPicture(cropImageUri);
			saveShowPicture(cropImageUri);
		} else if (resultCode == Activity.RESULT_OK && requestCode == DOUJIAO_PICTURE && data != null) {
			String imgUrl = data.getStringExtra("URL");
			if (!TextUtils.isEmpty(imgUrl)) {
				initBannerData(imgUrl);
			}
		}
	}

	@Override
	public void onUploadSuccess() {

	}

	@Override
	public void onUploadSuccess(UploadResBean uploadResBean) {

	}

	@Override
	public void onUploadFailed(String retCode, String retMsg) {

	}

	/**
	 * Asks for a 4:3 crop scaled to 720x540 and written as JPEG to imageUri. return-data false
	 * means no bitmap is carried back in the result intent.
	 */
	private void cropPicture(Uri uri, Uri imageUri) {
		Intent innerIntent = new Intent("com.android.camera.action.CROP");
		innerIntent.setDataAndType(uri, "image/*");
		innerIntent.putExtra("crop", "true");
		innerIntent.putExtra("aspectX", 4);
		innerIntent.putExtra("aspectY", 3);
		innerIntent.putExtra("outputX", 720);
		innerIntent.putExtra("outputY", 540);
		innerIntent.putExtra("return-data", false);
		innerIntent.putExtra("scale", true);
		innerIntent.putExtra("scaleUpIfNeeded", true);
		innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		innerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		innerIntent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(innerIntent, INTENT_CROP);
	}

	/**
	 * Offers three sources: the album with at most one picture (PICK_PICTURE), the camera
	 * (TAKE_PICTURE) and the cover picker (DOUJIAO_PICTURE).
	 */
	private void showDialog() {
		new ActionSheetDialog(this)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(true)
				.addSheetItem("从手机相册选择", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Bundle bundle = new Bundle();
						bundle.putInt("intent_max_num", 1);
						PageUtils.getInstance().startActivityForResult(KindergartenActivity.this,
								SelectPictureActivity.class, bundle, PICK_PICTURE);
					}
				})
				.addSheetItem("拍一张", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						goCamare();
					}
				})
				.addSheetItem("豆角作品", SheetItemColor.Blue, new OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						PageUtils.getInstance().startActivityForResult(KindergartenActivity.this,
								SelectCoverActivity.class, DOUJIAO_PICTURE);
					}
				}).show();

	}

	/**
	 * The camera writes the full image to imageUri. That field is read back in onActivityResult
	 * for TAKE_PICTURE.
	 */
	protected void goCamare() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imageUri = getOutputMediaFileUri();
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		openCameraIntent.putExtra("orientation", 0);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/**
	 * Returns a file URI under the public Pictures/Night folder, named IMG_ plus a yyyyMMdd_HHmmss
	 * timestamp, or null if the folder can't be created. Two calls in the same second give the
	 * same name.
	 */
	protected Uri getOutputMediaFileUri() {
		Uri res = null;
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Night");

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return res;
			}
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
		cameraPath = mediaFile.getAbsolutePath();
		res = Uri.fromFile(mediaFile);
		return res;
	}

	private void saveShowPicture(Uri imageUri) {
		String imagePath = imageUri.getScheme() + ":///" + imageUri.getPath();
		initBannerData(imagePath);
	}

	/**
	 * Uploads one file path under business code DJ100130122. The upload callbacks in this class do
	 * nothing, so the result does not change the screen.
	 */
	private void uploadPicture(Uri imageUri) {
		if (null == uploadPresenterImpl) {
			uploadPresenterImpl = new UploadPresenter(this, this);
		}
		List<String> list = new ArrayList<String>();
		list.add(imageUri.getPath());
		uploadPresenterImpl.uploadImage("DJ100130122", list, null);
	}

	/**
	 * Rebuilds role-dependent parts after a login broadcast. The banner is reset to the school
	 * background unless userType is "100".
	 */
	class PageReloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getAction().equals("Broadcast.Login")) {
				setPageName(AppConfig.schoolName);
				initIcon();
				initRightBtn();
				if (mainAdapter != null) {
					mainAdapter.setData(dtIconList, dtNameList);
					mainAdapter.notifyDataSetChanged();
				} else {
					// Inside onReceive, context is the receiver's parameter, not the activity
					// field of the same name.
					mainAdapter = new KinderGartenGridViewAdapter(context, dtIconList, dtNameList);
					mainGridView.setAdapter(mainAdapter);
				}
				if (AppConfig.userType == null || !"100".equals(AppConfig.userType)) {
					initBannerData(AppConfig.schoolBgImageUrl);
				}
			}
		}
	}
}
