/*
 * Sends a message through SendMessageModel and reports only success or failure to a
 * SendMessageViewImpl. sendMessage hands the parameters and an anonymous PresenterImpl to the
 * model. Success calls onSendMessageSuccess without the response. Business and transport errors
 * both reach onSendMessageFailed, with transport errors carrying an empty code.
 */
package com.selvirel.lrdj.presenter.invitefriends;

import android.content.Context;

import com.selvirel.lrdj.model.invitefriends.SendMessageModel;
import com.selvirel.lrdj.model.invitefriends.SendMessageModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.invitefriends.SendMessageViewImpl;
import com.loopj.android.http.RequestParams;

public class SendMessagePresenter extends BasePresenter  implements SendMessagePresenterImpl {

    private Context mContext;
    private SendMessageViewImpl getInviteCode = null;
    private SendMessageModelImpl getInviteCodeModel = null;
    public SendMessagePresenter(Context context,SendMessageViewImpl lessonplanView){
        // Model and view are fixed at construction and shared by every sendMessage call.
        getInviteCodeModel = new SendMessageModel(context);
        getInviteCode = lessonplanView;
    }
    @Override
    public void sendMessage(RequestParams requestParams) {
        getInviteCodeModel.sendMessage(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                getInviteCode.onSendMessageSuccess();
            }

            @Override
            public void onBusinessFailed(String responseCode, String responseMsg) {
                getInviteCode.onSendMessageFailed(responseCode, responseMsg);
            }

            @Override
            public void onHttpFailure(String failureMsg) {
                getInviteCode.onSendMessageFailed("", failureMsg);
            }
        });
    }
}
