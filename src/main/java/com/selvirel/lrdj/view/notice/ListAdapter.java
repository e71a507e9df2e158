/*
 * Reuses ClassAdapter for the notice recipient list, supplying the activity's display metrics
 * itself so callers pass only names and flags.
 */
package com.selvirel.lrdj.view.notice;

import android.app.Activity;

import com.selvirel.lrdj.view.peoplemanager.classroommanager.ClassAdapter;

/**
 * 通知的发送对象列表：名称和对应的 viewScope 一一对应
 */
public class ListAdapter extends ClassAdapter {

    public ListAdapter(Activity context, String[] name, String[] flag) {
        super(context, name, flag, context.getResources().getDisplayMetrics());
    }
}
