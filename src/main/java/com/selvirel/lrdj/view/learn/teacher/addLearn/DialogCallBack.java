/*
 * Package-private callback through which the comment picker reports the chosen template text.
 */
package com.selvirel.lrdj.view.learn.teacher.addLearn;

interface DialogCallBack {
    /** 选中评语时回调 */
    void OnSelected(String comment);
}
