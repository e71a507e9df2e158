/*
 * Fetches a check list through the model and turns each outcome into exactly one view callback.
 * getSelectCheckListP hands the request params to the model together with an anonymous
 * PresenterImpl. A list with rows goes to onSelectcheckListSuccess along with the parsed total.
 * Empty data, conversion errors and business errors go to onSelectcheckListFailed, and transport
 * errors go to onHttpFailed.
 */
package com.selvirel.lrdj.presenter.learn.check;

import android.content.Context;

import com.selvirel.lrdj.beans.learn.check.CheckListResBean;
import com.selvirel.lrdj.model.learn.check.SelectcheckListModel;
import com.selvirel.lrdj.model.learn.check.SelectcheckListModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.learn.check.SelectcheckViewImpI;
import com.loopj.android.http.RequestParams;

public class SelectCheckListPresenter extends BasePresenter implements SelectCheckListPresenterImpI {

    private Context context = null;
    private SelectcheckViewImpI selectcheckViewImpI = null;
    private SelectcheckListModelImpI selectcheckListModelImpI = null;

    public SelectCheckListPresenter(Context context, SelectcheckViewImpI selectcheckViewImpI){
        this.context = context;
        this.selectcheckViewImpI = selectcheckViewImpI;
        // The model is built here from the same context, so each presenter creates its own model
        // instance.
        selectcheckListModelImpI = new SelectcheckListModel(context);
    }

    @Override
    public void getSelectCheckListP(RequestParams params) {
        selectcheckListModelImpI.getCheckListM(params, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    CheckListResBean checkListResBean = (CheckListResBean) obj;
                    // A null bean and an empty content list both take the failure branch with code
                    // "-1". A null content list throws instead and lands in the catch below.
                    if (checkListResBean != null && checkListResBean.getContent().size() > 0) {
                        int count=0;
                        String total=checkListResBean.getTotleCount();
                        // A missing or blank total leaves count at 0: total "" gives 0, while "25"
                        // gives 25.
                        if(total!=null && !"".equals(total)){
                            count=Integer.parseInt(checkListResBean.getTotleCount());
                        }
                        selectcheckViewImpI.onSelectcheckListSuccess(checkListResBean.getContent(),count);
                    } else {
                        selectcheckViewImpI.onSelectcheckListFailed("-1","返回数据为空");
                    }
                }catch (Exception e){
                    // Any exception in the block, such as a failed cast or a non-numeric total
                    // like "2a" making parseInt throw, is reported as failure "-1" instead of
                    // escaping the callback.
                    selectcheckViewImpI.onSelectcheckListFailed("-1","Page转换异常");
                }
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                // Server-side failures pass their own code and message through unchanged.
                selectcheckViewImpI.onSelectcheckListFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                selectcheckViewImpI.onHttpFailed(msg);
            }
        });
    }


}
