/*
 * Declares the callbacks that GrowthrecordV2ListActivity implements to receive the outcome of
 * loading record groups and of uploading pictures, extending BaseViewImpl.
 */
package com.selvirel.lrdj.view.growthrecordv2;

import com.selvirel.lrdj.beans.growthrecordv2.GrowthrecordV2ItemResponseBean;
import com.selvirel.lrdj.view.BaseViewImpl;

public interface GrowthrecordV2ListViewImpl extends BaseViewImpl {
    public void onGrowthrecordSuccess(GrowthrecordV2ItemResponseBean itemResponseBean);
    public void onGrowthrecordFailed(String code,String msg);
    void onUpLoadPicSuccess(Object obj);
    void onUpLoadPicFailed(String code, String msg);
}
