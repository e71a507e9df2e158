/*
 * Callbacks the works presenter reports to its view: the outcome of submitting a work and of
 * fetching the already-submitted one, with failures carrying a return code and message.
 */
package com.selvirel.lrdj.view.join_activity.newyear.teacher.uploadworks;

import com.selvirel.lrdj.beans.activity.newyear.UploadWorksResBean;
import com.selvirel.lrdj.view.BaseViewImpl;

public interface UpLoadWorksViewImpl extends BaseViewImpl{

    /**
     * 作品上传
     */
    public void onUploadWorksSuccess();
    public void onUploadWorksFailed(String retCode, String retMsg);

    public void getUploadWorksSuccess(UploadWorksResBean uploadResBean);
    public void getUploadWorksFailed(String retCode, String retMsg);
}
