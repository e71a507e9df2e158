/*
 * Declares the recipe query, whose results go to the listener passed in.
 */
package com.selvirel.lrdj.model.recipe;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

public interface RecipeModleImpl {
    void getRecippe(RequestParams params, PresenterImpl listener);
}
