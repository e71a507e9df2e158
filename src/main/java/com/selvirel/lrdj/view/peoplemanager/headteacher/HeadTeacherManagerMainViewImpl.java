/*
 * Callbacks the head-teacher presenter uses to hand the list screen either a parsed response or a
 * server error code and message.
 */
package com.selvirel.lrdj.view.peoplemanager.headteacher;

import com.selvirel.lrdj.beans.peoplemanager.HeadTearcherResBean;
import com.selvirel.lrdj.view.BaseViewImpl;

/**
 * ================================================
 * 描  述：班主任管理主界面实现
 * ================================================
 */
public interface HeadTeacherManagerMainViewImpl extends BaseViewImpl{

    public void onHeadTeacherManagerSuccess(HeadTearcherResBean resBean);
    
    public void onHeadTeacherManagerFailed(String errorCode,String errorMsg);
    
}
