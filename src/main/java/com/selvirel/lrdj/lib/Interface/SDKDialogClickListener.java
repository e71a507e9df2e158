/*
 * Button callbacks that receive the dialog's flag, typed text, or an empty string.
 */
package com.selvirel.lrdj.lib.Interface;

public interface SDKDialogClickListener {

    public void leftButtonClick(String string);

    public void rightButtonClick(String string);
}
