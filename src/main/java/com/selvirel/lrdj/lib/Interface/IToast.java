/*
 * Contract for showing a text message for a given duration.
 */
package com.selvirel.lrdj.lib.Interface;

import android.content.Context;

public interface IToast {

    public void showToast(Context con, String message, int duration);
}
