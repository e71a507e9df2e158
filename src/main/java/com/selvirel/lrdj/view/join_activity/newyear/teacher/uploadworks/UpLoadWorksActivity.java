/*
 * Lets a teacher attach one cropped photo as their work for an activity and submit it. The
 * activity comes from the launching intent. On start, any work already submitted for it is fetched
 * and shown, and its value is kept in fileID. The teacher can pick a gallery image or take a
 * camera shot, which is cropped to 720x540 and shown, and fileID is then cleared. On submit, an
 * empty fileID means the crop is uploaded first and the upload callback submits the returned file
 * id; otherwise the kept fileID is submitted at once. A successful submit opens a kindergarten web
 * page and closes this screen.
 */
package com.selvirel.lrdj.view.join_activity.newyear.teacher.uploadworks;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.beans.activity.newyear.UploadWorksItemBean;
import com.selvirel.lrdj.beans.activity.newyear.UploadWorksResBean;
import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.beans.upload.UploadItemBean;
import com.selvirel.lrdj.beans.upload.UploadResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.presenter.join_activity.newyear.teacher.UpLoadWorksPresenter;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenter;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.publicfunction.upload.UploadViewImpl;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;
import com.zf.iosdialog.widget.ActionSheetDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the view for two presenters: one that fetches and submits activity works, and one that
 * uploads the picture file.
 */
public class UpLoadWorksActivity extends UIDetailActivity implements UpLoadWorksViewImpl, UploadViewImpl {

    public static final String TAG = UpLoadWorksActivity.class.getName();
    /**
     * 相机
     */
    private static final int TAKE_PICTURE = 1;
    /**
     * 从手机相册选择图片
     */
    private static final int PICK_PICTURE = 2;

    /**
     * 豆角网站
     */
    private static final int DOUJIAO_PICTURE = 3;

    /**
     * 图片裁剪的返回
     */
    public static final int INTENT_CROP = 233;
    private ImageView mImageView = null;
    private UpLoadWorksPresenter uploadPresenter = null;
    private UploadPresenterImpl uploadPresenterImpl = null;
    private RelativeLayout mLayout = null;
    private TextView schoolNameView = null;
    private TextView classNameView = null;
    /**
     * Value sent as "data" on submit. It is set either from the fetched existing work or from an
     * upload result, and cleared whenever a new crop is shown, so an empty value means the current
     * image still has to be uploaded.
     */
    private String fileID = null;
    /**
     * Read from the "bean_obj" extra; while null, neither the existing-work fetch nor submission
     * runs.
     */
    private ActivityItemBean activityItemBean = null;
    /**
     * 相机拍摄照片的路径
     */
    private String cameraPath = null;

    /**
     * 相机拍摄照片的返回
     */
    private Uri imageUri = null;

    /**
     * File the crop activity writes into; its file path is what uploadPicture sends, and it is
     * replaced by a new file on every pick or shot.
     */
    private Uri cropImageUri = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.uploadworks_activity_view, com.selvirel.lrdj.common.R.color.white);
        // The title bar's share button is reused as the submit button, with its background
        // removed.
        titleShareBtn.setText("提交");
        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setBackgroundResource(0);
        titleShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an activity there is no actId to send, so submission stops with a toast.
                if (activityItemBean != null) {
                    requestUpLoadWorksInterface();
                } else {
                    ModuleInterface.getInstance().showToast(UpLoadWorksActivity.this, "没有此活动，请返回，重新选择活动。", Toast.LENGTH_LONG);
                }
            }
        });
        // initView must come first because init sets a listener on mLayout and fills the two text
        // views it looks up.
        initView();
        init();
    }

    /**
     * 初始化view
     */
    private void initView() {
        showPage();
        mImageView = (ImageView) findViewById(R.id.uploadworks_imageview);
        mLayout = (RelativeLayout) findViewById(R.id.uploadworks_imageview_layout);
        schoolNameView = (TextView) findViewById(R.id.uploadworks_grade_txtview);
        classNameView = (TextView) findViewById(R.id.uploadworks_class_editview);
    }

    private void init() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            activityItemBean = (ActivityItemBean) getIntent().getExtras().getSerializable("bean_obj");
        }
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        // School and class names are shown from the global AppConfig values, not from the activity
        // bean.
        schoolNameView.setText(AppConfig.schoolName);
        classNameView.setText(AppConfig.className);
        if (activityItemBean != null) {
            requestGetDataInterface();
        }
    }

    /**
     * 请求上传作品接口所需的接口信息
     */
    private void requestUpLoadWorksInterface() {
        // Three cases: fileID empty with a crop present uploads the crop and submits later; fileID
        // empty with no crop only shows a toast; any non-empty fileID, including one from the
        // fetched existing work, is submitted directly without uploading.
        if (TextUtils.isEmpty(fileID)) {
            if (cropImageUri != null) {
                // The dialog is dismissed by onUploadSuccess, onUploadFailed or onHttpFailed.
                ModuleInterface.getInstance().showProgressDialog(UpLoadWorksActivity.this, null);
                uploadPicture(cropImageUri);
            } else {
                ModuleInterface.getInstance().showToast(UpLoadWorksActivity.this, "请上传一张图片", Toast.LENGTH_LONG);
            }
        } else {
            ModuleInterface.getInstance().showProgressDialog(UpLoadWorksActivity.this, null);
            requestSubmitDataInterface();
        }


    }

    /**
     * 请求提交数据借口
     */
    private void requestSubmitDataInterface() {
        // The works presenter is created lazily and shared with the existing-work fetch.
        if (uploadPresenter == null) {
            uploadPresenter = new UpLoadWorksPresenter(UpLoadWorksActivity.this, this);
        }
        RequestParams params = new RequestParams();
        params.add("actId", activityItemBean.getActId());
        params.add("data", fileID);
        params.add("dataType", "1");
        uploadPresenter.uploadWorksData(params);
    }

    /**
     * 请求获取已上传的作品数据
     */
    private void requestGetDataInterface() {
        if (uploadPresenter == null) {
            uploadPresenter = new UpLoadWorksPresenter(UpLoadWorksActivity.this, this);
        }
        RequestParams params = new RequestParams();
        // classId is sent only when the app has one, so the request otherwise carries just the
        // activity id.
        if (!TextUtils.isEmpty(AppConfig.classId)) {
            params.add("classId", AppConfig.classId);
        }
        params.add("actid", activityItemBean.getActId());
        uploadPresenter.getUploadWorksData(params);
    }


    private void uploadPicture(Uri path) {
        if (uploadPresenterImpl == null) {
            uploadPresenterImpl = new UploadPresenter(UpLoadWorksActivity.this, this);
        }
        List<String> list = new ArrayList<String>();
        // getPath is used because every URI reaching here comes from getOutputMediaFileUri as a
        // file-scheme URI, so its path is a local file.
        list.add(path.getPath());
        uploadPresenterImpl.upload(list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes chain the steps: a gallery pick or camera shot is handed to the cropper
        // with a fresh output file, and only the crop result (INTENT_CROP) is displayed.
        if (resultCode == RESULT_OK && requestCode == PICK_PICTURE && data != null) {
            String selectedPic = data
                    .getStringExtra("intent_selected_picture");
            // The selected picture arrives as a plain file path string under
            // "intent_selected_picture" and is turned into a file URI for the cropper.
            cropImageUri = getOutputMediaFileUri();
            File file = new File(selectedPic);
            cropPicture(Uri.fromFile(file), cropImageUri);

        } else if (resultCode == RESULT_OK && requestCode == TAKE_PICTURE && imageUri != null) {
            // imageUri is the file the camera was told to write to in goCamare, so the shot is
            // read back from there rather than from the returned intent.
            cropImageUri = getOutputMediaFileUri();
            cropPicture(imageUri, cropImageUri);
        } else if (resultCode == RESULT_OK && requestCode == INTENT_CROP && cropImageUri != null) {
            saveShowPicture(cropImageUri);
        }
    }


    /**
     * @param oldUri 相机或者相册的路径
     * @param newUri 自己的裁剪的路径
     */
    private void cropPicture(Uri oldUri, Uri newUri) {
        // Asks the cropper for a 4:3 region scaled to 720x540 JPEG, written to newUri instead of
        // returned as bitmap data, which is why onActivityResult reads cropImageUri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(oldUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 720);
        intent.putExtra("outputY", 540);
        intent.putExtra("return-data", false);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, newUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, INTENT_CROP);
    }

    private void showDialog() {
        new ActionSheetDialog(UpLoadWorksActivity.this).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Red,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Bundle bundle = new Bundle();
                        // Limits the picture selector to a single image.
                        bundle.putInt("intent_max_num", 1);
                        PageUtils.getInstance().startActivityForResult(UpLoadWorksActivity.this,
                                SelectPictureActivity.class, bundle, PICK_PICTURE);

                    }
                }).addSheetItem("拍一张", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog
                .OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                goCamare();
            }
        }).show();
    }


    /**
     * 打开相机
     */
    protected void goCamare() {
        // 启动摄像头
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size photo to this file; onActivityResult needs imageUri to
        // still be set to crop it.
        imageUri = getOutputMediaFileUri();
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        openCameraIntent.putExtra("orientation", 0);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);

    }

    /**
     * Builds a file URI of the form Pictures/Night/IMG_yyyyMMdd_HHmmss.jpg in public external
     * storage and records its absolute path in cameraPath. It returns null when the directory
     * neither exists nor can be created.
     */
    protected Uri getOutputMediaFileUri() {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Night");
        Uri file = null;
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            File mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
            cameraPath = mediaFile.getAbsolutePath();
            file = Uri.fromFile(mediaFile);
        }
        return file;
    }

    private void saveShowPicture(Uri uri) {
        ImageUtil.Display(mImageView, uri.getScheme() + ":///" + uri.getPath(), com.selvirel.lrdj
                .common.R.drawable.transparent, com.selvirel.lrdj.common.R.drawable.transparent, false, null);
        // A newly shown crop invalidates any earlier file id, so the next submit uploads this
        // image.
        fileID = null;
    }

    @Override
    public void onUploadWorksSuccess() {
        // On success, the kindergarten activity page is opened through a banner item whose URL is
        // looked up by business code "YSTZ1001013". This screen then finishes so Back does not
        // return to it.
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(UpLoadWorksActivity.this, "上传作品成功！", Toast.LENGTH_LONG);
        BannerImageItem bannerImageItem = new BannerImageItem();
        bannerImageItem.setActionType("0");
        bannerImageItem.setTitle("幼儿园活动页面");
        bannerImageItem.setBusinessType("YSTZ1001013");
        bannerImageItem.setBusinessURL((String) Urls.getUrlByCode().get("YSTZ1001013"));
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean_obj", bannerImageItem);
        PageUtils.getInstance().startActivity(UpLoadWorksActivity.this, KindergartenWebView.class, bundle);
        finish();
    }

    @Override
    public void onUploadWorksFailed(String retCode, String retMsg) {
        // Only the progress dialog is closed; no message is shown for a failed submit.
        ModuleInterface.getInstance().dismissProgressDialog();
    }

    @Override
    public void getUploadWorksSuccess(UploadWorksResBean uploadResBean) {
        // Only the first returned entry is used. Its data value becomes fileID so it can be
        // resubmitted without re-uploading, and its show data is the image address displayed.
        if (uploadResBean != null && uploadResBean.getContent() != null && uploadResBean.getContent().size() > 0) {
            fileID = uploadResBean.getContent().get(0).getDataValue();
            ImageUtil.Display(mImageView, uploadResBean.getContent().get(0).getShowData(), com
                    .selvirel.lrdj.common.R.drawable.transparent, com.selvirel.lrdj.common.R.drawable.transparent, false, null);
        }
    }

    @Override
    public void getUploadWorksFailed(String retCode, String retMsg) {
        ModuleInterface.getInstance().showToast(UpLoadWorksActivity.this, retMsg, Toast.LENGTH_LONG);
    }

    @Override
    public void onHttpFailed(String retMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(UpLoadWorksActivity.this, "服务器忙，请稍后！！！", Toast.LENGTH_LONG);
    }

    @Override
    public void onUploadSuccess() {
        // This overload closes the dialog through dismissDialog, while the result-carrying
        // overload below uses dismissProgressDialog.
        ModuleInterface.getInstance().dismissDialog();
    }

    @Override
    public void onUploadSuccess(UploadResBean uploadResBean) {
        // The first uploaded file's id becomes fileID, and submission is posted to the UI thread.
        // With empty content nothing is submitted and only the dialog closes.
        if (uploadResBean.getContent() != null && uploadResBean.getContent().size() > 0) {
            fileID = uploadResBean.getContent().get(0).getFileId();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    requestSubmitDataInterface();
                }
            });
        }
        ModuleInterface.getInstance().dismissProgressDialog();
    }

    @Override
    public void onUploadFailed(String retCode, String retMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        // A failed upload leaves fileID empty, so the next submit tries the upload again.
        ModuleInterface.getInstance().showToast(UpLoadWorksActivity.this, retMsg, Toast.LENGTH_LONG);
    }
}
