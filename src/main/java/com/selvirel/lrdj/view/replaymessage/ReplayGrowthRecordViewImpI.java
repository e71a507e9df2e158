package com.selvirel.lrdj.view.replaymessage;

import com.selvirel.lrdj.view.BaseViewImpl;

/**
 * 回复成长记录
 */
public interface ReplayGrowthRecordViewImpI extends BaseViewImpl {

    /**
     * 获取数据成功
     *
     * @param object
     */
    public void onReplayGrowthRecordSuccess(Object object);

    /**
     * 获取数据失败
     *
     * @param retCode
     * @param retMsg
     */
    public void onReplayGrowthRecordFailed(String retCode, String retMsg);




}
