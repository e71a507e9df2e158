/*
 * Requests an invite code through GetInviteCodeModel and hands the result to a
 * GetInviteCodeViewImpl. GetInviteCode passes the parameters and an anonymous PresenterImpl to the
 * model. On success the response is cast to GetInviteCodeResBean and given to the view unchecked.
 * Business and transport failures both end in onGetInviteCodeFailed.
 */
package com.selvirel.lrdj.presenter.invitefriends;

import android.content.Context;

import com.selvirel.lrdj.beans.invitefriends.GetInviteCodeResBean;
import com.selvirel.lrdj.model.invitefriends.GetInviteCodeModel;
import com.selvirel.lrdj.model.invitefriends.GetInviteCodeModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.invitefriends.GetInviteCodeViewImpl;
import com.loopj.android.http.RequestParams;

public class GetInviteCodePresenter extends BasePresenter  implements GetInviteCodePresenterImpl {


    private Context mContext;
    private GetInviteCodeViewImpl getInviteCode = null;
    private GetInviteCodeModelImpl getInviteCodeModel = null;
    public GetInviteCodePresenter(Context context,GetInviteCodeViewImpl lessonplanView){
        getInviteCodeModel = new GetInviteCodeModel(context);
        // The view is stored only here, and every callback below depends on it.
        getInviteCode = lessonplanView;
    }
    @Override
    public void GetInviteCode(RequestParams requestParams) {
        getInviteCodeModel.getInviteCode(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                // The result is cast without a null or content check, so any handling of empty
                // data is left to the view.
                GetInviteCodeResBean getInviteCodeResBean = (GetInviteCodeResBean)object;
                getInviteCode.onGetInviteCodeSuccess(getInviteCodeResBean);
            }

            @Override
            public void onBusinessFailed(String responseCode, String responseMsg) {
                getInviteCode.onGetInviteCodeFailed(responseCode, responseMsg);
            }

            @Override
            public void onHttpFailure(String failureMsg) {
                // An empty code marks a transport failure, as opposed to the server's own code in
                // onBusinessFailed.
                getInviteCode.onGetInviteCodeFailed("", failureMsg);
            }
        });
    }
}
