/*
 * Lets a kindergarten fill in or edit an activity's material: a text introduction and up to three
 * pictures. Tapping a picture slot opens a sheet for the gallery or the camera. The chosen picture
 * is cropped and uploaded, the returned file id is stored for that slot, and a delayed handler
 * message shows the preview. The title button sends the text and file ids through the submit
 * presenter. On success, first-fill mode moves to the next step and edit mode offers to open the
 * activity web page; edit mode also loads the saved material first and fills the page from it.
 */
package com.selvirel.lrdj.view.join_activity.newyear.kindergarten.PerfectionFunction;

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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.beans.join_activity.GetSchoolFunctionResponseBean;
import com.selvirel.lrdj.beans.upload.UploadItemBean;
import com.selvirel.lrdj.beans.upload.UploadResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.join_activity.newyear.kindergarten.getPerfectionFunctionOne.GetPerfectionFuncetionOneI;
import com.selvirel.lrdj.presenter.join_activity.newyear.kindergarten.getPerfectionFunctionOne.GetPerfectionFuncetionOneImpI;
import com.selvirel.lrdj.presenter.join_activity.newyear.kindergarten.perfectionfunction.PerfectionFunctionOnePresenterI;
import com.selvirel.lrdj.presenter.join_activity.newyear.kindergarten.perfectionfunction.PerfectionFunctionOnePresenterImpI;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenter;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.join_activity.newyear.kindergarten.PerfectionFunction_Two.PerfectionFunctionInformationNextActivity;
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
 * Serves as the view for both the upload presenter and the two material presenters, so all of
 * their callbacks arrive in the methods below.
 */
public class PerfectionFunctionInformationActivity extends UIDetailActivity implements UploadViewImpl,PerfectionFunctionInformationViewI{

    private ImageView imageView_one,imageView_two,imageView_three;

    private EditText introduction_edt;

    private PerfectionFunctionOnePresenterI perfectionFunctionOnePresenterI;

    /**
     * Mode from the intent's flag extra: 0 means first fill with a next-step button, and any other
     * value means editing saved material.
     */
    private int type;
    /**
     * Activity id taken from the passed activity bean; it is sent as actId in both the load
     * request and the submit request.
     */
    private String id;

    private UploadPresenterImpl uploadPresenterImpl = null;

    //是否请求到文件ID
    private boolean haveFileId = false;
    /**
     * File ids returned by uploads, in slot order; each stays null until a picture is uploaded
     * into that slot during this visit, and they are sent as img1 to img3. haveFileId, by
     * contrast, is set only when loaded material already has a picture, so edit mode can pass
     * validation without new uploads.
     */
    private String fileId_one,fileId_two,fileId_three;

    private Context context;

    private GetPerfectionFuncetionOneI getPerfectionFuncetionOneI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.perfectionfunctioninformation_view);
        context = this;
        initPage();
    }

    /**
     * Reads the mode and activity id from the launching intent's extras, which must contain flag
     * and a bean_obj activity bean. It then routes the three slots to this activity's onClick and
     * turns the title share button into the submit button.
     */
    private void initPage(){
        showPage();
        Bundle bundle = getIntent().getExtras();
        type = bundle.getInt("flag");
        ActivityItemBean bean = (ActivityItemBean) bundle.getSerializable("bean_obj");
        id = bean.getActId();
        introduction_edt = (EditText) findViewById(R.id.introduction_edt);
        imageView_one = (ImageView) findViewById(R.id.imageView_one);
        imageView_two = (ImageView) findViewById(R.id.imageView_two);
        imageView_three = (ImageView) findViewById(R.id.imageView_three);
        imageView_one.setOnClickListener(this);
        imageView_two.setOnClickListener(this);
        imageView_three.setOnClickListener(this);
        String btn_name = null;
        if(0 == type){
            btn_name = "下一步";
            setPageName("完善活动资料");
        }else{
            btn_name = "提交";
            setPageName("修改活动资料");
            // Edit mode requests the saved material at once, so the page opens prefilled.
            getPerfectionFunction();
        }
        titleShareBtn.setText(btn_name);
        titleShareBtn.setVisibility(View.VISIBLE);
        // Background resource 0 removes the button's background, so only its text shows.
        titleShareBtn.setBackgroundResource(0);
        titleShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is read at click time; edit mode's updateData ends in the same
                // requestData call.
                if(0 == type){
                    requestData();
                }else{
                    updateData();
                }
            }
        });
    }

    /**
     * 请求
     * */
    private void requestData(){
        // A submission needs text, a picture uploaded during this visit, or a picture present in
        // loaded material. For example, edit mode with saved images, empty text and no new upload
        // still passes through haveFileId.
        boolean isContent_txt = false,isContent_img = false;
        String content_str = introduction_edt.getText().toString();
        if(null != content_str && !"".equals(content_str)){
            isContent_txt = true;
        }
        if((null != fileId_one && !"".equals(fileId_one)) || (null != fileId_two && !"".equals(fileId_two)) || (null != fileId_three && !"".equals(fileId_three))){
            isContent_img = true;
        }
        if(null == perfectionFunctionOnePresenterI) {
            perfectionFunctionOnePresenterI = new PerfectionFunctionOnePresenterImpI(context,this);
        }
        if(!isContent_txt && !isContent_img && !haveFileId){
            ModuleInterface.getInstance().showDialog(context, "①和②必须选其一，或都选", "", "确定", null, "");
        }else{
            // The progress dialog is dismissed by the submit presenter's success, failure or
            // HTTP-failure callback.
            ModuleInterface.getInstance().showProgressDialog(context, null);
            RequestParams requestParams = new RequestParams();
            requestParams.put("actId", id);
            requestParams.put("text1", content_str);
            requestParams.put("img1", fileId_one);
            requestParams.put("img2", fileId_two);
            requestParams.put("img3", fileId_three);
            perfectionFunctionOnePresenterI.addPerfectionFunctionOne(requestParams);
        }
    }

    /**
     * Edit mode uses the same validation and the same add request as first fill.
     */
    private void updateData(){
        requestData();
    }

    /**
     * 获取资料
     * */
    private void getPerfectionFunction(){
        // Loads saved material for this activity and the configured school; the result comes back
        // through onGetPerfectionFunctionOneSuccess.
        if(null == getPerfectionFuncetionOneI){
            getPerfectionFuncetionOneI = new GetPerfectionFuncetionOneImpI(context,this);
        }
        ModuleInterface.getInstance().showProgressDialog(context, null);
        RequestParams requestParams = new RequestParams();
        requestParams.add("actId", id);
        requestParams.add("schoolId", AppConfig.schoolId);
        getPerfectionFuncetionOneI.getGetPerfectionFuncetionOne(requestParams);
    }

    /**
     * Pins all three slots to slot one's current measured size before images load, so incoming
     * pictures do not change slot size. Measured sizes are nonzero only after layout has run.
     */
    public void updatePage(GetSchoolFunctionResponseBean bean){
        int height = imageView_one.getHeight();
        int width = imageView_one.getWidth();
        MyLog.log(height + "++++++++++++++++++++++++++" + width);
        ViewGroup.LayoutParams layoutParams = imageView_one.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width  = width;
        imageView_one.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams_two = imageView_two.getLayoutParams();
        layoutParams_two.height = height;
        layoutParams_two.width  = width;
        imageView_two.setLayoutParams(layoutParams_two);
        ViewGroup.LayoutParams layoutParams_three = imageView_three.getLayoutParams();
        layoutParams_three.height = height;
        layoutParams_three.width  = width;
        imageView_three.setLayoutParams(layoutParams_three);

        introduction_edt.setText(bean.getText1());
        // Any non-empty image source counts as an existing picture, which lets requestData accept
        // a submission without new uploads. These sources are image addresses, not file ids, so
        // the fileId fields are left unchanged.
        if(null != bean.getImg1Src() && !"".equals(bean.getImg1Src())){
            haveFileId = true;
        }
        if(null != bean.getImg2Src() && !"".equals(bean.getImg2Src())){
            haveFileId = true;
        }
        if(null != bean.getImg3Src() && !"".equals(bean.getImg3Src())){
            haveFileId = true;
        }


        // A missing or empty source shows the add-picture drawable as both placeholder and error
        // image.
        ImageUtil.Display(imageView_one, bean.getImg1Src(), R.drawable.tianjiatupian, R.drawable.tianjiatupian, false, null);
        ImageUtil.Display(imageView_two, bean.getImg2Src(), R.drawable.tianjiatupian, R.drawable.tianjiatupian, false, null);
        ImageUtil.Display(imageView_three, bean.getImg3Src(), R.drawable.tianjiatupian, R.drawable.tianjiatupian, false, null);

    }

    /**
     * 下一步
     * */
    private void next(){
        // Passes on the same extras, so the next step receives the same flag and activity bean.
        Bundle bundle = getIntent().getExtras();
        PageUtils.getInstance().startActivity(context, PerfectionFunctionInformationNextActivity.class, bundle);
    }

    /**
     * Message 0 shows an uploaded picture in the slot it was uploaded for; message 1 fills the page with
     * loaded data.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    UploadItemBean bean = (UploadItemBean)msg.obj;
                    // By now the upload callback has cleared current_imgView, and the user may
                    // have tapped another slot during the delay. The slot named in arg1 is swapped
                    // in only for display, because saveShowPicture clears current_imgView.
                    // Afterwards the pending selection is put back.
                    ImageView pending_imgView = current_imgView;
                    current_imgView = (ImageView) findViewById(msg.arg1);
                    saveShowPicture(bean.getFilePath());
                    current_imgView = pending_imgView;
                    break;
                case 1:
                    GetSchoolFunctionResponseBean responseBean = (GetSchoolFunctionResponseBean) msg.obj;
                    updatePage(responseBean);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The click goes to the base activity first; only the three picture slots are handled
        // here.
        super.onClick(v);
        switch (v.getId()){
            case R.id.imageView_one:
                // Remembers which slot the next picture is for; upload success reads it to choose
                // the file id field.
                current_imgView = imageView_one;
                showDialog();
                break;
            case R.id.imageView_two:
                current_imgView = imageView_two;
                showDialog();
                break;
            case R.id.imageView_three:
                current_imgView = imageView_three;
                showDialog();
                break;
        }
    }

    /**
     * Request codes for onActivityResult: gallery and camera results go on to cropping, and the
     * crop result goes on to upload.
     */
    private static final int TAKE_PICTURE = 1;
    private static final int PICK_PICTURE = 2;
    private static final int DOUJIAO_PICTURE = 3;
    public static final int INTENT_CROP = 233;
    /**
     * Set by getOutputMediaFileUri to the absolute path of the last file name it built.
     */
    private String cameraPath = null;
    private Uri imageUri = null;// 拍照图片
    /** 裁切/剪切后图片 */
    private Uri cropImageUri = null;
    /**
     * Slot chosen by the last tap; it is cleared after upload success and after each preview is
     * shown.
     */
    private ImageView current_imgView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picture selector returns the gallery path as a string extra. The camera result is
        // read from imageUri instead, because the capture was written to EXTRA_OUTPUT and the
        // result intent is not needed.
        if (resultCode == Activity.RESULT_OK
                && requestCode == PICK_PICTURE && null != data) {
            String picturepath = data.getStringExtra("intent_selected_picture");
            cropImageUri = getOutputMediaFileUri();
            File myCaptureFile = new File(picturepath);
            cropPicture(Uri.fromFile(myCaptureFile),cropImageUri);
        }else if(resultCode == Activity.RESULT_OK
                && requestCode == TAKE_PICTURE && null != imageUri){
            cropImageUri = getOutputMediaFileUri();
            cropPicture(imageUri, cropImageUri);
        }else if(resultCode == Activity.RESULT_OK && requestCode == INTENT_CROP && null != cropImageUri){
            uploadPicture(cropImageUri);
        }
    }

    /**
     * Asks the system crop activity for a 4:3 crop scaled to 720 by 540 (720/540 = 4/3). The
     * result is written as JPEG to the given output URI instead of being returned in the result
     * intent.
     */
    private void cropPicture(Uri mcurrenturi,Uri mcropimageuri) {

        Intent innerIntent = new Intent("com.android.camera.action.CROP");// "com.android.camera.action.CROP"这个是调用Android内置的裁剪图片的程序
        innerIntent.setDataAndType(mcurrenturi, "image/*");
        innerIntent.putExtra("crop", "true");
        innerIntent.putExtra("aspectX", 4);
        innerIntent.putExtra("aspectY", 3);
        innerIntent.putExtra("outputX", 720);
        innerIntent.putExtra("outputY", 540);
        innerIntent.putExtra("return-data", false);
        innerIntent.putExtra("scale", true);
        innerIntent.putExtra("scaleUpIfNeeded", true);
        innerIntent.putExtra(MediaStore.EXTRA_OUTPUT, mcropimageuri);
        innerIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        innerIntent.putExtra("noFaceDetection", true);
        startActivityForResult(innerIntent, INTENT_CROP);
    }

    /**
     * Cancelable bottom sheet with two choices; the gallery selector is limited to one picture and
     * answers with PICK_PICTURE.
     */
    private void showDialog(){
        new ActionSheetDialog(this).builder().setCancelable(true)
                .setCanceledOnTouchOutside(true).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("intent_max_num", 1);
                        PageUtils.getInstance().startActivityForResult(PerfectionFunctionInformationActivity.this,
                                SelectPictureActivity.class, bundle, PICK_PICTURE);
                    }
                }).addSheetItem("拍一张", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {

                    @Override
                    public void onClick(int which) {
                        goCamare();

                    }
                }).show();
    }

    /**
     * The camera writes the full-size photo to a fresh file, whose URI is kept in imageUri for the
     * TAKE_PICTURE result.
     */
    protected void goCamare() {
        Intent openCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 选择后的图片名称
        imageUri = getOutputMediaFileUri();
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        openCameraIntent.putExtra("orientation", 0);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    /**
     * Builds a file URI in a Night folder of the public Pictures directory, named IMG_ plus the
     * current time as yyyyMMdd_HHmmss plus .jpg. Returns null if the folder neither exists nor can
     * be created.
     */
    protected Uri getOutputMediaFileUri() {
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Night");

        File mediaFile;
        Uri uri = null;

        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            // Create a media file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                    .format(new Date());
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
            cameraPath = mediaFile.getAbsolutePath(); // 拍照后图片路径
            uri = Uri.fromFile(mediaFile);
        }

        return uri;
    }

    //保存使用Uri获取图片
    private void saveShowPicture(Uri uri){
        // Freezes the slot at its current measured size so the loaded image cannot resize it.
        int height = current_imgView.getHeight();
        int width = current_imgView.getWidth();
        MyLog.log(height + "++++++++++++++++++++++++++" + width);
        ViewGroup.LayoutParams layoutParams = current_imgView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width  = width;
        current_imgView.setLayoutParams(layoutParams);
        String path = uri.getScheme() + ":///" + uri.getPath();
        ImageUtil.Display(current_imgView, path, com.selvirel.lrdj.common.R.drawable.transparent, com.selvirel.lrdj.common.R.drawable.transparent, false, null);
        current_imgView = null;
    }

    //保存使用路径获取图片
    private void saveShowPicture(String path){
        int height = current_imgView.getHeight();
        int width = current_imgView.getWidth();
        MyLog.log(height + "++++++++++++++++++++++++++" + width);
        ViewGroup.LayoutParams layoutParams = current_imgView.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width  = width;
        current_imgView.setLayoutParams(layoutParams);
        ImageUtil.Display(current_imgView, path, com.selvirel.lrdj.common.R.drawable.transparent, com.selvirel.lrdj.common.R.drawable.transparent, false, null);
        current_imgView = null;
    }

    /**
     * Sends the cropped file's path as a one-item list; the result returns through onUploadSuccess
     * or onUploadFailed.
     */
    private void uploadPicture(Uri imageUri){
        if(null == uploadPresenterImpl){
            uploadPresenterImpl = new UploadPresenter(this, this);
        }
        List<String> path = new ArrayList<String>();
        path.add(imageUri.getPath());
        uploadPresenterImpl.upload(path);
        MyLog.log("PerfectionFunctionInformationActivity ---> uploadPicture 上传图片");
    }

    @Override
    public void onUploadSuccess() {

    }

    /**
     * Uses only the first returned item; a null result or an empty content list leaves every field
     * and the selection unchanged.
     */
    @Override
    public void onUploadSuccess(UploadResBean uploadResBean) {
        if(null != uploadResBean && uploadResBean.getContent().size() > 0){
            UploadItemBean bean = (UploadItemBean) uploadResBean.getContent().get(0);
            Message message = new Message();
            message.obj = bean;
            message.what = 0;
            // arg1 carries the slot's view id, so the handler can find the slot after
            // current_imgView is cleared below.
            message.arg1 = current_imgView.getId();
            // Reads the slot remembered at tap time; the file id is stored at once, but the
            // preview is posted one second later for the same slot.
            switch (current_imgView.getId()){
                case R.id.imageView_one:
                    fileId_one = bean.getFileId();
                    handler.sendMessageDelayed(message,1000);
                    break;
                case R.id.imageView_two:
                    fileId_two = bean.getFileId();
                    handler.sendMessageDelayed(message,1000);
                    break;
                case R.id.imageView_three:
                    fileId_three = bean.getFileId();
                    handler.sendMessageDelayed(message,1000);
                    break;

            }
            current_imgView = null;
        }

    }

    @Override
    public void onUploadFailed(String retCode, String retMsg) {

    }

    /**
     * Dismisses the progress dialog shown by requestData. First-fill mode continues to the next
     * step; edit mode asks whether to open the activity page, and only the right button acts.
     */
    @Override
    public void onPerfectionFunctionOneSuccess() {
        MyLog.log("------------------onPerfectionFunctionOneSuccess--------------------");
        ModuleInterface.getInstance().dismissProgressDialog();
        if(0 == type){
            next();
        }else{
            ModuleInterface.getInstance().showDialog(context, "修改成功是否前往活动页面", "留在此页", "去活动页", new SDKDialogClickListener() {
                @Override
                public void rightButtonClick(String falg) {
                    gotoSchool();
                }

                @Override
                public void leftButtonClick(String falg) {

                }
            }, "");
        }

    }

    /**
     * Opens the kindergarten activity page in a web view. The URL comes from the address map under
     * the same business code set on the item.
     */
    private void gotoSchool(){
        BannerImageItem bean = new BannerImageItem();
        bean.setActionType("0");
        bean.setTitle("幼儿园活动页面");
        bean.setBusinessType("YSTZ1001013");
        bean.setBusinessURL((String) Urls.getUrlByCode().get("YSTZ1001013"));
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean_obj", bean);
        PageUtils.getInstance().startActivity(context, KindergartenWebView.class, bundle);

    }
    /**
     * Serves both modes; the page keeps its input, so the user can submit again.
     */
    @Override
    public void onPerfectionFunctionOneFailed(String code, String msg) {
        ModuleInterface.getInstance().showToast(context, "数据提交失败", 0);
        ModuleInterface.getInstance().dismissProgressDialog();
        MyLog.log("------------------onPerfectionFunctionOneFailed--------------------");
    }

    @Override
    public void onGetPerfectionFunctionOneSuccess(GetSchoolFunctionResponseBean data) {
        ModuleInterface.getInstance().dismissProgressDialog();
        Message message = new Message();
        message.obj = data;
        message.what = 1;
        handler.sendMessageDelayed(message,500);
    }

    @Override
    public void onGetPerfectionFunctionOneFailed(String code, String msg) {
        ModuleInterface.getInstance().showToast(context, "数据获取失败", 0);
        ModuleInterface.getInstance().dismissProgressDialog();
        haveFileId = false;
    }

    @Override
    public void onHttpFailed(String msg) {
        ModuleInterface.getInstance().showToast(context, msg, 0);
        ModuleInterface.getInstance().dismissProgressDialog();
        haveFileId = false;
        MyLog.log("------------------onHttpFailed--------------------");
    }
}
