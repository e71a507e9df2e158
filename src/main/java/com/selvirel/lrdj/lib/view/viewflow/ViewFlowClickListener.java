/*
 * Click callback receiving the whichone index and an associated object.
 */
package com.selvirel.lrdj.lib.view.viewflow;

public interface ViewFlowClickListener {
    public void ViewFlowClick(int whichone, Object obj);
}
