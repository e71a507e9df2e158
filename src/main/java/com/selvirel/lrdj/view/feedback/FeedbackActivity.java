/*
 * Lets the user type feedback and an optional contact entry, sends them through a
 * FeedbackPresenter, and answers the outcome with dialogs. initPage turns the title bar's left and
 * right buttons into cancel and submit controls. Submit checks the content field and then calls
 * feedback, which builds the memo text and hands the request parameters to the presenter.
 * onFeedbackSuccess and onFeedbackFailed show the result; after a success, confirming the dialog
 * closes the screen.
 */
package com.selvirel.lrdj.view.feedback;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.selvirel.lrdj.core.util.InputValidation;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.presenter.feedback.FeedbackPresenter;
import com.selvirel.lrdj.presenter.feedback.FeedbackPresenterImpI;
import com.selvirel.lrdj.view.UIDetailActivity;
import com.selvirel.lrdj08.teacher.R;
import com.loopj.android.http.RequestParams;

public class FeedbackActivity extends UIDetailActivity implements
        FeedbackViewImpI {
    /**
     * Holds the activity itself so the anonymous listeners and dialog callbacks can pass it as
     * their Context.
     */
    private Context context;
    private EditText feedback_count;
    private EditText feedback_num;
    private FeedbackPresenterImpI feedbackPresenterImpI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewItem(R.layout.feedback_view);
        context = this;
        // Must come after setContentViewItem, because the findViewById calls in initPage need the
        // inflated layout.
        initPage();
    }

    private void initPage() {
        // init ui
        showPage();
        leftTitleBtn.setBackgroundColor(Color.TRANSPARENT);
        leftTitleBtn.setText("取消");
        titleShareBtn.setVisibility(View.VISIBLE);
        titleShareBtn.setBackgroundColor(Color.TRANSPARENT);
        titleShareBtn.setText("提交");
        setPageName("意见反馈");
        // click event
        leftTitleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel asks for confirmation first: the right-hand dialog button closes the
                // activity, and the left-hand one does nothing, so the user stays on the page.
                ModuleInterface
                .getInstance()
                .showDialog(
                        context,
                        "尊敬的用户您好!您是否要返回上一步？",
                        "取消",
                        "确定",
                        new SDKDialogClickListener() {

                            @Override
                            public void leftButtonClick(String flag) {

                            }

                            @Override
                            public void rightButtonClick(String flag) {
                                finish();
                            }

                        }, "");
            }
        });
        // submit
        titleShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are looked up at the end of initPage, after this listener is
                // attached; that order works because a click can only arrive after initPage has
                // returned.
                String count_str = feedback_count.getText().toString();
                String num_str = feedback_num.getText().toString();

                // If inputNullVal rejects the content, the submit stops with a prompt dialog that
                // has only a confirm button. The contact field is optional and is not checked
                // here.
                if (!InputValidation.getInstance().inputNullVal(count_str)) {
                    ModuleInterface
                    .getInstance()
                    .showDialog(
                            context,
                            "尊敬的用户您好!请输入您的宝贵意见,谢谢!",
                            null,
                            "确定",
                            null, "");
                } else {
                    feedback(count_str, num_str);
                }
            }
        });

        // The presenter receives the activity both as its Context and as its view.
        feedbackPresenterImpI = new FeedbackPresenter(context, this);
        feedback_count = (EditText) findViewById(R.id.feedback_content);
        feedback_num = (EditText) findViewById(R.id.feedback_num);
    }

    // feedback
    private void feedback(String count_str, String num_str) {
        RequestParams requestDataParams = new RequestParams();
        String memo = "";
        // The contact is appended only when it passes the same inputNullVal check. For example,
        // content "slow" with contact "123" gives the memo "slow. 联系方式:123", and a contact that
        // fails the check leaves the memo as "slow".
        if (InputValidation.getInstance().inputNullVal(num_str)) {
            memo = count_str + ". 联系方式:" + num_str;
        } else {
            memo = count_str;
        }
        // Only this log line uses the trimmed memo; the request carries it untrimmed.
        MyLog.log("++++反馈内容++++" + memo.trim());
        requestDataParams.add("memo", memo);
        // Every request sends bizType "0" alongside the memo.
        requestDataParams.add("bizType", "0");
        feedbackPresenterImpI.putFeedback(requestDataParams);
    }

    @Override
    public void onFeedbackSuccess(Object data) {
        // Confirming the success dialog finishes the activity, so the user returns to the previous
        // screen only after acknowledging it.
        ModuleInterface
        .getInstance()
        .showDialog(
                context,
                "尊敬的用户您好!您所反馈的建议已经提交成功,感谢您的反馈!",
                null,
                "确定",
                new SDKDialogClickListener() {

                    @Override
                    public void leftButtonClick(String flag) {

                    }

                    @Override
                    public void rightButtonClick(String flag) {
                        finish();
                    }

                }, "");
    }

    @Override
    public void onFeedbackFailed(String code, String msg) {
        // Shows the msg text as given, with only a confirm button and no listener, so the page
        // stays open with the typed text for another attempt.
        ModuleInterface.getInstance().showDialog(context, msg, null, "确定",
                null, "");
    }

    @Override
    public void onHttpFailed(String msg) {

    }

}
