/*
 * Gives the shared photo-grid adapter a name in this package; both constructors pass their
 * arguments straight to ReleasePicGridAdapter.
 */
package com.selvirel.lrdj.view.publicview;

import android.content.Context;

import com.selvirel.lrdj.view.releasedynamical.PicListener;
import com.selvirel.lrdj.view.releasedynamical.ReleasePicGridAdapter;

import java.util.ArrayList;

/**
 * 公用的选图宫格适配器（点评、食谱修改、答题分享）：与发送动态的 ReleasePicGridAdapter 是同一个适配器，
 * "local://" 开头的项显示添加按钮，其余显示本地图片和删除按钮。
 */
public class PicGridAdapter extends ReleasePicGridAdapter {

    public PicGridAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    /**
     * The listener is passed through unchanged for the parent adapter to call back.
     */
    public PicGridAdapter(Context context, ArrayList<String> list, PicListener picListener) {
        super(context, list, picListener);
    }
}
