/*
 * Lets a user post a review of the record named by the "newsId" extra, made of a text, a star
 * rating, an optional reward check box, up to nine pictures and a visibility choice. initPage
 * wires the views, and the title-bar send button runs onReplay, which checks the text and passes
 * the values to a RePlayMessagePresenter through setReplay. The presenter answers through the
 * ReplayGrowthRecordViewImpI callbacks. On success a Handler message raises a dialog whose confirm
 * button closes the screen. Pictures come back from SelectPictureActivity through
 * onActivityResult, and the visibility choice from a bottom popup, both kept in fields that are
 * read at send time.
 */
package com.selvirel.lrdj.view.replaymessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.PageUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.replaymessage.RePlayMessagePresenter;
import com.selvirel.lrdj.presenter.replaymessage.RePlayMessagePresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj.view.publicfunction.SelectPictureActivity;
import com.selvirel.lrdj.view.publicfunction.imageload.ImageLoadingDialog;
import com.selvirel.lrdj.view.publicview.PicGridAdapter;
import com.selvirel.lrdj08.teacher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReplayGrowthRecordActivity extends UIDetailActivity implements ReplayGrowthRecordViewImpI,RatingBar.OnRatingBarChangeListener {
    private EditText contentEdt;
    /**
     * Null until the picture picker returns a list; it is passed unchanged to the presenter, so a
     * review sent without pictures passes null.
     */
    private ArrayList<String> selectedPictureList;
    private ImageButton cameraIBtn;
    private GridView imgsGridView;
    private PicGridAdapter adapter;
    private Context context;
    private RatingBar replay_message;
    /**
     * Latest star rating from onRatingChanged; it is truncated to an int when sent, so it is 0 if
     * the bar is never touched.
     */
    private float num = 0;
    private RePlayMessagePresenterImpI rePlayMessagePresenterImpI;
    private MyHandler myHandler;
    public static int REFRESH=0;

    /**
     * Read from the "fruitFlag" extra; only the value "0" lets the reward check box stay checked.
     */
    private String fruitFlag;
    private CheckBox checkBox;
    private LinearLayout viewFlag_lay;
    private String newsId;

    /**
     * Visibility sent as viewFlag: "0" for everyone in the class, which is the default, or "1" for
     * private, as chosen in the popup from showPopWindow.
     */
    private String state="0";
    private TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.replaygrowthrecord_view);
        context = ReplayGrowthRecordActivity.this;
        Bundle bundle = getIntent().getExtras();
        // getExtras() is used without a null check, so the starting intent must carry the extras;
        // fruitFlag is later compared without a null check as well.
        newsId = bundle.getString("newsId");
        fruitFlag=bundle.getString("fruitFlag");
        initPage();
    }

    /**
     * 点评
     * @param conntent jb hl
     */
    private void setReplay(String conntent,String jb,String hl,String state){
        // Keys as sent: vmoneyNum carries the truncated rating, fruitNum is "1" or "0" from the
        // check box, and viewFlag is the popup choice.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", AppConfig.userId);
        params.put("newsId", newsId);
        params.put("vmoneyNum", jb);
        params.put("fruitNum", hl);
        params.put("replyMemo",conntent);
        params.put("viewFlag",state);
        Map<String, Object> json = new HashMap<String, Object>();
        // The answer arrives through onReplayGrowthRecordSuccess, onReplayGrowthRecordFailed or
        // onHttpFailed, and each of them closes the progress dialog that onReplay opened.
        rePlayMessagePresenterImpI.getRePlayMessageP(selectedPictureList,params);
    }

    private void initPage() {
        showPage();
        setPageName("点评");
        myHandler = new MyHandler(this);
        contentEdt = (EditText) findViewById(R.id.contentEdt);
        cameraIBtn = (ImageButton) findViewById(R.id.cameraIBtn);
        imgsGridView = (GridView) findViewById(R.id.imgsGridView);
        replay_message = (RatingBar)findViewById(R.id.replay_message);
        viewFlag_lay=(LinearLayout)findViewById(R.id.viewFlag);
        checkBox=(CheckBox)findViewById(R.id.checkBox);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // When fruitFlag is not "0", the box is forced back to unchecked and a dialog says
                // the reward was already given, so onReplay sends hl as 0.
                if(fruitFlag.equals("0")){
                    checkBox.setChecked(b);
                }else{
                    checkBox.setChecked(false);
                    ModuleInterface.getInstance().showDialog(context,"其他老师已经奖励过了", null, "确定", null,"");
                }
            }
        });
        title = (TextView)findViewById(R.id.title);
        // The viewFlag row and the camera button both route to this activity's onClick, which
        // switches on the view id.
        viewFlag_lay.setOnClickListener(this);
        replay_message.setOnRatingBarChangeListener(this);
        imgsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens a preview of the tapped picture; position indexes selectedPictureList,
                // which is the same list the adapter shows.
                ImageLoadingDialog.getInstance().createDialog(
                        ReplayGrowthRecordActivity.this, "file://"
                                + selectedPictureList.get(position));
            }
        });
        cameraIBtn.setOnClickListener(this);
        rePlayMessagePresenterImpI = new RePlayMessagePresenter(context, this);

        // The inherited title-bar button becomes the send action; clearing its background leaves
        // only the text showing.
        titleShareBtn.setText("发送");
        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setBackgroundResource(0);

        titleShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReplay();
            }
        });
    }

    private void onReplay() {
        String conntent = contentEdt.getText().toString();

        // The cast truncates toward zero, so a rating of 3.5 is sent as "3" and a rating of 0.5 as
        // "0".
        int jb = (int) num;
        int hl=0;
        if(checkBox.isChecked()){
             hl=1;
        }
        MyLog.log(jb+"jb++++++++++++++++++++++++++++onReplay+++++++++++++++++++++++++hl:"+hl);
        // An empty text stops the send with a toast; no progress dialog opens and nothing reaches
        // the presenter.
        if (conntent == null || "".equals(conntent)) {
            ModuleInterface.getInstance().showToast(ReplayGrowthRecordActivity.this, "请输入点评描述", 0);
        } else {
            // The progress dialog stays until one of the three presenter callbacks dismisses it.
            ModuleInterface.getInstance().showProgressDialog(context,null);
            setReplay(conntent,jb+"",hl+"",state);
        }

    }


    @Override
    public void onReplayGrowthRecordSuccess(Object object) {
        ModuleInterface.getInstance().dismissProgressDialog();
        MyLog.log("+++++++++++++++++成功++++++++++++++++");
        // The success dialog is raised through the handler with what 0, not directly from here.
        myHandler.sendEmptyMessage(0);
    }

    @Override
    public void onReplayGrowthRecordFailed(String retCode, String retMsg) {
        ModuleInterface.getInstance().dismissProgressDialog();
        ModuleInterface.getInstance().showToast(context, "失败", 0);
        MyLog.log("+++++++++++++++++失败++++++++++++++++");
    }

    @Override
    public void onHttpFailed(String msg) {
        // Only closes the progress dialog; the user sees no message, and the screen stays open so
        // the review can be sent again.
        ModuleInterface.getInstance().dismissProgressDialog();
        MyLog.log("+++++++++++++++++网络++++++++++++++++");

    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cameraIBtn: {
                Bundle bundle = new Bundle();
                // The picker is allowed nine pictures, and request code 0 is the code that
                // onActivityResult checks.
                bundle.putInt("intent_max_num", 9);
                PageUtils.getInstance().startActivityForResult(this,
                        SelectPictureActivity.class, bundle, 0);
            }
            break;
            case R.id.viewFlag:
                showPopWindow();

                break;
        }
    }

    PopupWindow popupWindow;
    private void showPopWindow(){
        // A new popup is built on each tap of the viewFlag row and kept in the field so the button
        // listener can dismiss it.
        popupWindow =new PopupWindow(context);
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.choose_popup_window, null);
        popupWindow.setContentView(view);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // With a background set and outside touches enabled, a tap outside the popup dismisses it
        // without changing state.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(new View(this),
                Gravity.BOTTOM, 0, 0);
        Button chooseall = (Button)view.findViewById(R.id.chooseAll);
        Button chooseonly = (Button)view.findViewById(R.id.chooseOnly);
        // Cancel only closes the popup, so the previous state and title stay as they were.
        Button cancle = (Button)view.findViewById(R.id.chanel);
        View.OnClickListener clickListener =  new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.chooseAll:
                        state="0";
                        title.setText("权限设置:班级所有人可见");
                        popupWindow.dismiss();
                        break;
                    case R.id.chooseOnly:
                        state="1";
                        title.setText("权限设置:私人可见");
                        popupWindow.dismiss();
                        break;
                    case R.id.chanel:
                        popupWindow.dismiss();
                        break;
                }
            }
        };
        chooseall.setOnClickListener(clickListener);
        chooseonly.setOnClickListener(clickListener);
        cancle.setOnClickListener(clickListener);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The list field is replaced whenever data comes back with request code 0. The grid is
        // refreshed with the returned list once its adapter exists.
        if (null != data && requestCode == 0) {
            selectedPictureList = (ArrayList<String>) data
                    .getSerializableExtra("intent_selected_picture");
            if (selectedPictureList != null && selectedPictureList.size() > 0) {
                if (adapter == null) {
                    adapter = new PicGridAdapter(ReplayGrowthRecordActivity.this,
                            selectedPictureList);
                    imgsGridView.setAdapter(adapter);
                } else {
                    adapter.setList(selectedPictureList);
                }
            } else if (selectedPictureList != null && adapter != null) {
                adapter.setList(selectedPictureList);
            }

        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Runs for both user and programmatic changes, since fromUser is ignored.
        num = rating;
        MyLog.log("+++++++++++++++++++++++++++++++++"+rating);
    }

    /**
     * Handler
     */
    public class MyHandler extends Handler {
        /**
         * Held weakly so that a pending message does not keep the activity in memory.
         */
        WeakReference<ReplayGrowthRecordActivity> mActivity;

        public MyHandler(ReplayGrowthRecordActivity activity) {
            mActivity = new WeakReference<ReplayGrowthRecordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ReplayGrowthRecordActivity theActivity = mActivity.get();
            theActivity.handleMessage(msg);
        }
    }
    /**
     * Handler事件
     *
     * @param msg 消息
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // what 0 is the success path sent from onReplayGrowthRecordSuccess; confirming this
            // dialog finishes the activity.
            case 0:
                ModuleInterface.getInstance().showDialog(context,"尊敬的用户您好!您的点评已成功提交,感谢您的点评.","", "确定", new SDKDialogClickListener() {
                    @Override
                    public void rightButtonClick(String s) {
                        finish();
                    }

                    @Override
                    public void leftButtonClick(String s) {

                    }
                }, "");
                break;
            case 1:
                // what 1 shows a plain failure dialog with no follow-up action.
                ModuleInterface.getInstance().showDialog(context,"尊敬的用户您好!数据提交失败.","","确定", null,"");
                break;
        }
    }
}
