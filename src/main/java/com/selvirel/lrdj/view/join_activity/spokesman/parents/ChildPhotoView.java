/*
 * Callbacks the child photo screen receives when loading an existing entry and when submitting
 * one; each success carries a result bean and each failure a result code with message.
 */
package com.selvirel.lrdj.view.join_activity.spokesman.parents;

import com.selvirel.lrdj.beans.activity.spokesman.AddChildPhotoResBean;
import com.selvirel.lrdj.beans.activity.spokesman.GetChildrenPhotoResBean;

public interface ChildPhotoView {


    void onGetSuccess(GetChildrenPhotoResBean getChildrenPhotoResBean);
    void onGetFailed(String resultCode, String retMsg);

    void onCommitSuccess(AddChildPhotoResBean addChildPhotoResBean);
    void onCommitFailed(String resultCode, String retMsg);
}
