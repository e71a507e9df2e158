/*
 * Contract for four kinds of dialog: a message dialog, a progress dialog, a text input dialog and
 * a dialog with caller-supplied content. Each kind has its own dismiss method, and button presses
 * come back through SDKDialogClickListener. GeneralDialogUtil implements it.
 */
package com.selvirel.lrdj.lib.Interface;

import android.content.Context;
import android.view.View;

public interface DialogInterface {

    /**
     * flag is handed back unchanged to whichever listener button method fires, so one listener can
     * serve several dialogs.
     */
    public void showDialog(Context con, String dMessage,
            String btnLeft, String btnRight,
            SDKDialogClickListener listener, String flag, boolean isCancelable);

    public void dismissDialog();

    public void showProgressDialog(Context con,ProgressCancelCallBack cancel);

    public void dismissProgressDialog();

    public void inputDialog(Context con, String dMessage,
            String btnLeft, String btnRight,
            SDKDialogClickListener listener, boolean isCancelable);

    public void dismissInputDialog();
    
    public void complete_classInfoDialog(Context con, View view, View edit, String dMessage,
            String btnLeft, String btnRight,
            SDKDialogClickListener listener, boolean isCancelable);
    
    public void dismisscomplete_classInfoDialog();
    
    /**
     * Same as the full showDialog without isCancelable; GeneralDialogUtil passes false for it.
     */
    public  void showDialog(Context con, String dMessage,
            String btnLeft, String btnRight,
            SDKDialogClickListener listener, String falg);
}
