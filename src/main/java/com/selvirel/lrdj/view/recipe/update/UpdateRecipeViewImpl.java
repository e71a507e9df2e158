/*
 * Callbacks through which the update presenter reports whether a recipe change succeeded or
 * failed.
 */
package com.selvirel.lrdj.view.recipe.update;

public interface UpdateRecipeViewImpl {

    public void onUpdateSuccess();

    public void oUpdateFailed(String retCode, String retMsg);


}
