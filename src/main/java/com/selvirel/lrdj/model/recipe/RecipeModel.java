/*
 * Fetches a recipe using caller-supplied parameters under service code "DJ100100055". The success
 * callback turns the content string of the ContentResBean into a RecipeResBean for the presenter's
 * onSuccess. Business errors (code plus message) and HTTP errors (message) go straight through.
 */
package com.selvirel.lrdj.model.recipe;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.recipe.RecipeResBean;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class RecipeModel extends BaseModle implements RecipeModleImpl {

    /**
     * Kept from construction and passed to the HttpUtils request this model makes.
     */
    private Context context;


    public RecipeModel(Context context) {
        this.context = context;
    }

    @Override
    public void getRecippe(RequestParams requestParams, final PresenterImpl impl) {

        HttpUtils.getInstance().requestDataParams(context, "DJ100100055", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {


                ContentResBean contentResBean = (ContentResBean) object;
                // Only the bean parsed from the content string is forwarded; the wrapper object
                // itself is not passed to impl.
                RecipeResBean up = JSON.parseObject(contentResBean.getContent(), RecipeResBean.class);
                impl.onSuccess(up);

            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                impl.onBusinessFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String message) {
                impl.onHttpFailure(message);
            }
        });
    }
}
