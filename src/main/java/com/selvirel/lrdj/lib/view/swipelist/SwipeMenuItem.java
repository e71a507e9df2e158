/*
 * Display settings for one menu button, read back by SwipeMenuListView through package-private
 * getters when it builds the button. A background or icon of 0 means none. A null or empty title
 * means no text. Text defaults to opaque white at 16 sp.
 */
package com.selvirel.lrdj.lib.view.swipelist;

import android.content.Context;

/**
 * 侧滑菜单中的一个按钮：背景、图标、文字（大小单位 sp）和宽度（px）
 */
public class SwipeMenuItem {

    private int mBackgroundRes;
    private int mIconRes;
    private String mTitle;
    private int mTitleColor = 0xffffffff;
    private int mTitleSize = 16;
    private int mWidth;

    /**
     * The context is not kept.
     */
    public SwipeMenuItem(Context context) {
        // 视图由 SwipeMenuListView 用列表自己的 Context 创建
    }

    /** 背景资源（颜色或图片） */
    public void setBackground(int resId) {
        mBackgroundRes = resId;
    }

    int getBackground() {
        return mBackgroundRes;
    }

    /** 图标资源 */
    public void setIcon(int resId) {
        mIconRes = resId;
    }

    int getIcon() {
        return mIconRes;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    String getTitle() {
        return mTitle;
    }

    public void setTitleColor(int color) {
        mTitleColor = color;
    }

    int getTitleColor() {
        return mTitleColor;
    }

    /** 文字大小（sp） */
    public void setTitleSize(int size) {
        mTitleSize = size;
    }

    int getTitleSize() {
        return mTitleSize;
    }

    /** 宽度（px） */
    public void setWidth(int width) {
        // Used as the button's layout width, so the default 0 gives a button with no width.
        mWidth = width;
    }

    int getWidth() {
        return mWidth;
    }
}
