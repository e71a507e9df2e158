/*
 * Queries business state through QueryBusinessStateModel and forwards the outcome to the view.
 * Unlike a plain pass-through, the success path also checks the content: only a non-empty result
 * list reaches onQuerySuccess, and everything else is reported through the same onQueryFailed used
 * for server and network errors. Failures carry either the server's code and message, or an empty
 * code with a message.
 */
package com.selvirel.lrdj.presenter.querybusinessstate;

import android.content.Context;

import com.selvirel.lrdj.beans.querybusinessstate.QueryBusinessStateResBean;
import com.selvirel.lrdj.model.querybusinessstate.QueryBusinessStateModel;
import com.selvirel.lrdj.model.querybusinessstate.QueryBusinessStateModelImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.querybusinessstate.QueryBusinessStateViewImpl;
import com.loopj.android.http.RequestParams;

/**
 * 查询业务状态
 */

public class QueryBusinessStatePresenter extends BasePresenter implements
        QueryBusinessStatePresenterImpl {

    private QueryBusinessStateViewImpl queryBusinessStateView = null;
    private Context context = null;
    private QueryBusinessStateModelImpl queryBusinessStateModel = null;

    public QueryBusinessStatePresenter(Context context,
                                       QueryBusinessStateViewImpl queryBusinessStateView) {
        this.context = context;
        this.queryBusinessStateView = queryBusinessStateView;
        // The model is built here from the stored context and is reused by every query this
        // presenter makes.
        queryBusinessStateModel = new QueryBusinessStateModel(this.context);
    }

    @Override
    public void queryBuesinessState(RequestParams requestParams) {

        queryBusinessStateModel.queryBusinessState(requestParams,
                new PresenterImpl() {
                    public void onSuccess(Object obj) {
                        QueryBusinessStateResBean queryBusinessStateResBean = (QueryBusinessStateResBean) obj;
                        // The checks short-circuit left to right, so a null bean never has
                        // getContent called on it. A null bean, a null list or an empty list (size
                        // 0) all go to the else branch.
                        if (queryBusinessStateResBean != null
                                && queryBusinessStateResBean.getContent() != null
                                && queryBusinessStateResBean.getContent().size() > 0) {
                            // Only the content list is passed on, not the whole response bean.
                            queryBusinessStateView
                                    .onQuerySuccess(queryBusinessStateResBean
                                            .getContent());
                        } else {
                            // An empty code with a fixed message marks a successful response that
                            // has no usable data.
                            queryBusinessStateView.onQueryFailed("", "数据错误");
                        }
                    }

                    public void onBusinessFailed(String retCode, String retMsg) {
                        queryBusinessStateView.onQueryFailed(retCode, retMsg);
                    }

                    @Override
                    public void onHttpFailure(String msg) {
                        // Network errors also use an empty code, so the view cannot tell them from
                        // the empty-data case by code alone.
                        queryBusinessStateView.onQueryFailed("", msg);
                    }
                });
    }

}
