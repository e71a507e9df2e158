/*
 * Callbacks for the publish request: success with content, or failure with code and message.
 */
package com.selvirel.lrdj.view.learn.teacher.addLearn;

import com.selvirel.lrdj.view.BaseViewImpl;

public interface AddLearnViewImpI extends BaseViewImpl {
   
    public void onAddLearnSuccess(Object content);
    public void onAddLearnFailed(String code, String msg);

}
