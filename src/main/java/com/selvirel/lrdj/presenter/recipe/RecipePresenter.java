/*
 * Fetches a recipe through RecipeModel and relays the result to the view. The presenter keeps the
 * view and a model built from the context, then adapts the model's three callbacks into the view's
 * two. A success hands over the typed response unchanged. A business failure passes the server's
 * code and message, and an HTTP failure passes an empty code and the message.
 */
package com.selvirel.lrdj.presenter.recipe;

import android.content.Context;

import com.selvirel.lrdj.beans.recipe.RecipeResBean;
import com.selvirel.lrdj.model.recipe.RecipeModel;
import com.selvirel.lrdj.model.recipe.RecipeModleImpl;
import com.selvirel.lrdj.presenter.BasePresenter;
import com.selvirel.lrdj.presenter.PresenterImpl;
import com.selvirel.lrdj.view.recipe.RecipeViewImpl;
import com.loopj.android.http.RequestParams;

/**
 * 菜谱
 */

public class RecipePresenter extends BasePresenter implements
        RecipePresenterImpl {

    private Context context;
    private RecipeViewImpl recipeView;
    private RecipeModleImpl recipeModle;

    public RecipePresenter(Context context, RecipeViewImpl recipeView) {
        this.context = context;
        this.recipeView = recipeView;
        // The model is built once here; every getRecippe call reuses it.
        recipeModle = new RecipeModel(this.context);
    }

    @Override
    public void getRecippe(RequestParams reqParams) {
        recipeModle.getRecippe(reqParams, new PresenterImpl() {

            @Override
            public void onSuccess(Object obj) {
                // The result is cast without a null check, so a null response reaches the view as
                // null.
                RecipeResBean recipeResBean = (RecipeResBean) obj;
                recipeView.onGetRecippeSuccess(recipeResBean);
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                recipeView.onGetRecippeFailed(retCode, retMsg);
            }

            @Override
            public void onHttpFailure(String msg) {
                // An empty code separates network failures from server-reported ones.
                recipeView.onGetRecippeFailed("", msg);
            }
        });
    }
}
