/*
 * Callbacks RecipeActivity receives for a loaded recipe bean or for a failure code and message.
 */
package com.selvirel.lrdj.view.recipe;

import com.selvirel.lrdj.beans.recipe.RecipeResBean;

public interface RecipeViewImpl {
    public void onGetRecippeSuccess(RecipeResBean bean);
    public void onGetRecippeFailed(String retCode,String retMsg);
}
