package com.selvirel.lrdj.view.attendance.kindergarten;

import com.selvirel.lrdj.beans.attendance.kindergarten.KindergartenResBean;
import com.selvirel.lrdj.view.BaseViewImpl;

/**
 * 全园考勤统计 view interface
 */
public interface KindergartenViewImpl extends BaseViewImpl{

    /**
     * 请求成功后返回数据
     * @param resBean
     */
    void onSuccess(KindergartenResBean resBean);

    /**
     * 请求成功但是没有数据时调用
     */
    void onFailed(String retCode,String retMsg);
}
