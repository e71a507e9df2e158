package com.selvirel.lrdj.view.growthrecordv2;

import com.selvirel.lrdj.beans.growthrecordv2.GrowthrecordV2InfoResponseBean;
import com.selvirel.lrdj.view.BaseViewImpl;

/**
 * Callbacks from the presenter for the month picture list and for deleting pictures. The page also
 * receives the base view callbacks, such as onHttpFailed.
 */
public interface GrowthrecordV2InfoListViewImpl extends BaseViewImpl{

    /**
     * 成长记录V2   二级列表页面图片列表请求成功回调数据
     *
     * @param infoResponseBean
     */
    public void onGrowthrecordInfoSuccess(GrowthrecordV2InfoResponseBean infoResponseBean);

    /**
     * 成长记录V2   二级列表页面  图片请求失败返回数据
     *
     * @param code
     * @param msg
     */
    public void onGrowthrecordFailed(String code, String msg);

    /**
     * 删除图片接口成功返回数据
     * @param obj
     */
    public void onDeletePicSuccess(Object obj);
    /**
     * 删除图片接口 失败
     * @param code
     * @param msg
     */
    public void onDeletePicFailed(String code,String msg);

}
