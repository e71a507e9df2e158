/*
 * Declares the recipe update call, whose result is reported through the given presenter callback.
 */
package com.selvirel.lrdj.model.recipe.update;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface UpdateRecipeModleImpl {

    void updateRecipe(RequestParams requestParams, PresenterImpl impl);

}
