/*
 * Adapter that shows each ParentsListItemBean as one row of role name and phone number, reusing
 * row views through a holder kept in the view's tag.
 */
package com.selvirel.lrdj.view.classmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher.ParentsListItemBean;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;

/**
 * 班级管理中一个孩子的亲属列表：关系名称与联系电话（嵌在 ClassManageForTeacherAdapter 的行里）
 */
public class ClassManageForParentsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<ParentsListItemBean> list;

    public ClassManageForParentsAdapter(Context context, ArrayList<ParentsListItemBean> list) {
        // A null list is replaced by an empty one, so getCount and getView never read null.
        this.list = list == null ? new ArrayList<ParentsListItemBean>() : list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // Inflates once per new row and keeps its two TextViews in the tag; recycled rows are only
        // rebound.
        if (convertView == null) {
            holderView = new HolderView();
            // Passing parent with false applies the layout's own LayoutParams without attaching
            // the row.
            convertView = inflater.inflate(R.layout.classmanageforparents_item_view, parent, false);
            holderView.roleName = (TextView) convertView.findViewById(R.id.parent_role_txt);
            holderView.telphone = (TextView) convertView.findViewById(R.id.parent_phone_txt);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Both texts are set on every call, so a recycled row never shows the previous person's
        // data.
        ParentsListItemBean bean = list.get(position);
        holderView.roleName.setText(bean.getRoleName());
        holderView.telphone.setText(bean.getTelphone());
        return convertView;
    }

    private class HolderView {
        private TextView roleName;
        private TextView telphone;
    }
}
