/*
 * Declares the recipe fetch operation, which takes loopj request parameters.
 */
package com.selvirel.lrdj.presenter.recipe;

import com.loopj.android.http.RequestParams;

public interface RecipePresenterImpl {
    public void getRecippe(RequestParams reqParams);
}
