/*
 * Single callback, with no arguments, named for a toast's dismissal.
 */
package com.selvirel.lrdj.lib.Interface;

public interface OnToastDismissListener {

    public void onDimess();
}
