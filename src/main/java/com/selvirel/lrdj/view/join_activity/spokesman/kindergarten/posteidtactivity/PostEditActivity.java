/*
 * Lets a user fill in an activity's introduction, rules, awards, start and end dates and an
 * optional square logo picture, then submits them through a presenter. The serialized bean under
 * "bean_obj" seeds the form, and when it carries a shActId the saved data is also fetched and
 * refills the form. A new logo goes from an action sheet to the gallery picker or camera, then the
 * system crop screen, and only becomes submittable after the crop returns. On submit the cropped
 * file is uploaded first, its returned fileId replaces fileID, and only then is the form sent.
 * startTimeStr, endTimeStr, fileID, isSubmitLogo and cropImageUri are the state these steps share.
 */
package com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.posteidtactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher.ClassManageForTeacherResponseBean;
import com.selvirel.lrdj.beans.upload.UploadItemBean;
import com.selvirel.lrdj.beans.upload.UploadResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.presenter.classmanage.classmanageforteacher.ClassManageForTeacherPresenter;
import com.selvirel.lrdj.presenter.classmanage.classmanageforteacher.ClassManageForTeacherPresenterImpI;
import com.selvirel.lrdj.presenter.join_activity.spokesman.kindergarten.posteditactivity.PostEditPresenter;
import com.selvirel.lrdj.presenter.join_activity.spokesman.kindergarten.posteditactivity.PostEditPresenterImpl;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenter;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.classmanage.ClassManageForTeacherViewImpI;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.SpokesManHomeActivity;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.publicfunction.upload.UploadViewImpl;
import com.selvirel.lrdj08.sharesdk.util.ShareSdkUtil;
import com.selvirel.lrdj08.teacher.R;
import com.gghl.view.wheelview.JudgeDate;
import com.gghl.view.wheelview.ScreenInfo;
import com.gghl.view.wheelview.WheelMain;
import com.loopj.android.http.RequestParams;
import com.zf.iosdialog.widget.ActionSheetDialog;
import com.zf.iosdialog.widget.MyAlertDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the view for three presenters (edit, upload, class info), each created lazily on first
 * use and reporting back through the callback methods below.
 */
public class PostEditActivity extends UIDetailActivity implements PostEditActivityViewI, UploadViewImpl, ClassManageForTeacherViewImpI{

	public static final String TAG = PostEditActivity.class.getName();
	private PostEditPresenterImpl postEditPresenter = null;
	private UploadPresenterImpl uploadPresenterImpl = null;
	private ImageView mImageView;
	private TextView startTimeView = null;
	private TextView endTimeView = null;
	/**
	 * Sent as logoImgFileId; it starts as "0", takes the bean's stored logo id, is reset to "0"
	 * when a new crop is shown and is replaced by the upload result.
	 */
	private String fileID = "0";
	/**
	 * True only between a successful crop and a successful upload; it decides whether submitting
	 * uploads a picture before sending the form.
	 */
	private boolean isSubmitLogo = false;
	private ActivityItemBean activityItemBean = null;
	/**
	 * Both date strings are kept in the yyyy-MM-dd form of dateFormat, which is what verify parses
	 * and the request sends; the text views show the dateFormat1 form instead.
	 */
	private String startTimeStr = "";
	private String endTimeStr = "";
	private EditText infoEditText = null;
	private EditText ruleEditText = null;
	private EditText jpEditText = null;
	private WheelMain wheelMain;
	private String class_code_str = null;
	private ClassManageForTeacherPresenterImpI classManageForTeacherPresenterImpI;
	private WheelMain wheelEndMain;
	
	/** 拍摄大头像的原图存放路径 */
	private String cameraPath = null;
	/**
	 * Request codes matched in onActivityResult to tell gallery, camera and crop results apart.
	 */
	private static final int TAKE_PICTURE = 1;
	/** 选取大头像从本地相册	 */
	private static final int PICK_PICTURE = 2;
	private static final int DOUJIAO_PICTURE = 3;
	/**
	 * Set by goCamare before the camera starts, because the camera writes its photo to this URI
	 * rather than returning it in the result intent.
	 */
	private Uri imageUri = null;// 拍摄图片URI
	private Uri cropImageUri = null;// 裁剪图片后URI
	public static final int INTENT_CROP = 233;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar's share button is reused as the submit button, with its background image
		// removed so only the text shows.
		setContentViewItem(R.layout.posteditactivity_activity_view, com.selvirel.lrdj.common.R.color.white);
		setPageName("完善活动信息");
		isSubmitLogo = false;
		titleShareBtn.setText("提交");
		titleShareBtn.setVisibility(View.VISIBLE);
		titleShareBtn.setBackgroundResource(0);
		titleShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submitting reads many bean fields, so without a bean the user is only told to go
				// back and choose an activity.
				if (activityItemBean != null) {
					requestUpLoadWorksInterface();
				} else {
					ModuleInterface.getInstance().showToast(PostEditActivity.this, "没有此活动，请返回，重新选择活动。", 1);
				}
			}
		});
		// initView must run first because init attaches listeners to, and writes into, the views
		// it looks up.
		initView();
		init();
	}

	private void initView() {
		showPage();
		mImageView = (ImageView) findViewById(R.id.posteditactivity_mylogo_imageview);
		startTimeView = (TextView) findViewById(R.id.posteditactivity_starttime_txt);
		endTimeView = (TextView) findViewById(R.id.posteditactivity_endtime_txt);
		infoEditText = (EditText) findViewById(R.id.posteditactivity_info_txtview);
		ruleEditText = (EditText) findViewById(R.id.posteditactivity_rule_txtview);
		jpEditText = (EditText) findViewById(R.id.posteditactivity_awards_txtview);
	}

	private void init() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			// The bean is optional; a launch without extras leaves it null and falls into the
			// default-date branch below.
			activityItemBean = (ActivityItemBean) getIntent().getExtras().getSerializable("bean_obj");
		}
		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

		// With a bean the form is filled from it and, for a saved activity, refreshed from the
		// server; without one the range defaults to today through one month later, where Calendar
		// clamps an invalid day, so the 31st followed by a 30-day month ends on the 30th.
		if (activityItemBean != null) {
			showActivityItemData(activityItemBean);
			requestGetDataInterface();
		} else {
			Calendar calendar = Calendar.getInstance();
			startTimeStr = dateFormat.format(calendar.getTime());
			startTimeView.setText(dateFormat1.format(calendar.getTime()));
			calendar.add(Calendar.MONTH, 1);
			endTimeStr = dateFormat.format(calendar.getTime());
			endTimeView.setText(dateFormat1.format(calendar.getTime()));
		}

		// Both date views route to this activity's onClick override, which opens the matching
		// picker.
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
	}

	/**
	 * Copies each non-null bean field into the form, leaving current content where a field is
	 * null; it runs for the intent bean and again for the bean the server returns.
	 */
	private void showActivityItemData(ActivityItemBean activityItemBean) {
		if (activityItemBean.getActivityContent1() != null) {
			infoEditText.setText(activityItemBean.getActivityContent1());
			// Places the cursor after the existing introduction text so typing continues it.
			infoEditText.setSelection(activityItemBean.getActivityContent1().length());
		}
		if (activityItemBean.getActivityContent2() != null) {
			ruleEditText.setText(activityItemBean.getActivityContent2());
		}
		if (activityItemBean.getActivityContent3() != null) {
			jpEditText.setText(activityItemBean.getActivityContent3());
		}
		if (activityItemBean.getLogoImgFileId() != null) {
			// Keeping the stored logo id means resubmitting without choosing a new picture keeps
			// the current logo.
			fileID = activityItemBean.getLogoImgFileId();
		}
		if (activityItemBean.getLogoImg() != null) {
			ImageUtil.Display(mImageView, activityItemBean.getLogoImg(), R.drawable.add_image, R.drawable.add_image, false, null);
		}
		if (activityItemBean.getStartDate() != null) {
			startTimeStr = activityItemBean.getStartDate();
		}
		if (activityItemBean.getEndDate() != null) {
			endTimeStr = activityItemBean.getEndDate();
		}
		// The shActId tested here comes from the field, the bean passed in by the intent, not from
		// the parameter.
		if (startTimeStr != null && startTimeStr.length() > 0) {
			if (this.activityItemBean.getShActId() != null) {
				try {
					// Stored dates are parsed with the lenient "yyyy-M-d" pattern, which accepts
					// padded and unpadded month and day; on a parse error the raw strings are
					// shown as they are.
					startTimeView.setText(dateFormat1.format(dd.parse(startTimeStr)));
					endTimeView.setText(dateFormat1.format(dd.parse(endTimeStr)));
				} catch (ParseException e) {
					e.printStackTrace();
					startTimeView.setText(startTimeStr);
					endTimeView.setText(endTimeStr);
				}
			} else {
				// A bean without shActId is treated as new, so any dates it carries are replaced
				// by today and one month later.
				Calendar calendar = Calendar.getInstance();
				startTimeStr = dateFormat.format(calendar.getTime());
				startTimeView.setText(dateFormat1.format(calendar.getTime()));
				calendar.add(Calendar.MONTH, 1);
				endTimeStr = dateFormat.format(calendar.getTime());
				endTimeView.setText(dateFormat1.format(calendar.getTime()));
			}
		} else {
			Calendar calendar = Calendar.getInstance();
			startTimeStr = dateFormat.format(calendar.getTime());
			startTimeView.setText(dateFormat1.format(calendar.getTime()));
			calendar.add(Calendar.MONTH, 1);
			endTimeStr = dateFormat.format(calendar.getTime());
			endTimeView.setText(dateFormat1.format(calendar.getTime()));
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; only the two date views are handled here.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.posteditactivity_starttime_txt:
			showTimePickerDialog();
			break;
		case R.id.posteditactivity_endtime_txt:
			showEndTimePickerDialog();
			break;
		}
	}

	/**
	 * 点击确定，上传文件
	 */
	private void requestUpLoadWorksInterface() {
		// Validation runs first; with a new logo the upload goes out and onUploadSuccess sends the
		// form afterwards, otherwise the form is sent straight away.
		if (verify()) {
			if (isSubmitLogo) {
				// A crop result alone does not guarantee a URI here, because a later gallery pick
				// overwrites cropImageUri and getOutputMediaFileUri can return null.
				if (cropImageUri != null) {
					ModuleInterface.getInstance().showProgressDialog(this, null);
					uploadPicture(cropImageUri);
				} else {
					ModuleInterface.getInstance().showToast(this, "请重新选择上传一张图片", 1);
				}
			} else {
				// The progress dialog is dismissed by whichever success or failure callback
				// arrives.
				ModuleInterface.getInstance().showProgressDialog(this, null);
				requestSubmitDataInterface();
			}
		}
	}

	private void requestSubmitDataInterface() {
		// The same presenter instance is shared with requestGetDataInterface.
		if (postEditPresenter == null) {
			postEditPresenter = new PostEditPresenter(this, this);
		}
		RequestParams requestParams = new RequestParams();
		// shActId is sent only when editing a saved activity; leaving it out makes the request a
		// new post.
		if (activityItemBean.getShActId() != null) {
			requestParams.add("shActId", activityItemBean.getShActId());
		}
		requestParams.add("logoImgFileId", fileID);
		requestParams.add("actId", activityItemBean.getActId());
		requestParams.add("actTitle", activityItemBean.getActTitle());
		requestParams.add("startDate", startTimeStr);
		requestParams.add("endDate", endTimeStr);
		requestParams.add("activityContent1", infoEditText.getText().toString());
		requestParams.add("activityContent2", ruleEditText.getText().toString());
		requestParams.add("activityContent3", jpEditText.getText().toString());

		postEditPresenter.getPostEditActivityData(requestParams);
	}

	/**
	 * Checks run in order and stop at the first problem, which gets its own toast; true is
	 * returned only when all three texts are non-empty and both dates parse as yyyy-MM-dd.
	 */
	private boolean verify() {
		boolean dateFlag = false;
		if (infoEditText.getText().toString().length() < 1) {
			ModuleInterface.getInstance().showToast(this, "请填写介绍哦", 1);
		} else if (ruleEditText.getText().toString().length() < 1) {
			ModuleInterface.getInstance().showToast(this, "请填写规则哦", 1);
		} else if (jpEditText.getText().toString().length() < 1) {
			ModuleInterface.getInstance().showToast(this, "请填写奖项哦", 1);
		} else if (TextUtils.isEmpty(startTimeStr) || TextUtils.isEmpty(endTimeStr)) {
			ModuleInterface.getInstance().showToast(this, "请设置活动时间哦", 1);
		} else {
			try {
				Date sd = dateFormat.parse(startTimeStr);
				Date ed = dateFormat.parse(endTimeStr);
				// Only an end before the start is rejected, so a start and end on the same day
				// pass because their times are equal.
				if (ed.getTime() < sd.getTime()) {
					ModuleInterface.getInstance().showToast(this, "结束时间要大于开始时间", 1);
				} else {
					dateFlag = true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
				ModuleInterface.getInstance().showToast(this, "请重新设置活动时间哦", 1);
			}
		}

		return dateFlag;
	}

	/**
	 * 主动获取数据
	 */
	private void requestGetDataInterface() {
		// A bean without shActId has nothing saved on the server, so nothing is fetched.
		if (activityItemBean.getShActId() != null) {
			if (postEditPresenter == null) {
				postEditPresenter = new PostEditPresenter(this, this);
			}
			RequestParams requestParams = new RequestParams();
			// schoolId is added only when AppConfig holds a non-empty value.
			if (!TextUtils.isEmpty(AppConfig.schoolId)) {
				requestParams.add("schoolId", AppConfig.schoolId);
			}
			requestParams.add("shActId", activityItemBean.getShActId());
			postEditPresenter.getEditPostEditActivityData(requestParams);
		}
	}

	/**
	 * Uploads a single local file path taken from the URI; the result arrives in
	 * onUploadSuccess(UploadResBean) or onUploadFailed.
	 */
	private void uploadPicture(Uri bm) {
		if (uploadPresenterImpl == null) {
			uploadPresenterImpl = new UploadPresenter(this, this);
		}
		List<String> paths = new ArrayList<String>();
		paths.add(bm.getPath());
		uploadPresenterImpl.upload(paths);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker returns a file path under "intent_selected_picture"; a fresh output URI is
		// made for the crop, which reports back under INTENT_CROP.
		if (resultCode == RESULT_OK && requestCode == PICK_PICTURE && data != null) {
			String path = data.getStringExtra("intent_selected_picture");
			cropImageUri = getOutputMediaFileUri();
			File mediaFile = new File(path);
			cropPicture(Uri.fromFile(mediaFile), cropImageUri);
		} else if (resultCode == RESULT_OK && requestCode == TAKE_PICTURE && imageUri != null) {
			cropImageUri = getOutputMediaFileUri();
			cropPicture(imageUri, cropImageUri);
		} else if (resultCode == RESULT_OK && requestCode == INTENT_CROP && cropImageUri != null) {
			// Only a finished crop marks the logo for upload; a cancelled crop leaves isSubmitLogo
			// unchanged.
			saveShowPicture(cropImageUri);
			isSubmitLogo = true;
		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	private void cropPicture(Uri uri, Uri imageUri) {
		Intent innerIntent = new Intent("com.android.camera.action.CROP");
		innerIntent.setDataAndType(uri, "image/*");
		innerIntent.putExtra("crop", "true");
		innerIntent.putExtra("aspectX", 1);
		innerIntent.putExtra("aspectY", 1);
		innerIntent.putExtra("outputX", 200);
		innerIntent.putExtra("outputY", 200);
		innerIntent.putExtra("return-data", false);
		innerIntent.putExtra("scale", true);
		innerIntent.putExtra("scaleUpIfNeeded", true);
		innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		innerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		innerIntent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(innerIntent, INTENT_CROP);
	}

	/**
	 * Offers gallery or camera; the gallery picker is limited to one picture by intent_max_num.
	 */
	private void showDialog() {
		new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true).
				addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Bundle bundle = new Bundle();
						bundle.putInt("intent_max_num", 1);
						PageUtils.getInstance().startActivityForResult(PostEditActivity.this, SelectPictureActivity.class, bundle, PICK_PICTURE);
					}
				}).
				addSheetItem("拍一张", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						goCamare();
					}
				}).show();
	}

	/**
	 * Creates the target file URI first and hands it to the camera, so the full-size photo is
	 * written there.
	 */
	protected void goCamare() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		imageUri = getOutputMediaFileUri();
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		openCameraIntent.putExtra("orientation", 0);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/** Create a file Uri for saving an image */
	protected Uri getOutputMediaFileUri() {
		Uri uri = null;
		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Night");
		// mkdirs runs only when the folder does not exist, and this empty branch is taken only
		// when creating it fails, leaving uri null.
		if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
		} else {
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
			File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
			cameraPath = mediaFile.getAbsolutePath();
			uri = Uri.fromFile(mediaFile);
		}
		return uri;
	}

	/**
	 * 显示保存的头像
	 */
	private void saveShowPicture(Uri bmp) {
		// Shows the cropped file as the logo; fileID is reset because the new picture has no
		// server id until its upload returns one.
		ImageUtil.Display(mImageView, bmp.getScheme() + ":///" + bmp.getPath(), com.selvirel.lrdj.common.R.drawable.transparent, com.selvirel.lrdj.common.R.drawable.transparent, false, null);
		fileID = "0";
	}

	@Override
	public void onHttpFailed(String msg) {
		// Any HTTP failure ends the progress dialog and shows a generic busy message.
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(this, "服务器忙，请稍后！！！", 1);
	}

	@Override
	public void onUploadSuccess() {
		ModuleInterface.getInstance().dismissDialog();
	}

	@Override
	public void onUploadSuccess(UploadResBean uploadResBean) {
		// The flag is cleared first so a later submit does not upload the same picture again; an
		// empty upload result sends no form.
		isSubmitLogo = false;
		if (uploadResBean.getContent() != null && uploadResBean.getContent().size() > 0) {
			fileID = ((UploadItemBean) uploadResBean.getContent().get(0)).getFileId();
			// The form submission is posted to the UI thread because it reads the EditText views.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					requestSubmitDataInterface();
				}
			});
		}
		// This runs right after the submission is posted, so the progress dialog closes before the
		// form request completes.
		ModuleInterface.getInstance().dismissProgressDialog();
	}

	@Override
	public void onUploadFailed(String retCode, String retMsg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(this, retCode, 1);
	}

	@Override
	public void onPostEditActivitySuccess(ActivityItemBean activityItemBean) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(this, "您的活动信息已发布成功！", 1);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean_obj", activityItemBean);
		PageUtils.getInstance().startActivity(this , SpokesManHomeActivity.class, bundle);
		finish();
	}

	@Override
	public void onPostEditActivityFailed(String code, String msg) {
		ModuleInterface.getInstance().dismissProgressDialog();
		ModuleInterface.getInstance().showToast(this, msg, 1);
	}

	@Override
	public void getPostEditActivitySuccess(ActivityItemBean activityItemBean) {
		if (activityItemBean != null) {
			showActivityItemData(activityItemBean);
		}

	}

	@Override
	public void getPostEditActivityFailed(String code, String msg) {

	}

	// 选择时间
	public void showTimePickerDialog() {
		// WheelMain keeps its year range in static state shared by both pickers; it is reset to
		// the current year through ten years later whenever the start year no longer matches the
		// current year.
		if (Calendar.getInstance().get(Calendar.YEAR) != WheelMain
				.getSTART_YEAR()) {
			WheelMain.setSTART_YEAR(Calendar.getInstance().get(Calendar.YEAR));
			WheelMain.setEND_YEAR(Calendar.getInstance().get(Calendar.YEAR) + 10);
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelMain = new WheelMain(timepickerview);
		wheelMain.screenheight = screenInfo.getHeight();
		String time = startTimeStr;
		Calendar calendar = Calendar.getInstance();
		// The picker opens on the saved start date when it is a valid yyyy-MM-dd string and on
		// today otherwise.
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Month is passed zero-based, exactly as Calendar returns it.
		wheelMain.initDateTimePicker(year, month, day);
		MyAlertDialog dialog1 = new MyAlertDialog(this).builder().setTitle("开始时间")
				.setView(timepickerview)
				.setNegativeButton(getResources().getString(R.string.cancle_btn_str), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		dialog1.setPositiveButton(getResources().getString(R.string.save_btn_str), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The picker's text is read with the lenient "yyyy-M-d" pattern and stored
					// padded, so month 3 and day 5 become -03-05, while the view gets the display
					// format.
					startTimeView.setText(dateFormat1.format(dd.parse(wheelMain.getTime())));
					startTimeView.setTag(dateFormat.format(dd.parse(wheelMain.getTime())));
					startTimeStr = dateFormat.format(dd.parse(wheelMain.getTime()));
				} catch (ParseException e) {
					e.printStackTrace();
					startTimeView.setText(dateFormat1.format(wheelMain.getTime()));
					startTimeView.setTag(dateFormat.format(wheelMain.getTime()));
					startTimeStr = dateFormat.format(wheelMain.getTime());
				}
			}
		});

		dialog1.show();

	}

	/**
	 * Mirrors showTimePickerDialog for the end date with its own WheelMain; an end before the
	 * start is not stopped here but by verify on submit.
	 */
	public void showEndTimePickerDialog() {
		if (Calendar.getInstance().get(Calendar.YEAR) != WheelMain.getSTART_YEAR()) {
			WheelMain.setSTART_YEAR(Calendar.getInstance().get(Calendar.YEAR));
			WheelMain.setEND_YEAR(Calendar.getInstance().get(Calendar.YEAR) + 10);
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		final View timepickerview = inflater.inflate(R.layout.timepicker, null);
		ScreenInfo screenInfo = new ScreenInfo(this);
		wheelEndMain = new WheelMain(timepickerview);
		wheelEndMain.screenheight = screenInfo.getHeight();
		String time = endTimeStr;
		Calendar calendar = Calendar.getInstance();
		if (JudgeDate.isDate(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		wheelEndMain.initDateTimePicker(year, month, day);
		MyAlertDialog dialog1 = new MyAlertDialog(this).builder().setTitle("结束时间")
				.setView(timepickerview)
				.setNegativeButton(getResources().getString(R.string.cancle_btn_str), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});
		dialog1.setPositiveButton(getResources().getString(R.string.save_btn_str), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					endTimeView.setText(dateFormat1.format(dd.parse(wheelEndMain.getTime())));
					endTimeView.setTag(dateFormat.format(dd.parse(wheelEndMain.getTime())));
					endTimeStr = dateFormat.format(dd.parse(wheelEndMain.getTime()));
				} catch (ParseException e) {
					e.printStackTrace();
					endTimeView.setText(dateFormat1.format(wheelEndMain.getTime()));
					endTimeView.setTag(dateFormat.format(wheelEndMain.getTime()));
					endTimeStr = dateFormat.format(wheelEndMain.getTime());
				}
			}
		});
		dialog1.show();
	}

	/**
	 * Storage and request format; these field initializers run during construction, before
	 * onCreate, so the formats exist before any method uses them.
	 */
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * Display format with tab characters between year, month and day.
	 */
	DateFormat dateFormat1 = new SimpleDateFormat("yyyy年\t" + "\t" + "MM月\t" + "\t" + "dd日");

	/**
	 * Lenient pattern used to read dates whose month and day may be unpadded, both from the picker
	 * and from the stored bean.
	 */
	SimpleDateFormat dd = new SimpleDateFormat("yyyy-M-d");
	
	/**
	 * 发起请求班级码接口
	 */
	private void requestClassCode() {
		if (classManageForTeacherPresenterImpI == null) {
			classManageForTeacherPresenterImpI = new ClassManageForTeacherPresenter(this, this);
		}
		RequestParams requestParams = new RequestParams();
		requestParams.add("classId", AppConfig.classId);
		classManageForTeacherPresenterImpI.getClassManageInfo(requestParams);
	}
	
	@Override
	public void onClassManageForTeacherSuccess(ClassManageForTeacherResponseBean classManageForTeacherResponseBean) {
		// The share link is the URL registered under the code "YSTZ1001014" with the class invite
		// code appended as the captcha parameter, and it is shared together with a message naming
		// the school.
		class_code_str = classManageForTeacherResponseBean.getInvCode();
		String shareParth = Urls.getUrlByCode().get("YSTZ1001014") + "?captcha=" + class_code_str;
		String content_text = "这是一封来自" + AppConfig.schoolName + "幼儿园的邀请函。";
		ShareSdkUtil.getInstance().shareWeixin(this, content_text, shareParth, "http://files.example/ftp/APP_PIC/share_logo.jpg", "我是小小代言人");
	}
	
	@Override
	public void onClassManageForTeacherFailed(String code, String msg) {
		// A failed class request only shows a retry message and shares nothing.
		ModuleInterface.getInstance().showToast(this, "请求失败,请重试！", 1);
	}
}
