/*
 * Adds only a package-local name for the shared non-scrolling grid; all three constructors pass
 * their arguments straight to it.
 */
package com.selvirel.lrdj.view.myalbum;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不滚动的 GridView（相册、动态等条目中的图片网格），与 lib.view.MyGridView 是同一个控件
 */
public class MyGridView extends com.selvirel.lrdj.lib.view.MyGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
