/*
 * Lets a parent enter a child's name and a voting statement, attach a square-cropped photo, and
 * submit all three for an activity. When launched with extras, it loads any earlier entry for the
 * activity's shActId and fills id, fileId, the text fields and the image from it. A photo comes
 * from the album picker or the camera, passes through the system crop intent into a 640x640 JPEG
 * file, and that file's path is kept in filePaht. On submit, the fields are checked and the new
 * file, if any, is uploaded. The upload callback stores the returned fileId and posts message 0,
 * whose handler calls commit, which sends the entry through ChildPhotoPresenter; when only an
 * earlier fileId exists, commit runs without an upload.
 */
package com.selvirel.lrdj.view.join_activity.spokesman.parents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.beans.activity.spokesman.AddChildPhotoResBean;
import com.selvirel.lrdj.beans.activity.spokesman.GetChildrenPhotoResBean;
import com.selvirel.lrdj.beans.upload.UploadItemBean;
import com.selvirel.lrdj.beans.upload.UploadResBean;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.presenter.join_activity.spokesman.parents.ChildPhotoPresenter;
import com.selvirel.lrdj.presenter.join_activity.spokesman.parents.ChildPhotoPresenterImpl;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenter;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.SpokesManHomeActivity;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.publicfunction.upload.UploadViewImpl;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;
import com.zf.iosdialog.widget.ActionSheetDialog;
import com.zf.iosdialog.widget.ActionSheetDialog.OnSheetItemClickListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChildPhotoActivity extends UIDetailActivity implements
        UploadViewImpl, ChildPhotoView {

    /**
     * The activity itself, kept for toasts, dialogs and presenter construction.
     */
    private Context context;

    private ChildPhotoPresenter childPhotoPresenter;

    /**
     * Server id of this child's entry: empty until onGetSuccess or onCommitSuccess fills it.
     * commit sends it only when non-empty, so a first submission carries no id and later ones
     * reuse the stored one.
     */
    private String id = "";

    private EditText content;

    private EditText name;

    private ImageView selectImg;

    private UploadPresenterImpl uploadPresenter;

    /**
     * Server file id of the photo, taken either from a loaded entry or from an upload result, and
     * sent as dataValue by commit.
     */
    private String fileId = null;

    /**
     * Local path of the latest cropped photo; it is set only when a crop succeeds. Nothing in this
     * class resets it after an upload, so every later submit uploads that file again.
     */
    private String filePaht = null;

    private ActivityItemBean bean;

    /**
     * Created during construction, so it is bound to the main thread's looper. Message 0 therefore
     * runs commit on the UI thread even when it is posted from the upload callback.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    commit();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.child_photo);
        MyApplication.getInstance().addActivity(this);
        context = this;
        setPageName("上传宝宝照片");
        init();
        // The caller passes the activity under "bean_obj"; its shActId is used to load an existing
        // entry. Without extras, bean stays null and nothing is loaded.
        if ((getIntent().getExtras() != null)) {
            bean = (ActivityItemBean) getIntent().getExtras().getSerializable("bean_obj");
            String actid = bean.getShActId();
            getData(actid);
        }
    }

    private void init() {
        content = (EditText) findViewById(R.id.content);
        name = (EditText) findViewById(R.id.name);
        selectImg = (ImageView) findViewById(R.id.selectImg);

        selectImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // The inherited title-bar share button is reused as the submit button, showing text only
        // because its background is cleared.
        titleShareBtn.setText("提交");
        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setBackgroundResource(0);
        titleShareBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trace of the decision: with a new photo (filePaht set), it always uploads first.
                // With only a loaded fileId, it commits at once. With neither, it asks for a
                // photo.
                if (verification()) {
                    if ((fileId != null) && (fileId.length() > 0)) {
                        if ((filePaht != null) && (filePaht.length() > 0)) {
                            uploadPicture(filePaht);
                        } else {
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }
                    } else {
                        if ((filePaht != null) && (!"".equals(filePaht))) {
                            uploadPicture(filePaht);
                        } else {
                            // 没有动过头像
                            ModuleInterface.getInstance().showToast(context,
                                    "请选择孩子照片", Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns true only when both trimmed fields are non-empty. The name is checked first, so only
     * the first failing message is shown; for example, a name of "  " trims to empty and yields
     * the name toast and false.
     */
    private boolean verification() {
        boolean flag = false;
        if (name.getText().toString().trim().equals("")) {
            ModuleInterface.getInstance().showToast(context,
                    "请输入您孩子的姓名", Toast.LENGTH_SHORT);
            flag = false;
        } else if (content.getText().toString().trim().equals("")) {
            ModuleInterface.getInstance().showToast(context,
                    "请输入您孩子的拉票宣言", Toast.LENGTH_SHORT);
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }

    // 上传图片
    private void uploadPicture(String path) {
        // The progress dialog opened here is closed by onUploadFailed, by the empty-result branch
        // of onUploadSuccess, or by the commit callbacks after a successful upload.
        ModuleInterface.getInstance().showProgressDialog(context, null);
        // The presenter is created lazily on the first upload and reused afterwards.
        if (uploadPresenter == null) {
            uploadPresenter = new UploadPresenter(context, this);
        }
        List<String> files = new ArrayList<String>();
        files.add(path);
        uploadPresenter.upload(files);
    }

    /**
     * An empty or null activity id sends no request, so the page is never shown through
     * onGetSuccess or onGetFailed.
     */
    private void getData(String id) {
        if ((id != null) && (id.length() > 0)) {
            if (childPhotoPresenter == null) {
                childPhotoPresenter = new ChildPhotoPresenterImpl(context, this);
            }
            RequestParams params = new RequestParams();
            params.add("shActId", id);
            childPhotoPresenter.getChildPhoto(params);
        }
    }

    /**
     * Shared by the direct-commit path and by the handler after an upload, which is why the
     * presenter may already exist from getData.
     */
    private void commit() {
        if (childPhotoPresenter == null) {
            childPhotoPresenter = new ChildPhotoPresenterImpl(context, this);
        }

        RequestParams params = new RequestParams();
        if ((this.id != null) && (!"".equals(this.id))) {
            params.add("id", id);
        }

        params.add("shActId", bean.getShActId());
        params.add("voteText", content.getText().toString().trim());
        params.add("joinerName", name.getText().toString().trim());
        // dataType is always sent as "1", paired with fileId as dataValue.
        params.add("dataType", "1");
        params.add("dataValue", fileId);
        childPhotoPresenter.commitChildPhoto(params);
    }

    @Override
    public void onGetSuccess(GetChildrenPhotoResBean getChildrenPhotoResBean) {
        showPage();
        if (getChildrenPhotoResBean != null) {
            id = getChildrenPhotoResBean.getId();
            fileId = getChildrenPhotoResBean.getDataValue();
            name.setText(getChildrenPhotoResBean.getJoinerName());
            content.setText(getChildrenPhotoResBean.getVoteText());
            // showData is the image address loaded into the preview, while dataValue is kept only
            // as the file id to resubmit.
            ImageUtil.Display(selectImg, getChildrenPhotoResBean.getShowData(),
                    com.selvirel.lrdj.common.R.drawable.transparent,
                    com.selvirel.lrdj.common.R.drawable.transparent, true, null);
        }
    }

    @Override
    public void onGetFailed(String resultCode, String retMsg) {
        showPage();
    }

    @Override
    public void onCommitSuccess(AddChildPhotoResBean addChildPhotoResBean) {
        ModuleInterface.getInstance().dismissProgressDialog();
        if ((addChildPhotoResBean != null)
                && (addChildPhotoResBean.getId() != null)) {
            id = addChildPhotoResBean.getId();
            ModuleInterface.getInstance().dismissProgressDialog();
            SDKDialogClickListener dialog = new SDKDialogClickListener() {

                @Override
                public void leftButtonClick(String flag) {

                }

                @Override
                public void rightButtonClick(String flag) {
                    toActHomePage();
                }
            };
            ModuleInterface.getInstance().showDialog(context, "上传照片成功", "返回修改", "去活动主页", dialog, "");
        } else {
            ModuleInterface.getInstance().showToast(context, "数据错误",
                    Toast.LENGTH_SHORT);
        }
    }

    private void toActHomePage() {
        Bundle bundle = new Bundle();
        // The same bean is passed forward under the key this activity reads it from.
        bundle.putSerializable("bean_obj", bean);
        PageUtils.getInstance().startActivity(context, SpokesManHomeActivity.class,bundle);
    }

    @Override
    public void onCommitFailed(String resultCode, String retMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(context, "数据提交失败",
                Toast.LENGTH_SHORT);
    }

    @Override
    public void onUploadSuccess() {

    }

    @Override
    public void onUploadSuccess(UploadResBean uploadResBean) {
        // Only the first uploaded item's fileId is used, matching the single path that
        // uploadPicture sends.
        if ((uploadResBean != null) && (uploadResBean.getContent().size() > 0)) {
            // The upload reports on its own thread: the toast goes to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ModuleInterface.getInstance().showToast(context, "上传成功", Toast.LENGTH_SHORT);
                }
            });
            // fileId is set before the message is posted, so commit reads the new value.
            fileId = ((UploadItemBean) uploadResBean.getContent().get(0)).getFileId();
            Message msg = new Message();
            msg.what = 0;
            handler.sendMessage(msg);
        } else {
            ModuleInterface.getInstance().dismissProgressDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ModuleInterface.getInstance().showToast(context, "数据异常",
                            Toast.LENGTH_SHORT);
                }
            });
        }
    }

    @Override
    public void onUploadFailed(String resultCode, String retMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(context, "上传失败",
                Toast.LENGTH_SHORT);
    }

    /**
     * Offers two sources: the album picker, limited to one picture through intent_max_num, and the
     * camera. Both end in onActivityResult.
     */
    private void showDialog() {
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("intent_max_num", 1);
                                PageUtils.getInstance().startActivityForResult(ChildPhotoActivity.this,SelectPictureActivity.class, bundle, PICK_PICTURE);

                            }
                        })
                .addSheetItem("拍一张", ActionSheetDialog.SheetItemColor.Blue,
                        new OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                goCamare();
                            }
                        }).show();
    }

    // 开启图片剪裁界面
    public static final int INTENT_CROP = 0xE9;

    private String cameraPath = null;

    private static final int TAKE_PICTURE = 1;
    private static final int PICK_PICTURE = 2;

    /**
     * Target file for the camera shot. It is chosen before the camera starts, because the camera
     * writes to EXTRA_OUTPUT and returns no path.
     */
    private Uri imageUri = null;

    /**
     * Target file for the crop output. It is read back in the INTENT_CROP branch.
     */
    private Uri cropImageUri = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == Activity.RESULT_OK) && (requestCode == PICK_PICTURE)
                && (data != null)) {
            // The picker returns a plain file path, which is turned into a file Uri for the crop
            // intent, with a fresh output file.
            String file = data.getStringExtra("intent_selected_picture");
            cropImageUri = getOutputMediaFileUri();
            File mImageFile = new File(file);
            Uri uri = Uri.fromFile(mImageFile);
            cropPicture(uri, cropImageUri);

        } else if ((resultCode == Activity.RESULT_OK)
                && (requestCode == TAKE_PICTURE) && (imageUri != null)) {
            // 切割因为在拍照之前已经 提前获取过路径了，所以不需要获取路径。
            cropImageUri = getOutputMediaFileUri();
            cropPicture(imageUri, cropImageUri);
        } else if ((resultCode == Activity.RESULT_OK)
                && (requestCode == INTENT_CROP) && (cropImageUri != null)) {
            filePaht = cropImageUri.getPath();
            saveShowPicture(filePaht);
        }
    }

    /**
     * Requests a 1:1 crop scaled to 640x640 and written as a JPEG to cropImageUri; return-data
     * false means no bitmap comes back in the result Intent.
     */
    private void cropPicture(Uri uri, Uri cropImageUri) {
        Intent innerIntent = new Intent("com.android.camera.action.CROP");
        innerIntent.setDataAndType(uri, "image/*");
        innerIntent.putExtra("crop", "true"); // 才能出剪辑的小方框，不然没有剪辑功能，只能选取图片
        innerIntent.putExtra("aspectX", 1); // 放大缩小比例的X
        innerIntent.putExtra("aspectY", 1); // 放大缩小比例的Y 这里的比例为：1：1
        innerIntent.putExtra("outputX", 640); // 这个是限制输出图片大小
        innerIntent.putExtra("outputY", 640);
        innerIntent.putExtra("return-data", false);
        innerIntent.putExtra("scale", true);
        innerIntent.putExtra("scaleUpIfNeeded", true);
        innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, cropImageUri);
        innerIntent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        innerIntent.putExtra("noFaceDetection", true);
        startActivityForResult(innerIntent, INTENT_CROP);
    }

    /**
     * Creates the output Uri before launching the camera, so that the TAKE_PICTURE branch knows
     * where the photo was written.
     */
    protected void goCamare() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = getOutputMediaFileUri();
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        openCameraIntent.putExtra("orientation", 0);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);

    }

    /**
     * Builds a file Uri under the public Pictures directory in a "Night" subfolder, named "IMG_"
     * plus a yyyyMMdd_HHmmss timestamp plus ".jpg". It returns null when the folder is missing and
     * cannot be created.
     */
    protected Uri getOutputMediaFileUri() {
        File mediaFile;
        Uri uri = null;
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Night");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return uri;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        mediaFile = new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        cameraPath = mediaFile.getAbsolutePath();
        uri = Uri.fromFile(mediaFile);
        return uri;
    }

    private void saveShowPicture(String path) {
        ImageUtil.Display(selectImg, "file://" + path,
                com.selvirel.lrdj.common.R.drawable.transparent,
                com.selvirel.lrdj.common.R.drawable.transparent, false, null);

    }
}
