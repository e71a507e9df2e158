/*
 * Shows the screen reached after a level is cleared and submits that level's score. onCreate reads
 * the theme, the tapped level position, the level list and cpId from the intent extras, then lays
 * out the image and text and picks the message. It then sends a fixed score of 100 through the
 * presenter. A next-level button appears only when a later level exists. It starts disabled and is
 * enabled in onGetResultSuccess, so nextLevel can run only after the submission succeeds.
 * nextLevel reuses the incoming extras with the position advanced by one and the next level's
 * cpId, starts AnswerActivity and closes this screen.
 */
package com.selvirel.lrdj.view.answer;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.lrdj.beans.gamelevels.GamelevelsItem;
import com.selvirel.lrdj.beans.gamelevels.GamelevelsResBean;
import com.selvirel.lrdj.beans.questionlist.AnswerResultResBean;
import com.selvirel.lrdj.beans.questionlist.QuestionItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.answer.AnswerPresenter;
import com.selvirel.lrdj.presenter.answer.AnswerPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LevelSuccessActivity extends UIDetailActivity implements AnswerViewImpI {
    private Context context;
    private AnswerPresenterImpI answerPresenter;
    private ImageView level_success_img;
    private TextView level_success_txt;

    private String cpId;// 闯关ID
    private String cpName;// 闯关名称


    private int level_position;// 点了第几关
    private int level_num;// 共有几关
    private String themId;
    private String themName;
    /**
     * Levels of the current theme, indexed by level_position.
     */
    private ArrayList<GamelevelsItem> arrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentViewItem(R.layout.levelsuccess_view);
        context = this;

        // The intent must carry extras, including a GamelevelsResBean under "bean_obj". A missing
        // bundle or bean throws here.
        final Bundle bundle = this.getIntent().getExtras();
        themId = bundle.getString("themeId");
        level_position = bundle.getInt(Constant.GAME_LEVEL_POSITION);
        GamelevelsResBean bean = (GamelevelsResBean) bundle.getSerializable("bean_obj");
        arrayList = (ArrayList<GamelevelsItem>) bean.getContent();
        cpId = bundle.getString("cpId");
        themName = bundle.getString("pagename");
        // level_position must be a valid index into arrayList, otherwise this get throws.
        cpName=arrayList.get(level_position).getCpName();
        level_num = arrayList.size();
        // Publishes the current level id in the shared static AppConfig for other screens to read.
        AppConfig.level_Id=cpId;
        MyLog.log(cpId + "*****************" + themName);
        // Order matters: initPage creates answerPresenter, which sendFraction needs, and initData
        // needs the views initPage looks up.
        initPage();
        initData();
        sendFraction();
    }

    private void initPage() {
        this.setPageName("亲子任务");
        answerPresenter = new AnswerPresenter(context, this);
        level_success_img = (ImageView) findViewById(R.id.level_img_success);
        level_success_txt = (TextView) findViewById(R.id.level_txt_success);
        // Screen height is cached in shared AppConfig and measured only while it is still below 1.
        if (AppConfig.phoneHeight < 1) {
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            AppConfig.phoneHeight = dm.heightPixels;

        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.level_success_img.getLayoutParams();
        MyLog.log("AppConfig.phoneWidth:" + AppConfig.phoneHeight);
        // For example, a 1920 px tall screen gives a top margin of 384 px.
        lp.topMargin = AppConfig.phoneHeight / 5;
        this.level_success_img.setLayoutParams(lp);
        RelativeLayout.LayoutParams lp_txt = (RelativeLayout.LayoutParams) this.level_success_txt.getLayoutParams();
        lp_txt.topMargin = 50;
        this.level_success_txt.setLayoutParams(lp_txt);
    }

    private void initData() {

        // With 5 levels, positions 0 to 3 take this branch. Position 4 is last because 4 + 1 == 5,
        // so it goes to the else branch.
        if (level_position + 1 < level_num) {
            settingRightBtn(true);
            String message = "恭喜您完成*的闯关任务  立即开启下一关";
            // The single "*" placeholder becomes the theme name followed directly by the level
            // name.
            message = message.replace("*", themName + cpName);
            this.level_success_txt.setText(message);
            this.level_success_img.setImageDrawable(context.getResources().getDrawable(R.drawable.game_level_success));
        } else {
            settingRightBtn(false);
            String message = "恭喜您完成*的所有闯关任务  快去试试其他的闯关任务吧！";
            message = message.replace("*", themName);
            this.level_success_txt.setText(message);
            this.level_success_img.setImageDrawable(context.getResources().getDrawable(R.drawable.game_level_over));
        }


    }

    // 下一关按钮，结果提交成功后才可点
    private void settingRightBtn(boolean isVisibl) {
        if (!isVisibl) {
            this.titleShareBtn.setVisibility(View.GONE);
        } else {
            this.titleShareBtn.setText("下一关");
            this.titleShareBtn.setVisibility(View.VISIBLE);
            // Stays disabled until onGetResultSuccess enables it after the score is accepted.
            this.titleShareBtn.setEnabled(false);
            this.titleShareBtn.setBackgroundResource(0);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextLevel();
                }
            };
            this.titleShareBtn.setOnClickListener(listener);
        }
    }

    private void nextLevel() {
        Bundle bundle = this.getIntent().getExtras();
        // The position is read again from the extras, which hold the value onCreate stored.
        level_position = bundle.getInt(Constant.GAME_LEVEL_POSITION);
        // Always a valid index, because the button is shown only when level_position + 1 <
        // level_num.
        int position = 	level_position + 1;
        MyLog.log("position:" + position);
        String cp = arrayList.get(position).getCpId();
        MyLog.log("下一关CPID:" + cp);
        // Other extras such as themeId, pagename and bean_obj pass through unchanged, so
        // AnswerActivity gets the same theme and level list.
        bundle.putString("cpId", cp);
        bundle.putInt(Constant.GAME_LEVEL_POSITION, position);
        ModuleInterface.getInstance().startActivity(context, AnswerActivity.class, bundle);
        // Finishing keeps this result screen from staying behind the next level.
        finish();
    }

    private void sendFraction() {
        RequestParams params = new RequestParams();
        params.put("childId", AppConfig.childId);
        params.put("themeId", themId);
        params.put("cpId", cpId);
        // The score is always sent as "100". childId comes from the shared AppConfig.
        params.put("score", "100");
        answerPresenter.getResut(params);
    }

    @Override
    public void onQuestionSuccess(List<QuestionItem> questionItemList) {
    }

    @Override
    public void onQuestionFailed(String flag, String errorMessage) {
    }

    @Override
    public void onSendSuccess() {
    }

    @Override
    public void onSendFailed(String flag, String errorMessage) {
    }

    @Override
    public void onGetResultSuccess(AnswerResultResBean bean) {
        // For the last level the button is hidden, so enabling it has no visible effect.
        this.showPage();
        this.titleShareBtn.setEnabled(true);
    }

    @Override
    public void onGetResultFailed(String flag, String errorMessage) {
        // On failure the button stays disabled and the user cannot advance.
        this.showNoData();
    }

    @Override
    public void onHttpFailed(String errorMessage) {
        this.showLoadError();
    }
}
