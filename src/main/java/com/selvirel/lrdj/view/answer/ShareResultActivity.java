/*
 * Lets the user write a message, attach pictures and publish a share after answering. onCreate
 * reads themeId, cpId and businesstype, creates the presenter, builds the title buttons and
 * picture grid, and submits a fixed score of 100. That submission's success and failure callbacks
 * do nothing here. Pictures come back from SelectPictureActivity through onActivityResult and feed
 * PicGridAdapter. send needs non-empty trimmed text. The presenter's onSendSuccess or onSendFailed
 * posts message 0 or 1 to MyHandler, which forwards it to handleMessage. handleMessage closes the
 * progress dialog and shows a dialog, and on success it navigates according to businesstype.
 */
package com.selvirel.lrdj.view.answer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;

import com.selvirel.lrdj.beans.questionlist.AnswerResultResBean;
import com.selvirel.lrdj.beans.questionlist.QuestionItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.answer.AnswerPresenter;
import com.selvirel.lrdj.presenter.answer.AnswerPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.ganmethem.GameThemeActivity;
import com.selvirel.lrdj.view.ganmethem.ganmethemdetail.GameThemeDetailActivity;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.publicfunction.imageload.ImageLoadingDialog;
import com.selvirel.lrdj.view.publicview.PicGridAdapter;
import com.selvirel.lrdj.view.topictask.TopictaskListActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShareResultActivity extends UIDetailActivity implements AnswerViewImpI {
    /**
     * Request code passed when starting SelectPictureActivity.
     */
    public static final int SELECT_PIC = 0;

    private Context context;
    private AnswerPresenterImpI answerPresenter;
    private EditText contentEdit;
    private ImageButton cameraIBtn, aiteIBtn;
    /**
     * Null until the picker returns RESULT_OK. send passes it to the presenter as it is, so it may
     * be null when no pictures were chosen.
     */
    private ArrayList<String> selectedPictureList;
    private GridView imgsGridView;
    private PicGridAdapter adapter;
    private MyHandler myHandler;
    private String themId;
    private String cpId;
    private String businesstype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewItem(R.layout.share_resut);
        this.setPageName("答题结果分享");

        context = this;

        final Bundle bundle = this.getIntent().getExtras();
        themId = bundle.getString("themeId");
        cpId = bundle.getString("cpId");
        // ("1")进入方式为分享到游戏,("0")主题任务
        businesstype = bundle.getString("businesstype");
        // Created before init and sendFraction, since both paths use it.
        answerPresenter = new AnswerPresenter(context, this);
        init();
        sendFraction();
    }
    /**
     * Same score submission as on the level result screen. Of its outcomes, only onHttpFailed has
     * an effect here.
     */
    private void sendFraction() {
        RequestParams params = new RequestParams();
        params.put("childId", AppConfig.childId);
        params.put("themeId", themId);
        params.put("cpId", cpId);
        params.put("score", "100");
        answerPresenter.getResut(params);
    }

    private void init() {
        // The page is shown at once instead of waiting for the score result.
        this.showPage();
        myHandler = new MyHandler(this);
        this.leftTitleBtn.setBackgroundDrawable(getResources().getDrawable(com.selvirel.lrdj.common.R.drawable.btn_green));
        this.leftTitleBtn.setText("取消");
        this.titleShareBtn.setVisibility(View.VISIBLE);

        this.titleShareBtn.setBackgroundDrawable(getResources().getDrawable(com.selvirel.lrdj.common.R.drawable.btn_green));
        this.titleShareBtn.setText("发送");

        this.leftTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling asks for confirmation. The right button continues with send, and the
                // left button opens GameThemeDetailActivity without extras and closes this screen.
                ModuleInterface.getInstance().showDialog(context, "尊敬的用户您好!取消发送将不能获得分享奖励的哈乐币，您确定要取消吗？", "取消发送", "继续发送", new SDKDialogClickListener() {
                    @Override
                    public void rightButtonClick(String falg) {
                        send();
                    }

                    @Override
                    public void leftButtonClick(String falg) {
                        ModuleInterface.getInstance()
                                .startActivity(context,
                                        GameThemeDetailActivity.class,
                                        null);
                        finish();
                    }
                }, "");
            }
        });
        titleShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        contentEdit = (EditText) findViewById(R.id.contentEdt);

        cameraIBtn = (ImageButton) findViewById(R.id.cameraIBtn);
        cameraIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扩展到图片选择内
                PageUtils.getInstance().startActivityForResult(ShareResultActivity.this, SelectPictureActivity.class, SELECT_PIC);
            }
        });

        aiteIBtn = (ImageButton) findViewById(R.id.aiteIBtn);
        aiteIBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        imgsGridView = (GridView) findViewById(R.id.imgsGridView);
        imgsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageLoadingDialog.getInstance().createDialog(ShareResultActivity.this, "file://" + selectedPictureList.get(position));
            }
        });
    }

    private void send() {
        // Whitespace-only input such as "   " trims to "" and only shows the prompt toast.
        String content = contentEdit.getText().toString().trim();
        if (!"".equals(content)) {
            // The progress dialog opened here is closed in handleMessage or onHttpFailed.
            ModuleInterface.getInstance().showProgressDialog(context, null);
            answerPresenter.sendShareResult(selectedPictureList, content);
        } else {
            ModuleInterface.getInstance().showToast(this, "说点什么吧", 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.writeSystemLog("resultCode:" + resultCode);
        // A cancelled picker leaves the earlier selection and grid unchanged. An OK result
        // replaces selectedPictureList even when the new list is null or empty, and in that case
        // an existing grid is cleared.
        if (resultCode == Activity.RESULT_OK) {
            // Reads the chosen paths under "intent_selected_picture". An OK result must carry a
            // data intent.
            selectedPictureList = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
            if (selectedPictureList != null && selectedPictureList.size() > 0) {
                // The adapter is created on the first non-empty result and only updated
                // afterwards.
                if (adapter == null) {
                    adapter = new PicGridAdapter(ShareResultActivity.this, selectedPictureList);
                    imgsGridView.setAdapter(adapter);
                } else {
                    adapter.setList(selectedPictureList);
                }
            } else if (adapter != null) {
                adapter.setList(new ArrayList<String>());
            }
        }
    }

    @Override
    public void onQuestionSuccess(List<QuestionItem> questionItemList) {
    }

    @Override
    public void onQuestionFailed(String flag, String errorMessage) {

    }

    @Override
    public void onSendSuccess() {
        // UI work is posted to the handler, which was created in init during onCreate and so runs
        // on the main thread.
        myHandler.sendEmptyMessage(0);
    }

    @Override
    public void onSendFailed(String flag, String errorMessage) {
        MyLog.log(errorMessage);
        myHandler.sendEmptyMessage(1);
    }

    @Override
    public void onGetResultSuccess(AnswerResultResBean bean) {

    }

    @Override
    public void onGetResultFailed(String flag, String errorMessage) {

    }

    @Override
    public void onHttpFailed(String errorMessage) {
        // A network failure only closes the progress dialog, with no message to the user.
        ModuleInterface.getInstance().dismissProgressDialog();
        MyLog.log(errorMessage);
    }

    /**
     * Holds the activity through a WeakReference and drops a message once that reference has been
     * cleared.
     */
    public class MyHandler extends Handler {
        WeakReference<ShareResultActivity> mActivity;

        public MyHandler(ShareResultActivity activity) {
            this.mActivity = new WeakReference<>(activity);

        }

        @Override
        public void handleMessage(Message msg) {
            ShareResultActivity theActivity = mActivity.get();
            if (theActivity != null) {
                theActivity.handleMessage(msg);
            }
        }
    }

    /**
     * what 0 means the share succeeded and 1 means it failed. Both first close the progress dialog
     * opened by send.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ModuleInterface.getInstance().dismissProgressDialog();
                ModuleInterface.getInstance().showDialog(context, "尊敬的用户您好!已成功分享.", "", "确定", new SDKDialogClickListener() {
                    @Override
                    public void rightButtonClick(String falg) {
                        // businesstype must be present in the extras or equals throws. "1" opens
                        // GameThemeActivity, "0" opens TopictaskListActivity, and any other value
                        // only finishes.
                        if (businesstype.equals("1")) {
                            ModuleInterface.getInstance()
                                    .startActivity(context,
                                            GameThemeActivity.class,
                                            null);
                        } else if (businesstype.equals("0")) {
                            ModuleInterface.getInstance()
                                    .startActivity(context,
                                            TopictaskListActivity.class,
                                            null);
                        }
                        finish();
                    }

                    @Override
                    public void leftButtonClick(String falg) {
                    }
                }, "");
                break;
            case 1:
                ModuleInterface.getInstance().dismissProgressDialog();
                // With a null listener, confirming just closes the dialog. The user stays on this
                // page with the text and pictures kept, so send can be tried again.
                ModuleInterface.getInstance().showDialog(context, "尊敬的用户您好!状态发布失败.", "", "确定", null, "");
                break;
        }
    }
}
