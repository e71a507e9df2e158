/*
 * Fetches growth records through GrowthRecordModel and reports the outcome to a
 * GrowthRecordViewImpI. getGrowthRecordP passes the parameters and an anonymous PresenterImpl to
 * the model, which calls back asynchronously. A response with a non-empty content list reaches
 * onGrowthRecordSuccess together with its total count. Anything else ends in onGrowthRecordFailed
 * or onHttpFailed.
 */
package com.selvirel.lrdj.presenter.growthrecord;

import android.content.Context;

import com.selvirel.lrdj.beans.growthrecord.GrowthRecordResBean;
import com.selvirel.lrdj.model.growthrecord.GrowthRecordModel;
import com.selvirel.lrdj.model.growthrecord.GrowthRecordModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.growthrecord.GrowthRecordViewImpI;
import com.loopj.android.http.RequestParams;

public class GrowthRecordPresenter extends BasePresenter implements GrowthRecordPresenterImpI{

    private Context context;
    private GrowthRecordViewImpI growthRecordViewImpI;
    private GrowthRecordModelImpI growthRecordModelImpI;


    public GrowthRecordPresenter(Context context,GrowthRecordViewImpI growthRecordViewImpI){
         this.context=context;
         this.growthRecordViewImpI = growthRecordViewImpI;
         // The model is held through its interface, so getGrowthRecordM is the only model call
         // made here.
         growthRecordModelImpI = new GrowthRecordModel(context);
    }

    @Override
    public void getGrowthRecordP(RequestParams params) {
        growthRecordModelImpI.getGrowthRecordM(params, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                GrowthRecordResBean growthRecordResBean = (GrowthRecordResBean)object;
                // The bean itself is null-checked before its list, so a null result is reported as
                // failure code -1 instead of being dereferenced.
                if(growthRecordResBean!=null&&growthRecordResBean.getContent()!=null&&growthRecordResBean.getContent().size()>0){
                    int totleCount = 0;
                    String toalCount = growthRecordResBean.getTotleCount();
                    // An absent or empty total leaves totleCount at 0, while "12" becomes 12.
                    if(toalCount!=null&&!"".equals(toalCount)){
                       totleCount = Integer.parseInt(growthRecordResBean.getTotleCount());
                    }
                    growthRecordViewImpI.onGrowthRecordSuccess(growthRecordResBean.getContent(),totleCount);
                }else{
                    // Calls the view directly with a fixed message rather than going through
                    // onBusinessFailed.
                    growthRecordViewImpI.onGrowthRecordFailed("-1","数据响应错误");
                }
            }

            @Override
            public void onBusinessFailed(String responseCode, String responseMsg) {
                growthRecordViewImpI.onGrowthRecordFailed(responseCode,responseMsg);
            }

            @Override
            public void onHttpFailure(String failureMsg) {
                 growthRecordViewImpI.onHttpFailed(failureMsg);
            }
        });
    }
}
