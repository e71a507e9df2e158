/*
 * Receives a page-turn direction string; RecipeActivity acts only on "next" and "previous".
 */
package com.selvirel.lrdj.view.recipe;

public interface IGestureListener {
    public void onPageChange(String direction);
}
