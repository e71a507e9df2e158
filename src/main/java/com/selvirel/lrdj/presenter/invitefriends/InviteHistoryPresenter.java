/*
 * Loads the invitation history through InviteHistoryModel and passes it to an
 * InviteHistoryViewImpl. inviteHistory hands the parameters and an anonymous PresenterImpl to the
 * model. Its asynchronous reply is cast to InviteHistoryResBean and given to
 * onGetInviteHistorySuccess as it is. Business errors keep the server's code, while transport
 * errors reach the same onGetInviteHistoryFailed with an empty code.
 */
package com.selvirel.lrdj.presenter.invitefriends;

import android.content.Context;

import com.selvirel.lrdj.beans.invitefriends.InviteHistoryResBean;
import com.selvirel.lrdj.model.invitefriends.InviteHistoryModel;
import com.selvirel.lrdj.model.invitefriends.InviteHistoryModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.invitefriends.InviteHistoryViewImpl;
import com.loopj.android.http.RequestParams;

public class InviteHistoryPresenter extends BasePresenter implements InviteHistoryPresenterImpl {
    private Context mContext;
    private InviteHistoryViewImpl getInviteCode = null;
    private InviteHistoryModelImpl getInviteCodeModel = null;
    public InviteHistoryPresenter(Context context,InviteHistoryViewImpl lessonplanView){
        getInviteCodeModel = new InviteHistoryModel(context);
        getInviteCode = lessonplanView;
    }
    @Override
    public void inviteHistory(RequestParams requestParams) {
        getInviteCodeModel.getInviteHistory(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                // No null or empty-list check happens here; the whole bean is forwarded.
                InviteHistoryResBean inviteHistoryResBean = (InviteHistoryResBean)object;
                getInviteCode.onGetInviteHistorySuccess(inviteHistoryResBean);
            }

            @Override
            public void onBusinessFailed(String responseCode, String responseMsg) {
                getInviteCode.onGetInviteHistoryFailed(responseCode, responseMsg);
            }

            @Override
            public void onHttpFailure(String failureMsg) {
                getInviteCode.onGetInviteHistoryFailed("", failureMsg);
            }
        });
    }
}
