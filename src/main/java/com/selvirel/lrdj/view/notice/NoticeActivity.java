/*
 * Lets a teacher compose a school notice with a title, content, an optional single picture and an
 * audience chosen from a seven-entry drop-down, then either preview or publish it. The draft is
 * restored from shared preferences in setData, saved on every destroy and wiped by clearData once
 * a publish succeeds. Both buttons record selectType, run validate, and then either call send
 * directly or first upload the picture; the upload callback posts the file id through MyHandler,
 * which calls send. The notice callbacks read selectType: a publish shows a dialog and finishes
 * with result 101, while a preview posts the returned title id so that NoticePreviewActivity opens
 * with request code 101.
 */
package com.selvirel.lrdj.view.notice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.base.MyApplication;
import com.selvirel.lrdj.beans.notice.NoticeRequestBean;
import com.selvirel.lrdj.beans.notice.NoticeResponseBean;
import com.selvirel.lrdj.beans.upload.UploadItemBean;
import com.selvirel.lrdj.beans.upload.UploadResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.tools.MySharedPreferences;
import com.selvirel.lrdj.lib.view.MyListView;
import com.selvirel.lrdj.presenter.notice.NoticePresenter;
import com.selvirel.lrdj.presenter.notice.NoticePresenterImpI;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenter;
import com.selvirel.lrdj.presenter.publicfunction.upload.UploadPresenterImpl;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.publicfunction.upload.UploadViewImpl;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 园所通知
 */
public class NoticeActivity extends UIDetailActivity implements NoticeViewImpI, UploadViewImpl {

    /**
     * Audience drop-down: targetLayout toggles its visibility, and picking an item hides it again.
     */
    private MyListView listView;

    private TextView targetTxt;
    private EditText titleEdit, contentEdit;

    private Button previewBtn, releaseBtn;//预览发布
    private ImageView addImg, deleteImg;//照片上传
    private ListAdapter adapter;
    /**
     * Index of the chosen audience in the adapter, or -1 when none is chosen, which validate
     * rejects; it is persisted under NOTICE_FLAG.
     */
    private int sendPosotion = -1;

    private RelativeLayout targetLayout;

    /**
     * Parallel arrays handed to ListAdapter; a single position picks both the label shown through
     * getName and the viewScope sent through getFlag, so both arrays must keep the same length and
     * order.
     */
    private String[] name = {"所有人", "所有老师", "托班", "小班", "中班", "大班", "学前班"};
    private String[] flag = {"20", "19", "0", "1", "2", "3", "4"};

    private MyHandler myHandler;

    private Context context;
    /**
     * Created lazily on the first send and reused after that.
     */
    private NoticePresenterImpI noticePresenter;
    /**
     * Rebuilt on each send with the values just submitted; handleMessage later adds the title id
     * and passes it to the preview screen.
     */
    private NoticeRequestBean noticeRequestBean;
    private int selectType;//selectType为1，表示直接发布;为2，表示先预览;
    private UploadPresenterImpl uploadPresenter;//上传照片
    private String titleID;

    /**
     * Local file path or http URL of the picked picture, with an empty string meaning no picture;
     * a non-empty path makes both buttons upload before sending.
     */
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.notice);
        MyApplication.getInstance().addActivity(this);
        context = this;
        // The handler must exist before any upload or notice callback can post a message to it.
        myHandler = new MyHandler(this);
        showPage();
        init();
    }

    private void init() {
        setPageName("园所通知");
        titleEdit = (EditText) findViewById(R.id.titleEdit);
        contentEdit = (EditText) findViewById(R.id.contentEdit);
        targetTxt = (TextView) findViewById(R.id.targetTxt);

        addImg = (ImageView) findViewById(R.id.addImg);
        addImg.setOnClickListener(this);
        deleteImg = (ImageView) findViewById(R.id.deleteImg);
        deleteImg.setOnClickListener(this);

        previewBtn = (Button) findViewById(R.id.previewBtn);
        previewBtn.setOnClickListener(this);
        releaseBtn = (Button) findViewById(R.id.releaseBtn);
        releaseBtn.setOnClickListener(this);
        targetLayout = (RelativeLayout) findViewById(R.id.targetLayout);
        targetLayout.setOnClickListener(this);
        listView = (MyListView) findViewById(R.id.targetList);
        adapter = new ListAdapter(this, name, flag);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                sendPosotion = position;
                targetTxt.setText(adapter.getName(position));
                listView.setVisibility(View.GONE);
            }
        });

        // Runs after the adapter is built, because restoring a saved audience position reads its
        // label from the adapter.
        setData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            /**
             * 添加照片
             */
            case R.id.addImg:
                Bundle bundle = new Bundle();
                // Only one picture may be picked; request code 0 is the one that onActivityResult
                // treats as the picker's result.
                bundle.putInt("intent_max_num", 1);
                PageUtils.getInstance().startActivityForResult(this, SelectPictureActivity.class, bundle, 0);
                break;
            /**
             * 删除照片
             */
            case R.id.deleteImg:
                deleteImg();
                break;
            case R.id.targetLayout:
                if (listView.getVisibility() == View.GONE) {
                    listView.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.GONE);
                }
                break;
            case R.id.previewBtn:
                // selectType is set before anything is sent, because the success and failure
                // callbacks branch on it later.
                selectType = 2;
                if (validate()) {
                    // The no-picture path shows the progress dialog itself, while the picture path
                    // relies on upload() to show it.
                    if (path == null || path.equals("")) { //没有图片，直接发送
                        ModuleInterface.getInstance().showProgressDialog(this, null);
                        send("", selectType);
                    } else {
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(path);
                        upload(list);
                    }
                }
                break;
            case R.id.releaseBtn:
                selectType = 1;
                if (validate()) {
                    if (path == null || path.equals("")) { //没有图片，直接发送
                        ModuleInterface.getInstance().showProgressDialog(this, null);
                        send("", selectType);
                    } else {
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(path);
                        upload(list);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证数据的合法性
     */
    private boolean validate() {
        boolean flag = false;
        // A notice needs a non-blank title and a chosen audience, and blank content is accepted
        // only when a picture is attached; for example, title "A" with blank content and no
        // picture fails the second check.
        if (titleEdit.getText().toString().trim().equals("") || sendPosotion == -1) {
            ModuleInterface.getInstance().showToast(this, "您还没有填完所有打*号的内容", Toast.LENGTH_SHORT);
        } else if (contentEdit.getText().toString().trim().equals("") && TextUtils.isEmpty(path)) {
            ModuleInterface.getInstance().showToast(this, "您还没有填完所有打*号的内容", Toast.LENGTH_SHORT);
        } else {
            flag = true;
        }
        return flag;
    }

    //执行上传操作
    private void upload(ArrayList<String> list) {
        // The dialog stays up through the upload and the following send, and is dismissed by the
        // failure callbacks or the notice callbacks.
        ModuleInterface.getInstance().showProgressDialog(this, null);
        if (uploadPresenter == null) {
            uploadPresenter = new UploadPresenter(this, this);
        }
        uploadPresenter.upload(list);
    }

    /**
     * 发送内容
     *
     * @param fileId
     * @param selestType
     */
    private void send(String fileId, int selestType) {
        // A fresh bean on each call, so that the preview receives only the values from this send.
        noticeRequestBean = new NoticeRequestBean();
        if (noticePresenter == null) {
            noticePresenter = new NoticePresenter(this, this);
        }
        RequestParams requestParams = new RequestParams();
        // titleId and fileId are added only when non-empty; fileId is "" when there is no picture,
        // or else the id from the upload callback.
        if (titleID != null && !"".equals(titleID)) {
            requestParams.add("titleId", titleID);
            noticeRequestBean.setTitleId(titleID);
        }

        if (fileId != null && !"".equals(fileId)) {
            requestParams.add("fileId", fileId);
            noticeRequestBean.setFileId(fileId);
        }
        requestParams.add("newsTitle", titleEdit.getText().toString());
        requestParams.add("newsDesc", contentEdit.getText().toString());
        requestParams.add("schoolId", AppConfig.schoolId);
        requestParams.add("bizType", "20");
        // Depends on validate having ensured sendPosotion is not -1.
        requestParams.add("viewScope", adapter.getFlag(sendPosotion));
        // Passes 1 to publish or 2 to preview, taken from selectType.
        requestParams.add("publish", selestType + "");

        noticeRequestBean.setNewsTitle(titleEdit.getText().toString());
        noticeRequestBean.setNewsDesc(contentEdit.getText().toString());
        noticeRequestBean.setSchoolId(AppConfig.schoolId);
        noticeRequestBean.setBizType("20");
        noticeRequestBean.setViewScope(adapter.getFlag(sendPosotion));
        noticeRequestBean.setPublish(selestType + "");
        // The outcome returns asynchronously through onSchoolNoticeSuccess, onSchoolNoticeFailed
        // or onHttpFailed.
        noticePresenter.addSchoolNotic(requestParams);

    }

    /**
     * 添加图片
     *
     * @param path
     */
    private void addImg(String path) {
        // An empty path leaves the placeholder image as it is.
        if (path == null || path.equals("")) {

        } else {
            deleteImg.setVisibility(View.VISIBLE);
            if (path.startsWith("http://")) {
                ImageLoader.getInstance().displayImage(path, addImg);
            } else {
                ImageLoader.getInstance().displayImage("file://" + path, addImg);
            }
        }

    }

    /**
     * 删除图片
     */
    private void deleteImg() {
        // Clearing path makes validate and the send buttons treat the notice as having no picture;
        // the add placeholder is then restored.
        path = "";
        deleteImg.setVisibility(View.GONE);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.add_image);
        addImg.setImageBitmap(bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the picture picker; an empty or missing result leaves the image view
        // unchanged.
        if (data != null && requestCode == 0) {
            path = data.getStringExtra("intent_selected_picture");
            if (path == null || "".equals(path)) {

            } else {
                addImg(path);
            }
        } else if (requestCode == 101 && resultCode == 101) { //表示发送成功，返回园所通知列表
            clearData();
            setResult(101);
            finish();
        }
    }


    @Override
    public void onSchoolNoticeSuccess(NoticeResponseBean noticeResponseBean) {
        ModuleInterface.getInstance().dismissProgressDialog();
        // Publishing ends here once the dialog is confirmed, while a preview moves on to the
        // preview screen through the handler.
        if (selectType == 1) { //发布
            ModuleInterface.getInstance().showDialog(this, "发布成功", "", "确定", new SDKDialogClickListener() {
                @Override
                public void rightButtonClick(String falg) {
                    clearData();
                    setResult(101);
                    finish();
                }

                @Override
                public void leftButtonClick(String falg) {
                }
            }, "");
        } else if (selectType == 2) { //预览
            // The server-issued title id is sent as message 1 and attached to the request bean in
            // handleMessage.
            Message message = new Message();
            message.what = 1;
            message.obj = noticeResponseBean.getTitleId();
            myHandler.sendMessage(message);

        }
    }

    @Override
    public void onSchoolNoticeFailed(String code, String msg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showDialog(this, msg, "", "确定", new SDKDialogClickListener() {
            @Override
            public void rightButtonClick(String falg) {
            }

            @Override
            public void leftButtonClick(String falg) {
            }
        }, "");
    }

    @Override
    public void onHttpFailed(String msg) {
        // The incoming message is replaced with a fixed retry text that matches the action; it is
        // shown unchanged only when selectType is neither 1 nor 2.
        if (selectType == 1) {
            msg = "发布失败，请重试";
        } else if (selectType == 2) {
            msg = "预览失败，请重试";
        }
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showDialog(this, msg, "", "确定", new SDKDialogClickListener() {
            @Override
            public void rightButtonClick(String falg) {
            }

            @Override
            public void leftButtonClick(String falg) {
            }
        }, "");
    }

    @Override
    public void onUploadSuccess() {

    }

    @Override
    public void onUploadSuccess(UploadResBean uploadResBean) {
        // Takes the file id from the first content item; if getting it throws, for example on
        // empty content, the exception is only printed and no send follows.
        try {
            Message message = new Message();
            message.what = 0;
            message.obj = ((UploadItemBean) uploadResBean.getContent().get(0)).getFileId();
            myHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onUploadFailed(String retCode, String retMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showDialog(this, "文件上传失败，请重试", "", "确定", new SDKDialogClickListener() {
            @Override
            public void rightButtonClick(String falg) {
            }

            @Override
            public void leftButtonClick(String falg) {
            }
        }, "");
    }

    /**
     * Holds the activity through a weak reference, so that queued messages do not keep a finished
     * activity reachable.
     */
    public class MyHandler extends Handler {
        WeakReference<NoticeActivity> mActivity;

        public MyHandler(NoticeActivity activity) {
            mActivity = new WeakReference<NoticeActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            NoticeActivity theActivity = mActivity.get();
            theActivity.handleMessage(msg);
        }
    }

    /**
     * Message 0 carries an uploaded file id into send, and message 1 carries a preview title id
     * into the preview screen.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                String fileId = (String) msg.obj;
                send(fileId, selectType);
                break;
            case 1:
                Bundle bundle = new Bundle();
                String id = (String) msg.obj;
                MyLog.log("+++++++++++id++++++++" + id);
                // The id is set on the bean built by the last send, and the whole bean is then
                // serialized for the preview screen.
                noticeRequestBean.setTitleId(id);
                bundle.putSerializable("bean_obj", noticeRequestBean);
                PageUtils.getInstance().startActivityForResult(this, NoticePreviewActivity.class, bundle, 101);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity while a view has focus only hides the soft keyboard
        // and consumes the event.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Saves the draft on every destroy; after clearData has emptied the fields, the draft
        // saved here is empty as well.
        saveData();
        super.onDestroy();
    }

    /**
     * 保存页面数据，关闭页面
     */
    private void saveData() {
        // The keys must match those read in setData and written in clearData; commit writes
        // synchronously before the activity is torn down.
        MySharedPreferences.getInformationInstance(this).edit()
                .putString("NOTICE_TITLE", titleEdit.getText().toString())
                .putString("NOTICE_CONTENT", contentEdit.getText().toString())
                .putString("NOTICE_IMG", path)
                .putInt("NOTICE_FLAG", sendPosotion)
                .commit();
    }

    /**
     * 取出页面SP的数据
     */
    private void setData() {
        SharedPreferences sharedPreferences = MySharedPreferences.getInformationInstance(this);
        titleEdit.setText(sharedPreferences.getString("NOTICE_TITLE", ""));
        titleEdit.setSelection(titleEdit.getText().length());

        contentEdit.setText(sharedPreferences.getString("NOTICE_CONTENT", ""));
        contentEdit.setSelection(contentEdit.getText().length());

        // A missing key restores -1, meaning no audience is chosen.
        sendPosotion = sharedPreferences.getInt("NOTICE_FLAG", -1);
        path = sharedPreferences.getString("NOTICE_IMG", "");
        // Redisplays a saved picture, which can be a local path or an http URL.
        addImg(path);
        if (sendPosotion != -1) {
            targetTxt.setText(adapter.getName(sendPosotion));
        }
    }

    /**
     * 清空SP中的数据
     */
    private void clearData() {
        // Resets both the on-screen fields and the stored draft, so the next visit starts empty.
        titleEdit.setText("");
        contentEdit.setText("");
        sendPosotion = -1;
        path = "";
        MySharedPreferences.getInformationInstance(this).edit()
                .putString("NOTICE_TITLE", "")
                .putString("NOTICE_CONTENT", "")
                .putString("NOTICE_IMG", "")
                .putInt("NOTICE_FLAG", -1)
                .commit();
    }
}
