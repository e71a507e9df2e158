/*
 * Implements DialogInterface with AlertDialogs whose windows are given custom layouts. It keeps
 * one public reference per dialog kind, so each show call first dismisses a still-showing dialog
 * of the same kind and each dismiss call clears the reference. The message dialog reports the
 * caller's flag to the listener and the input dialog reports the typed text; both close themselves
 * before calling back. The custom-content dialog reports empty strings and stays open until the
 * caller dismisses it. A lazily created shared instance is offered, but the public constructor
 * also allows separate instances, each with its own dialog state.
 */
package com.selvirel.lrdj.lib.business;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvirel.lrdj.common.R;
import com.selvirel.lrdj.lib.Interface.DialogInterface;
import com.selvirel.lrdj.lib.Interface.ProgressCancelCallBack;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;

public class GeneralDialogUtil implements DialogInterface{

    /**
     * Created on the first getInstance call.
     */
    private static GeneralDialogUtil singletonGeneralUtil = null;

    public GeneralDialogUtil() {
    }

    /**
     * The second null check runs inside the class lock, so a thread that waited for the lock does
     * not replace the instance the first thread just made.
     */
    public static GeneralDialogUtil getInstance() {
        if (singletonGeneralUtil == null) {
            synchronized (GeneralDialogUtil.class) {
                if (singletonGeneralUtil == null) {
                    singletonGeneralUtil = new GeneralDialogUtil();
                }
            }
        }
        return singletonGeneralUtil;
    }

    /**
     * Each field holds the current dialog of its kind and is reset to null only when its dismiss
     * method finds it showing.
     */
    public AlertDialog dialogprogress = null;
    public AlertDialog alertDialog = null;
    public AlertDialog alertInputDialog = null;//加一个输入框的
    public AlertDialog alertcomplete_classInfoDialog =null;

    @Override
    public void showDialog(Context con, String dMessage,
            String btnLeft, String btnRight,
            SDKDialogClickListener listener, String flag, boolean isCancelable) {
        dialog(con, dMessage, btnLeft, btnRight, listener, flag, isCancelable);
    }

    @Override
    public void showDialog(Context con, String dMessage,
            String btnLeft, String btnRight,
            SDKDialogClickListener listener, String falg) {
        // Passing false makes this overload non-cancelable: neither the back key nor a touch
        // outside closes it.
        dialog(con, dMessage, btnLeft, btnRight, listener,falg, false);

    }
    private void dialog(Context con, String dMessage,
            String btnLeft, String btnRight,
            final SDKDialogClickListener listener, 
            final String falg,
            boolean isCancelable) {
        // The old dialog is closed before the field is overwritten; otherwise nothing would be
        // left holding it to dismiss it later.
        if (alertDialog != null && alertDialog.isShowing()) {
            dismissDialog();
        }
        alertDialog = new AlertDialog.Builder(con).create();
        // The custom layout is set on the window only after show(), because AlertDialog installs
        // its own layout while showing and would replace content set earlier.
        alertDialog.show();
        alertDialog.setCancelable(isCancelable);
        alertDialog.setCanceledOnTouchOutside(isCancelable);
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.general_dialog);
        Button btn1 = (Button) window.findViewById(R.id.dialog_btn1);
        Button btn2 = (Button) window.findViewById(R.id.dialog_btn2);
        TextView message = (TextView) window.findViewById(R.id.message);
        View btn1_parent = window.findViewById(R.id.dialog_btn1_parent);

        alertDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface arg0) {
                if (listener != null) {
                }
            }

        });
        // A null or empty left label hides the left button's container, giving a one-button
        // dialog; for example, btnLeft "" leaves only the right button.
        if ((btnLeft!=null)&&(!btnLeft.equals(""))) {
            btn1.setText(btnLeft);
        }else{
            btn1_parent.setVisibility(View.GONE);
        }
        btn2.setText(btnRight);
        message.setText(dMessage);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, because both use the same
                // alertDialog field. If the listener opened a new dialog first, a later
                // dismissDialog would close that new one.
                dismissDialog();
                if (listener!=null) {
                    listener.leftButtonClick(falg);
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener!=null) {
                    listener.rightButtonClick(falg);
                }
            }
        });
    }
    /**
     * A dialog already closed by the back key or an outside touch fails the isShowing test and
     * keeps its reference; the next show call simply overwrites it.
     */
    @Override
    public void dismissDialog() {
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        } catch (Exception e) {
        	MyLog.log("SDK Dialog dismiss exception:", e.toString());
        }

    }

    @Override
    public void showProgressDialog(Context context,final ProgressCancelCallBack cancel) {
        // Called unconditionally because dismissProgressDialog already handles a null or hidden
        // dialog, so at most one progress dialog is kept.
        dismissProgressDialog();
        dialogprogress = new AlertDialog.Builder(context).create();
        //Show progress dialog .
        dialogprogress.show();
        //Make this dialog non-cancelable.
        dialogprogress.setCancelable(false);
        Window window = dialogprogress.getWindow();
        //Set this view to the dialog.
        window.setContentView(R.layout.progress);
        ImageView imageView_cancle = (ImageView) window.findViewById(R.id.imageView_cancle);
        // The cancel icon closes the dialog and tells the caller's cancel callback, if one was given.
        imageView_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissProgressDialog();
                if (cancel != null) {
                    cancel.onCancel();
                }
            }
        });
    }

    @Override
    public void dismissProgressDialog() {
        try {
            if (dialogprogress != null && dialogprogress.isShowing()) {
                dialogprogress.dismiss();
                dialogprogress = null;
            }
        } catch (Exception e) {
        	MyLog.log("SDK ProgressDialog dismiss exception:", e.toString());
        }
    }

    /**
     * Points at the input field of the most recent input dialog; the right button reads it when
     * clicked.
     */
    private EditText editText;

    @Override
    public void inputDialog(final Context con, String dMessage,
            String btnLeft, String btnRight,
            final SDKDialogClickListener listener, boolean isCancelable) {
        if (alertInputDialog != null && alertInputDialog.isShowing()) {
            dismissInputDialog();
        }
        LayoutInflater inflater = LayoutInflater.from(con);
        // This inflated view is the one actually displayed and searched for buttons; the copy
        // passed to setView below is never referenced again.
        final View textEntryView = inflater.inflate(R.layout.general_input_dialog, null);
        alertInputDialog = new AlertDialog.Builder(con).create();
        // The context must be an Activity or this cast throws. Giving the builder a view that
        // contains an EditText stops AlertDialog from blocking the soft keyboard for this window.
        alertInputDialog.setView(((Activity)con).getLayoutInflater().inflate(R.layout.general_input_dialog,null));
        alertInputDialog.show();
        alertInputDialog.getWindow().setContentView(textEntryView);
        alertInputDialog.setCancelable(isCancelable);
        alertInputDialog.setCanceledOnTouchOutside(isCancelable);
        Button btn1 = (Button) textEntryView.findViewById(R.id.dialog_btn1);
        Button btn2 = (Button) textEntryView.findViewById(R.id.dialog_btn2);
        editText = (EditText) textEntryView.findViewById(R.id.message);
        editText.requestFocus();
        View btn1_parent = textEntryView.findViewById(R.id.dialog_btn1_parent);

        alertInputDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface arg0) {
                if (listener != null) {
                }
            }

        });
        if ((btnLeft != null) && (!btnLeft.equals(""))) {
            btn1.setText(btnLeft);
        } else {
            btn1_parent.setVisibility(View.GONE);
        }
        btn2.setText(btnRight);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissInputDialog();
                if (listener != null) {
                    // The left button sends an empty string and ignores any text that was typed.
                    listener.leftButtonClick("");
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The dialog closes before the text is checked. An empty entry therefore shows the
            	// toast and closes the dialog without calling the listener, and the user must
            	// reopen it to try again.
            	dismissInputDialog();
                String message_str = editText.getText().toString();
                if (message_str == null || "".equals(message_str)) {
                    ModuleInterface.getInstance().showToast(con, "请输入屏蔽词汇", Toast.LENGTH_SHORT);
                }else if (listener != null) {
                    listener.rightButtonClick(message_str);
                }
            }
        });
    }

    @Override
    public void dismissInputDialog() {
        try {
            if (alertInputDialog != null && alertInputDialog.isShowing()) {
                alertInputDialog.dismiss();
                alertInputDialog = null;
            }
        } catch (Exception e) {
        	MyLog.log("SDK alertInputDialog dismiss exception:", e.toString());
        }

    }

    /**
     * Builder(Context, theme) needs API 11, hence the target annotation. The caller's view is
     * added into the layout's content container, so it must not already have a parent.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void complete_classInfoDialog(Context con, View view, View edit, String dMessage, String btnLeft, String btnRight, final SDKDialogClickListener listener, boolean isCancelable) {
        if (alertcomplete_classInfoDialog != null && alertcomplete_classInfoDialog.isShowing()) {
            dismisscomplete_classInfoDialog();
        }
        LayoutInflater inflater = LayoutInflater.from(con);
        final View rootView = inflater.inflate(R.layout.complete_classunfo_dialog, null);
        LinearLayout layout = (LinearLayout) rootView .findViewById(R.id.content);
        layout.addView(view);
        alertcomplete_classInfoDialog = new AlertDialog.Builder(con, R.style.add_dialog).create();
        
        alertcomplete_classInfoDialog.show();
        alertcomplete_classInfoDialog.getWindow().setContentView(rootView);
        // A transparent window background lets the layout draw its own shape without the default
        // dialog frame.
        alertcomplete_classInfoDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertcomplete_classInfoDialog.setCancelable(isCancelable);
        alertcomplete_classInfoDialog.setCanceledOnTouchOutside(isCancelable);
        // Let the dialog take focus so the soft keyboard can appear for its inputs
        alertcomplete_classInfoDialog.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM );
        Button btn1 = (Button) rootView.findViewById(R.id.dialog_btn1);
        Button btn2 = (Button) rootView.findViewById(R.id.dialog_btn2);
        View btn1_parent = rootView.findViewById(R.id.dialog_btn1_parent);
        
        if ((btnLeft !=null) && (!btnLeft.equals(""))) {
            btn1.setText(btnLeft);
        }else{
            btn1_parent.setVisibility(View.GONE);
        }
        btn2.setText(btnRight);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither button dismisses this dialog. The caller decides when to close it with
                // dismisscomplete_classInfoDialog, for example after checking the inputs in its
                // own view, and the listener always gets "".
                if (listener != null) {
                    listener.leftButtonClick("");
                }
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null) {
                    listener.rightButtonClick("");
                }
            }
        });
    }
    @Override
    public void dismisscomplete_classInfoDialog() {
        try {
            // As with the other dismiss methods, the reference is cleared only if the dialog was
            // still showing, and any exception from dismiss is logged instead of thrown.
            if (alertcomplete_classInfoDialog != null && alertcomplete_classInfoDialog.isShowing()) {
                alertcomplete_classInfoDialog.dismiss();
                alertcomplete_classInfoDialog = null;
            }
        } catch (Exception e) {
        	MyLog.log("SDK alertInputDialog dismiss exception:", e.toString());
        }
    }
}
