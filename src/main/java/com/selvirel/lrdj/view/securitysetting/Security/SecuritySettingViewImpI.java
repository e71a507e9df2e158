package com.selvirel.lrdj.view.securitysetting.Security;

import com.selvirel.lrdj.view.BaseViewImpl;

/**
 * 安全设置
 */
public interface SecuritySettingViewImpI extends BaseViewImpl {

    //考勤
    /**
     * 考勤id 成功
     *
     * @param object
     */
    public void onAttendanceSettingSuccess(Object object);

    /**
     * 考勤id 失败
     *
     * @param retCode
     * @param retMsg
     */
    public void onAttendanceSettingFailed(String retCode, String retMsg);

    //推送

    /**
     * 推送id 成功
     *
     * @param object
     */
    public void onPushSettingSuccess(Object object);

    /**
     * 推送id 失败
     *
     * @param retCode
     * @param retMsg
     */
    public void onPushSettingFailed(String retCode, String retMsg);

    //回复

    /**
     * 回复id 成功
     *
     * @param object
     */
    public void onReplaySettingSuccess(Object object);

    /**
     * 回复id 失败
     *
     * @param retCode
     * @param retMsg
     */
    public void onReplaySettingFailed(String retCode, String retMsg);

}
