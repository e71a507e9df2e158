/*
 * Callbacks through which the learning-detail presenter reports one page's record or a failure
 * code and message.
 */
package com.selvirel.lrdj.view.learn.parents.learnDetail;

import com.selvirel.lrdj.beans.learn.learnDetail.LearnDetailResBean;
import com.selvirel.lrdj.view.BaseViewImpl;

public interface LearnDetailViewImpI extends BaseViewImpl {
   
    public void onLearnDetailSuccess(LearnDetailResBean bean);
    public void onLearnDetailFailed(String code, String msg);
}
