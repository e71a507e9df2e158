/*
 * Submits a school notice through a NoticeModle created in the constructor and reports back to the
 * notice view. On success the view receives the response as a NoticeResponseBean. Business
 * failures pass the server's code and message, and HTTP failures go to a separate view method with
 * only the error text.
 */
package com.selvirel.lrdj.presenter.notice;

import android.content.Context;

import com.selvirel.lrdj.beans.notice.NoticeResponseBean;
import com.selvirel.lrdj.model.notice.NoticeModle;
import com.selvirel.lrdj.model.notice.NoticeModleImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.notice.NoticeViewImpI;
import com.loopj.android.http.RequestParams;

public class NoticePresenter extends BasePresenter implements NoticePresenterImpI{

   private NoticeViewImpI noticeViewImpI;
   private NoticeModleImpI noticeModleImpI;
   private Context context;
    public NoticePresenter(Context context,NoticeViewImpI noticeViewImpI){
        this.context=context;
        this.noticeViewImpI=noticeViewImpI;
        this.noticeModleImpI=new NoticeModle(this.context);
    }
    @Override
    public void addSchoolNotic(RequestParams params) {
        noticeModleImpI.addNoticeM(params, new PresenterImpl() {
           @Override
           public void onSuccess(Object data) {
               // The cast assumes the model delivers a NoticeResponseBean; another type would
               // throw ClassCastException inside this callback.
               NoticeResponseBean noticeResponseBean=(NoticeResponseBean)data;
               noticeViewImpI.onSchoolNoticeSuccess(noticeResponseBean);
           }

           @Override
           public void onBusinessFailed(String resCode, String resMsg) {
             noticeViewImpI.onSchoolNoticeFailed(resCode,resMsg);
           }

           @Override
           public void onHttpFailure(String msg) {
             noticeViewImpI.onHttpFailed(msg);
           }
       });
    }
}
