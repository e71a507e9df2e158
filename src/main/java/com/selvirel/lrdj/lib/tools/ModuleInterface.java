/*
 * Gives callers one shared entry point for screen launches, dialogs and toasts. The dialog methods
 * hand their arguments straight to the shared GeneralDialogUtil instance, and the toast method
 * hands them to MyToast. Each dismiss method therefore acts on that same shared instance that its
 * show method used. Only the two showDialog overloads catch and print exceptions; every other call
 * lets them reach the caller.
 */
package com.selvirel.lrdj.lib.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvirel.lrdj.lib.Interface.DialogInterface;
import com.selvirel.lrdj.lib.Interface.IToast;
import com.selvirel.lrdj.lib.Interface.ProgressCancelCallBack;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.business.GeneralDialogUtil;
import com.selvirel.lrdj.lib.view.MyToast;

/**
 *          定义功能业务模块接口
 */
public class ModuleInterface implements DialogInterface ,IToast{
    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static ModuleInterface moduleInterface;

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops a thread that passed the first check at the same time as another from building a
     * second instance.
     */
    public static ModuleInterface getInstance() {
        if (moduleInterface == null) {
            synchronized (ModuleInterface.class) {
                if (moduleInterface == null) {
                    moduleInterface = new ModuleInterface();
                }
            }
        }
        return moduleInterface;
    }

    /**
     * Builds an explicit intent aimed at clazz. Extras are copied only when bundle is non-null, so
     * a null bundle starts the screen with no extras.
     */
    public void startActivity(Context context,Class<?> clazz,Bundle bundle){
        Intent intent=new Intent(context,clazz);
        if(bundle!=null){
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public void showDialog(Context con, String dMessage, String btnLeft, String btnRight, SDKDialogClickListener listener, String flag) {
        // Any exception from the dialog utility is printed and swallowed here, so the caller gets
        // no sign that the dialog failed to show.
        try {
            GeneralDialogUtil.getInstance().showDialog(con, dMessage, btnLeft, btnRight, listener, flag);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void showDialog(Context con, String dMessage, String btnLeft, String btnRight, SDKDialogClickListener listener, String flag, boolean isCancelable) {
        try {
            GeneralDialogUtil.getInstance().showDialog(con, dMessage, btnLeft, btnRight, listener, flag,isCancelable);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void dismissDialog() {
        // Closes whatever the shared GeneralDialogUtil is holding from an earlier showDialog call.
        GeneralDialogUtil.getInstance().dismissDialog();
    }

    @Override
    public void showProgressDialog(Context context, ProgressCancelCallBack cancel) {
        GeneralDialogUtil.getInstance().showProgressDialog(context,cancel);
    }

    @Override
    public void dismissProgressDialog() {
        GeneralDialogUtil.getInstance().dismissProgressDialog();
    }

    @Override
    public void inputDialog(Context con, String dMessage, String btnLeft, String btnRight, SDKDialogClickListener listener, boolean isCancelable) {
        GeneralDialogUtil.getInstance().inputDialog(con,dMessage,btnLeft,btnRight,listener,isCancelable);
    }

    @Override
    public void dismissInputDialog() {
        GeneralDialogUtil.getInstance().dismissInputDialog();
    }

    @Override
    public void complete_classInfoDialog(Context con,View view,View edit,String dMessage, String btnLeft, String btnRight, SDKDialogClickListener listener, boolean isCancelable) {
        GeneralDialogUtil.getInstance().complete_classInfoDialog(con,view,edit,dMessage,btnLeft,btnRight,listener,isCancelable);
    }

    @Override
    public void dismisscomplete_classInfoDialog() {
        GeneralDialogUtil.getInstance().dismisscomplete_classInfoDialog();
    }

    @Override
    public void showToast(Context context, String text, int duration) {
        MyToast.getInstance().showToast(context,text,duration);
    }
}
