/*
 * Contract for views that can be shown and hidden.
 */
package com.selvirel.lrdj.view.lessonplan.menu.view;

public interface ViewBaseAction {
    public void show();


    public void hide();
}
