/*
 * Sends an invitation through InviteFriendsModel and tells an InviteFriendsViewImpl whether it
 * worked. inviteFriends passes the parameters and an anonymous PresenterImpl to the model. On
 * success the returned object is ignored and onInviteFriendsSuccess is called with no data. Server
 * and transport errors both reach onInviteFriendsFailed.
 */
package com.selvirel.lrdj.presenter.invitefriends;

import android.content.Context;

import com.selvirel.lrdj.model.invitefriends.InviteFriendsModel;
import com.selvirel.lrdj.model.invitefriends.InviteFriendsModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.invitefriends.InviteFriendsViewImpl;
import com.loopj.android.http.RequestParams;

public class InviteFriendsPresenter extends BasePresenter implements InviteFriendsPresenterImpl {

    private Context mContext;
    private InviteFriendsViewImpl getInviteCode = null;
    private InviteFriendsModelImpl getInviteCodeModel = null;
    public InviteFriendsPresenter(Context context, InviteFriendsViewImpl lessonplanView){
        getInviteCodeModel = new InviteFriendsModel(context);
        getInviteCode = lessonplanView;
    }
    @Override
    public void inviteFriends(RequestParams requestParams) {
        getInviteCodeModel.inviteFriend(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                // The response object is discarded, so only the fact of success reaches the view.
                getInviteCode.onInviteFriendsSuccess();
            }

            @Override
            public void onBusinessFailed(String responseCode, String responseMsg) {
                getInviteCode.onInviteFriendsFailed(responseCode, responseMsg);
            }

            @Override
            public void onHttpFailure(String failureMsg) {
                // Transport failures reuse the business-failure method with an empty code.
                getInviteCode.onInviteFriendsFailed("", failureMsg);
            }
        });
    }
}
