/*
 * Fetches illustrated list items through IllustratedListModel and reports them to the list view
 * along with the total item count. The success path checks the result and parses the count. Any
 * problem there becomes a failure with code -1, so the view gets a success only with a non-empty
 * list. Business and HTTP failures from the model pass straight through.
 */
package com.selvirel.lrdj.presenter.Illustrated.IllustratedList;

import android.content.Context;

import com.selvirel.lrdj.beans.Illustrated.IllustratedList.IllustratedListResBean;
import com.selvirel.lrdj.model.Illustrated.IllustratedList.IllustratedListModel;
import com.selvirel.lrdj.model.Illustrated.IllustratedList.IllustratedListModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.Illustrated.IllustratedViewImpI;
import com.loopj.android.http.RequestParams;

/**
 * 绘本列表回了
 */

public class IllustratedListPresenter extends BasePresenter implements IllustratedListPresenterImpI {
    private Context context;
    private IllustratedViewImpI illustratedViewImpI;
    private IllustratedListModelImpI illustratedListModelImpI;

    public IllustratedListPresenter(Context context, IllustratedViewImpI illustratedViewImpI) {
        this.context = context;
        this.illustratedViewImpI = illustratedViewImpI;
        this.illustratedListModelImpI = new IllustratedListModel(context);
    }

    @Override
    public void getIllustratedList(RequestParams params) {
        illustratedListModelImpI.getIllustratedListM(params, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {
                // Any exception in this block, such as a failed cast, a null content list or a
                // non-numeric count, is reported to the view as a -1 conversion failure instead of
                // escaping the callback.
                try {
                    IllustratedListResBean responseBean = (IllustratedListResBean) object;

                    // A null bean or an empty content list is reported as a failure, so the view
                    // never receives an empty list as a success.
                    if (responseBean != null && responseBean.getContent().size() > 0) {
                        // A null or empty count leaves the total at 0; "25" parses to 25, and
                        // "abc" throws NumberFormatException, which the catch below handles.
                        int totleCont = 0;
                        String count = responseBean.getTotleCount();
                        if (count != null && !"".equals(count)){
                            totleCont = Integer.parseInt(responseBean.getTotleCount());
                        }
                        illustratedViewImpI.onIllustratedSuccess(responseBean.getContent(),totleCont);
                    } else {
                        illustratedViewImpI.onIllustratedFailed("-1","返回数据为空");
                    }
                }catch (Exception e){
                    illustratedViewImpI.onIllustratedFailed("-1","Page转换异常");
                }

            }

            @Override
            public void onBusinessFailed(String code, String msg) {
                illustratedViewImpI.onIllustratedFailed(code, msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                illustratedViewImpI.onHttpFailed(msg);
            }
        });
    }
}
