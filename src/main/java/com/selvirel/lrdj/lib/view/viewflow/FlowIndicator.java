/*
 * Indicator contract: receives its ViewFlow, view-switch events and scroll positions.
 */
package com.selvirel.lrdj.lib.view.viewflow;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {
    public void setViewFlow(ViewFlow view);
    public void onScrolled(int h, int v, int oldh, int oldv);
}
