/*
 * Callbacks through which the notice presenter reports the success or failure of adding a school
 * notice.
 */
package com.selvirel.lrdj.view.notice;

import com.selvirel.lrdj.beans.notice.NoticeResponseBean;
import com.selvirel.lrdj.view.BaseViewImpl;

/**
 * 园所通知
 */
public interface NoticeViewImpI extends BaseViewImpl {
    void onSchoolNoticeSuccess(NoticeResponseBean noticeResponseBean);
    void onSchoolNoticeFailed(String code,String msg);
}
