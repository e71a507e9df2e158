/*
 * Requests a class list through HttpUtils, turns the content text of the successful ContentResBean
 * into a ClassListResBean with fastjson, and passes it to the presenter argument, here named
 * model; failures go through unchanged.
 */
package com.selvirel.lrdj.model.publicfunction.classlist;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.classlist.ClassListResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class ClassListModel extends BaseModle implements ClassListModelImpl {
    /**
     * Given once at construction, and each request uses it.
     */
    private Context context;
    public  ClassListModel(Context context){
        this.context=context;
    }
    @Override
    public void getClassList(RequestParams requestParams, final PresenterImpl model) {
        HttpUtils.getInstance().requestDataParams(context, "DJ100070100", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object o) {
                // A success object of any type other than ContentResBean throws ClassCastException
                // here.
                ContentResBean bean=(ContentResBean)o;
                ClassListResBean bean1= JSON.parseObject(bean.getContent(),ClassListResBean.class);
                  model.onSuccess(bean1);
            }

            @Override
            public void onBusinessFailed(String code, String msg) {
              // The failure code and message reach the presenter exactly as received.
              model.onBusinessFailed(code,msg);
            }

            @Override
            public void onHttpFailure(String msg) {
                model.onHttpFailure(msg);
            }
        });
    }
}
