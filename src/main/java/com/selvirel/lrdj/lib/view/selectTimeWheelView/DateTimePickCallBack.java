/*
 * Receives the SelectInfoBean built when a picker's OK button is pressed.
 */
package com.selvirel.lrdj.lib.view.selectTimeWheelView;

public interface DateTimePickCallBack {

    void dateTime(SelectInfoBean selectInfoBean);
}
