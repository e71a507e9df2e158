/*
 * Fetches a list of children for selection and reports it to the select-children view.
 * getChildrenListP passes the params to the model with an anonymous PresenterImpl. A list with
 * rows goes to onSelectChildrenSuccess along with the parsed total count. Empty data, conversion
 * errors and business errors all reach onSelectChildrenFailed, and transport errors reach
 * onHttpFailed.
 */
package com.selvirel.lrdj.presenter.learn.selectchildren;

import android.content.Context;

import com.selvirel.lrdj.beans.child.childList.ChildListResBean;
import com.selvirel.lrdj.model.learn.selectchildren.SelectChildrenModel;
import com.selvirel.lrdj.model.learn.selectchildren.SelectChildrenModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.learn.teacher.selectchildren.SelectChildrenViewImpI;
import com.loopj.android.http.RequestParams;

public class SelectChildrenPresenter extends BasePresenter implements SelectChildrenPresenterImpI {

    private Context context = null;
    private SelectChildrenViewImpI selectChildrenViewImpI = null;
    private SelectChildrenModelImpI selectChildrenModelImpI = null;

    public SelectChildrenPresenter(Context context, SelectChildrenViewImpI selectChildrenViewImpI) {
        this.context = context;
        this.selectChildrenViewImpI = selectChildrenViewImpI;
        selectChildrenModelImpI = new SelectChildrenModel(context);
    }

    @Override
    public void getChildrenListP(RequestParams params) {
        selectChildrenModelImpI.getChildrenListM(params, new PresenterImpl() {
            @Override
            public void onSuccess(Object obj) {
                try {
                    // The result is cast to ChildListResBean. A result of another type throws here
                    // and is handled by the catch below.
                    ChildListResBean checkListResBean = (ChildListResBean) obj;
                    // A null bean or an empty list is reported as failure "-1" rather than as a
                    // success with zero rows.
                    if (checkListResBean != null && checkListResBean.getContent().size() > 0) {
                        int count=0;
                        String total=checkListResBean.getTotleCount();
                        // A null or blank total keeps count at 0, while "40" becomes 40.
                        if(total!=null && !"".equals(total)){
                            count=Integer.parseInt(checkListResBean.getTotleCount());
                        }
                        selectChildrenViewImpI.onSelectChildrenSuccess(checkListResBean.getContent(),count);
                    } else {
                        selectChildrenViewImpI.onSelectChildrenFailed("-1","返回数据为空");
                    }
                }catch (Exception e){
                    // A parseInt failure on a total such as "forty", or any other exception in the
                    // block, becomes failure "-1".
                    selectChildrenViewImpI.onSelectChildrenFailed("-1","Page转换异常");

                }
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                // Business errors forward the server's code and message unchanged.
                selectChildrenViewImpI.onSelectChildrenFailed(retCode,retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                selectChildrenViewImpI.onHttpFailed(msg);
            }
        });
    }


}
