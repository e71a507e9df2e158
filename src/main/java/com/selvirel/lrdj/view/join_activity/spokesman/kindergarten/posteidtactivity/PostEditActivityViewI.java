/*
 * Declares the callbacks a view receives for a post-edit activity screen: two success and failure
 * pairs, one prefixed "on" and one prefixed "get". Each success carries an ActivityItemBean and
 * each failure a result code and message.
 */
package com.selvirel.lrdj.view.join_activity.spokesman.kindergarten.posteidtactivity;

import com.selvirel.lrdj.beans.activity.newyear.ActivityItemBean;
import com.selvirel.lrdj.view.BaseViewImpl;

public interface PostEditActivityViewI extends BaseViewImpl {

    void onPostEditActivitySuccess(ActivityItemBean bean);

    void onPostEditActivityFailed(String resultCode, String retMsg);

    void getPostEditActivitySuccess(ActivityItemBean bean);

    void getPostEditActivityFailed(String resultCode, String retMsg);
}
