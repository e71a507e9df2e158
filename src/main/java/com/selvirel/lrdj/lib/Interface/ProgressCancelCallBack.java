/*
 * Called by GeneralDialogUtil after its progress dialog's cancel icon closes it.
 */
package com.selvirel.lrdj.lib.Interface;

public interface ProgressCancelCallBack {

    public void onCancel();
}
