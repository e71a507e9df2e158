/*
 * Runs a quiz level. It loads the questions for the cpId passed in the intent and shows them one
 * at a time with up to four lettered options. It moves on only after every letter of the current
 * answer has been picked. num holds the index of the question on screen, and netQuestion counts
 * the correct letters picked in answerLenth. A MyHandler message delayed by one second then either
 * shows the next question or, after the last one, opens LevelSuccessActivity with the same extras
 * and closes this screen.
 */
package com.selvirel.lrdj.view.answer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.beans.questionlist.AnswerItem;
import com.selvirel.lrdj.beans.questionlist.AnswerResultResBean;
import com.selvirel.lrdj.beans.questionlist.QuestionItem;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.answer.AnswerPresenter;
import com.selvirel.lrdj.presenter.answer.AnswerPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

import java.lang.ref.WeakReference;
import java.util.List;

public class AnswerActivity extends UIDetailActivity implements AnswerViewImpI {

    private TextView radioButton_A, radioButton_B, radioButton_C, radioButton_D, answer_title, answerA_txt, answerB_txt, answerC_txt, answerD_txt;
    private AnswerPresenterImpI answerPresenterImpI;
    private Context context;
    /**
     * answer holds the current question's answer and is checked with contains, so each option
     * letter found in it counts as correct. It stays empty until a question is shown.
     */
    private String themId, cpId, answer = "";
    /**
     * num is the index of the question on screen. answerLenth counts the correct letters picked
     * for that question and is reset to 0 before each new one.
     */
    private int num = 0, answerLenth;
    private List<QuestionItem> list;
    private ImageView answerA_img, answerB_img, answerC_img, answerD_img;
    /**
     * These four arrays and linearLayouts line up by index: positions 0 to 3 hold the views and
     * icon for options A to D, which lets setAnswer reach an option by its position.
     */
    private TextView[] textViews;
    private ImageView[] imageViews;
    private TextView[] buttons;
    private int[] icon;
    private LinearLayout layout_one, layout_two, layout_three, layout_four;
    private LinearLayout[] linearLayouts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.answer_view);
        setPageName("闯关答题");
        // Assigned before initPage, because the presenter is built there with this context.
        context = this;
        Bundle bundle = this.getIntent().getExtras();
        themId = bundle.getString("themeId");
        cpId = bundle.getString("cpId");
        MyLog.log("闯关答题CPID:" + cpId);
        MyLog.log("闯关答题themId:" + themId);
        initPage();
        answer();
    }

    /**
     * 答题
     */
    private void answer() {
        RequestParams requestParams = new RequestParams();
        requestParams.add("cpId", cpId);
        answerPresenterImpI.getAnswer(requestParams);
    }

    private void initPage() {
        answerPresenterImpI = new AnswerPresenter(context, this);
        radioButton_A = (TextView) findViewById(R.id.answer_A);
        radioButton_B = (TextView) findViewById(R.id.answer_B);
        radioButton_C = (TextView) findViewById(R.id.answer_C);
        radioButton_D = (TextView) findViewById(R.id.answer_D);
        answerA_txt = (TextView) findViewById(R.id.answerA_txt);
        answerB_txt = (TextView) findViewById(R.id.answerB_txt);
        answerC_txt = (TextView) findViewById(R.id.answerC_txt);
        answerD_txt = (TextView) findViewById(R.id.answerD_txt);
        answerA_img = (ImageView) findViewById(R.id.answerA_img);
        answerB_img = (ImageView) findViewById(R.id.answerB_img);
        answerC_img = (ImageView) findViewById(R.id.answerC_img);
        answerD_img = (ImageView) findViewById(R.id.answerD_img);
        layout_one = (LinearLayout) findViewById(R.id.layout_one);
        layout_two = (LinearLayout) findViewById(R.id.layout_two);
        layout_three = (LinearLayout) findViewById(R.id.layout_three);
        layout_four = (LinearLayout) findViewById(R.id.layout_four);
        layout_one.setOnClickListener(this);
        layout_two.setOnClickListener(this);
        layout_three.setOnClickListener(this);
        layout_four.setOnClickListener(this);
        answer_title = (TextView) findViewById(R.id.answer_title);

        textViews = new TextView[]{
                answerA_txt, answerB_txt, answerC_txt, answerD_txt};
        imageViews = new ImageView[]{
                answerA_img, answerB_img, answerC_img, answerD_img};
        buttons = new TextView[]{
                radioButton_A, radioButton_B, radioButton_C, radioButton_D};
        icon = new int[]{
                R.drawable.a, R.drawable.b, R.drawable.c, R.drawable.d};
        linearLayouts = new LinearLayout[]{layout_one, layout_two, layout_three, layout_four};


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Each option row passes its letter and its letter badge to netQuestion, which marks
            // the badge right or wrong.
            case R.id.layout_one:
                MyLog.log("点击A");

                netQuestion("A", num, radioButton_A);
                break;
            case R.id.layout_two:
                MyLog.log("点击B");

                netQuestion("B", num, radioButton_B);
                break;
            case R.id.layout_three:
                MyLog.log("点击C");

                netQuestion("C", num, radioButton_C);
                break;
            case R.id.layout_four:
                MyLog.log("点击D");

                netQuestion("D", num, radioButton_D);
                break;

            default:
                break;
        }
    }

    @Override
    public void onQuestionSuccess(List<QuestionItem> list) {
        // Stores the full list. settingQuestion then draws the question at index num, which is 0
        // on first load.
        this.list = list;
        showPage();
        settingQuestion();
    }

    @Override
    public void onQuestionFailed(String code, String msg) {
        showNoData();
    }

    @Override
    public void onSendSuccess() {
    }

    @Override
    public void onSendFailed(String code, String msg) {
    }

    /*获取考试结果*
     */
    @Override
    public void onGetResultSuccess(AnswerResultResBean answerResultResBean) {

    }

    /*获取考试结果*
     */
    @Override
    public void onGetResultFailed(String code,String msg) {
    }

    @Override
    public void onHttpFailed(String msg) {
        showLoadError();
    }

    public void netQuestion(String answer_only, int position, TextView radioButton) {
        // A correct letter counts only while its badge is still enabled. Disabling the badge stops
        // a repeat tap from counting twice.
        if (answer.contains(answer_only)) {
            if (radioButton != null && radioButton.isEnabled()) {
                answerLenth += 1;
                radioButton.setEnabled(false);
                Drawable drawable = getResources().getDrawable(R.drawable.right);
                radioButton.setBackgroundDrawable(drawable);
            }
        } else {
            // A wrong pick only marks the badge; the question stays open and other options can
            // still be tried.
            Drawable drawable_error = getResources().getDrawable(R.drawable.error);
            radioButton.setBackgroundDrawable(drawable_error);
        }
        // Worked example: with answer "AC", tapping A sets answerLenth to 1 and tapping A again
        // adds nothing. Tapping C makes it 2, equal to the length, so all rows are disabled and
        // message 0 is posted to move on after one second.
        if (answer.length() == answerLenth) {
            layout_one.setEnabled(false);
            layout_two.setEnabled(false);
            layout_three.setEnabled(false);
            layout_four.setEnabled(false);
            ModuleInterface.getInstance().showToast(context, "你真棒,答对了", Toast.LENGTH_SHORT);
            new MyHandler(this).sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void settingQuestion() {
        MyLog.log("++++++++++++num:" + num);
        // Worked example: with 5 questions and num at 0 the title reads 1/5. Once num reaches 5
        // the level is over, and message 1 is posted instead.
        if (list.size() > num) {
            setPageName(num + 1 + "/" + list.size());
            // All rows are hidden first, so a question with fewer options shows no leftovers from
            // the one before. setAnswer makes each row in use visible again.
            layout_one.setVisibility(View.GONE);
            layout_two.setVisibility(View.GONE);
            layout_three.setVisibility(View.GONE);
            layout_four.setVisibility(View.GONE);
            int ansSize = list.get(num).getOptions().size();
            answer = list.get(num).getAnswer();
            MyLog.log(list.size() + "+++++++++答案++++++++++" + answer + "+++++++++下一道题++++++++++" + num);
            answer_title.setText(list.get(num).getTestName());
            for (int i = 0; i < ansSize; i++) {
                // Options past the fourth are skipped, because only four rows exist.
                if (i < textViews.length) {
                    setAnswer(buttons[i], textViews[i], imageViews[i], num, i);
                }
            }
            // Enables the rows again that finishing the previous question disabled.
            layout_one.setEnabled(true);
            layout_two.setEnabled(true);
            layout_three.setEnabled(true);
            layout_four.setEnabled(true);
        } else {
            new MyHandler(this).sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * @param button
     * @param textView
     * @param imageView
     * @param questionPosition
     * @param ansposition      设置选项
     */
    private void setAnswer(TextView button, TextView textView, ImageView imageView, int questionPosition, int ansposition) {
        linearLayouts[ansposition].setVisibility(View.VISIBLE);
        // Putting back the letter icon and enabling the badge clears the right or error mark left
        // from the previous question.
        button.setBackgroundDrawable(getResources().getDrawable(icon[ansposition]));
        button.setEnabled(true);
        String type_four = ((AnswerItem) list.get(questionPosition).getOptions().get(ansposition)).getOptionType();
        String count_four = ((AnswerItem) list.get(questionPosition).getOptions().get(ansposition)).getOptionName();
        // Option type "0" shows optionName as text. Any other type treats optionName as an image
        // source, loaded by ImageUtil with a transparent placeholder.
        if (type_four.equals("0")) {
            textView.setText(count_four);
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ImageUtil.Display(imageView, count_four, R.drawable.drawable_transparent, R.drawable.drawable_transparent, false, null);
        }
    }

    /**
     * Holds the activity weakly, so a delayed message waiting in the queue does not keep a closed
     * activity strongly referenced. It forwards each message to AnswerActivity.handleMessage.
     */
    public class MyHandler extends Handler {
        WeakReference<AnswerActivity> mActivity;

        public MyHandler(AnswerActivity activity) {
            mActivity = new WeakReference<AnswerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AnswerActivity theActivity = mActivity.get();
            theActivity.handleMessage(msg);
        }
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Code 0 moves to the next question. The correct-pick count is cleared before num
                // moves on, so the next question starts from zero.
                answerLenth = 0;
                num++;
                settingQuestion();
                break;
            case 1:
                // Code 1 ends the level. It passes the original intent extras, themeId and cpId
                // among them, to LevelSuccessActivity and closes this quiz.
                Bundle bundle = this.getIntent().getExtras();
                ModuleInterface.getInstance().startActivity(context, LevelSuccessActivity.class, bundle);
                finish();
                break;
            default:
                break;
        }
    }
}
