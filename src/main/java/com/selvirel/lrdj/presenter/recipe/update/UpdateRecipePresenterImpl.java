/*
 * Declares the recipe update operation, which takes loopj request parameters.
 */
package com.selvirel.lrdj.presenter.recipe.update;

import com.loopj.android.http.RequestParams;

public interface UpdateRecipePresenterImpl {
    public void updateRecippe(RequestParams reqParams);
}
