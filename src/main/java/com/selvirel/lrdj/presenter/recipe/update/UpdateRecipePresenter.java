/*
 * Sends a recipe update through UpdateRecipeModel and reports the outcome to the view. Success
 * carries no data: the model's result object is ignored and onUpdateSuccess is called with no
 * arguments. Both failure kinds reach oUpdateFailed, with the server's code for business failures
 * and an empty code for HTTP failures.
 */
package com.selvirel.lrdj.presenter.recipe.update;

import android.content.Context;

import com.selvirel.lrdj.model.recipe.update.UpdateRecipeModel;
import com.selvirel.lrdj.model.recipe.update.UpdateRecipeModleImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.recipe.update.UpdateRecipeViewImpl;
import com.loopj.android.http.RequestParams;

/**
 * 菜谱
 */

public class UpdateRecipePresenter extends BasePresenter implements
        UpdateRecipePresenterImpl {

    private Context context;
    private UpdateRecipeViewImpl recipeView;
    private UpdateRecipeModleImpl updateRecipeModle;

    public UpdateRecipePresenter(Context context, UpdateRecipeViewImpl recipeView) {
        this.context = context;
        this.recipeView = recipeView;
        // The model is built from the stored context once and is shared by all update calls.
        updateRecipeModle = new UpdateRecipeModel(this.context);
    }

    @Override
    public void updateRecippe(RequestParams reqParams) {
        updateRecipeModle.updateRecipe(reqParams, new PresenterImpl() {

            @Override
            public void onSuccess(Object obj) {
                // Whatever object the model returns is ignored here.
                recipeView.onUpdateSuccess();
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                recipeView.oUpdateFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                // An empty code marks a transport-level failure.
                recipeView.oUpdateFailed("", msg);
            }
        });
    }
}
