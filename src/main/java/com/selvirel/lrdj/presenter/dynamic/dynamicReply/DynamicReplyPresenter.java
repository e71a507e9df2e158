/*
 * Loads the replies of a dynamic post through DynamicReplyModel and gives the view the reply list
 * and a total count. getDynamicReplayList passes the params to the model. onSuccess validates the
 * response and parses its total, while business and HTTP failures are forwarded unchanged to the
 * view.
 */
package com.selvirel.lrdj.presenter.dynamic.dynamicReply;

import android.content.Context;

import com.selvirel.lrdj.beans.dynamic.dynamicReply.DynamicReplyResBean;
import com.selvirel.lrdj.model.dynamic.dynamicReply.DynamicReplyModel;
import com.selvirel.lrdj.model.dynamic.dynamicReply.DynamicReplyModelImpI;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.dynamic.dynamicReply.DynamicReplyActivityImpI;
import com.loopj.android.http.RequestParams;

/**
 *回复
 */
public class DynamicReplyPresenter extends BasePresenter implements DynamicReplyPresenterImpI {

    private DynamicReplyActivityImpI dynamicReplyActivityImpI;
    private Context context;
    private DynamicReplyModelImpI dynamicReplyModelImpI;


    public DynamicReplyPresenter(Context context, DynamicReplyActivityImpI dynamicReplyActivityImpI) {
        this.context = context;
        this.dynamicReplyActivityImpI = dynamicReplyActivityImpI;
        // Each presenter builds its own model from the same context.
        dynamicReplyModelImpI = new DynamicReplyModel(context);
    }

    @Override
    public void getDynamicReplayList(RequestParams requestParams) {
        dynamicReplyModelImpI.getDynamicReplyM(requestParams, new PresenterImpl() {
            @Override
            public void onSuccess(Object object) {

                try {
                    DynamicReplyResBean bean = (DynamicReplyResBean) object;
                    // A null content list throws inside the try and is reported to the view as a
                    // failure.
                    if (bean != null && bean.getContent().size() > 0) {
                        int totleCount=0;
                        String totleNum=bean.getTotleCount();
                        // A null or empty total leaves totleCount at 0; for example "12" gives 12,
                        // and a non-numeric value throws into the catch.
                        if(totleNum!=null && !"".equals(totleNum)){
                            totleCount=Integer.parseInt(bean.getTotleCount());
                        }
                        dynamicReplyActivityImpI.onDynamicReplySuccess(bean.getContent(),  totleCount);
                    } else {
                        // An empty reply list is reported as a failure with code -1 and the
                        // empty-data message.
                        dynamicReplyActivityImpI.onDynamicReplyFailed("-1", "返回数据为空");
                    }
                } catch (Exception e) {
                    // Parse and cast errors end here and are reported to the view as a failure.
                    e.printStackTrace();
                    // Both this path and the empty-list path use code -1 but carry different
                    // messages, so only the message tells a parse error from an empty response.
                    dynamicReplyActivityImpI.onDynamicReplyFailed("-1", "数据解析异常");
                }
            }

            @Override
            public void onBusinessFailed(String errorCode, String errorMessage) {
                dynamicReplyActivityImpI.onDynamicReplyFailed(errorCode, errorMessage);
            }

            @Override
            public void onHttpFailure(String httpMessage) {
                dynamicReplyActivityImpI.onHttpFailed(httpMessage);
            }
        });
    }

}
