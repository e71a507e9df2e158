/*
 * Fetches a plan list through HttpUtils, using the context given at construction, and hands the
 * result to a PresenterImpl. On business success, the ContentResBean's content string is parsed
 * into a PlanListResBean, and the total count from the outer response is set on it, the same
 * pattern MyAlbumModle uses. Both failure kinds are forwarded unchanged.
 */
package com.selvirel.lrdj.model.plan.planList;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.plan.planlist.PlanListResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class PlanListModel extends BaseModle implements PlanListModelImpI {
    private Context context;

    public PlanListModel(Context context) {
        this.context = context;
    }

    @Override
    public void getPlanListM(RequestParams requestParams, final PresenterImpl presenter) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100120070", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object result) {
                ContentResBean contentResBean = (ContentResBean) result;
                PlanListResBean planListResBean = JSON.parseObject(contentResBean.getContent(), PlanListResBean.class);
                // Copying the count here lets the presenter read both the list and the total from
                // one bean.
                planListResBean.setTotleCount(contentResBean.getTotleCount());
                presenter.onSuccess(planListResBean);

            }

            @Override
            public void onBusinessFailed(String errorCode, String retMsg) {
                presenter.onBusinessFailed(errorCode, retMsg);
            }

            @Override
            public void onHttpFailure(String error) {
                presenter.onHttpFailure(error);
            }
        });
    }
}
