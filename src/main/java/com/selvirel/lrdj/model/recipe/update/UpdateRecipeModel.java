/*
 * Submits recipe changes under service code "DJ100100040" and relays the outcome to a presenter.
 * Unlike the recipe query, it does not parse the reply. Failures are passed on unchanged.
 */
package com.selvirel.lrdj.model.recipe.update;

import android.content.Context;

import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.model.BaseModle;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public class UpdateRecipeModel extends BaseModle implements UpdateRecipeModleImpl {

    private Context context;


    public UpdateRecipeModel(Context context) {
        this.context = context;
    }

    @Override
    public void updateRecipe(RequestParams requestParams, final PresenterImpl impl) {

        HttpUtils.getInstance().requestDataParams(context, "DJ100100040", requestParams, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object object) {

                // The success object is forwarded as it is, so the presenter receives whatever
                // HttpUtils delivers rather than a parsed bean; any caller that needs the content
                // must unwrap it itself.
                impl.onSuccess(object);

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
