/*
 * Adapter for the class list in which each row shows one child's photo and name plus a nested list
 * of that child's parents. Rows are recycled through a HolderView stored as the view tag. Each
 * bind builds a fresh parents adapter or clears the nested list. The owning activity swaps data
 * with setList and then calls notifyDataSetChanged.
 */
package com.selvirel.lrdj.view.classmanage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher.ChildInfoItemBean;
import com.selvirel.lrdj.beans.classmanage.ClassManageForTeacher.ParentsListItemBean;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.lib.view.MyListView;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;

public class ClassManageForTeacherAdapter extends BaseAdapter{
    private LayoutInflater inflater;


    private Context context;
    private ArrayList<ChildInfoItemBean> list;


    public ClassManageForTeacherAdapter(Context context, ArrayList<ChildInfoItemBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the reference only; the caller must call notifyDataSetChanged to redraw.
     */
    public void setList(ArrayList<ChildInfoItemBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, or the size check throws.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView;
        // A new row is inflated only when none is offered for reuse; recycled rows get their views
        // back from the tag.
        if (convertView == null) {
            holderView = new HolderView();
            // Inflated with no parent, so the root layout params from the XML are not applied.
            convertView = inflater.inflate(R.layout.classmanageforteacher_item_view, null);
            // 头像
            holderView.user_photo = (ImageView)convertView.findViewById(R.id.user_photo);
            // 用户名称
            holderView.userName = (TextView)convertView.findViewById(R.id.userName);
            // List
            holderView.relatives_list = (MyListView)convertView.findViewById(R.id.relatives_list);
            convertView.setTag(holderView);
        }else{
            holderView = (HolderView)convertView.getTag();
        }
            // 设置数据

        ChildInfoItemBean childInfoItemBean = list.get(position);
        // Every bind reloads the photo and name, so a recycled row never keeps the previous
        // child's photo or name.
        ImageUtil.Display_Rounded_(holderView.user_photo, childInfoItemBean.getPhotoUrl(), com.selvirel.lrdj.common.R.drawable.transparent,
                com.selvirel.lrdj.common.R.drawable.transparent, 360, false, null);
        holderView.userName.setText(childInfoItemBean.getChildName());
        // A recycled row has its nested list cleared when this child has no parents,
        // so the previous child's parents are not shown.
        if (childInfoItemBean.getParentsList() != null && childInfoItemBean.getParentsList().size() > 0) {
            // A new parents adapter is built on every bind rather than reused from the holder.
            ArrayList<ParentsListItemBean> parentsListItemBeen = (ArrayList<ParentsListItemBean>)childInfoItemBean.getParentsList();
            ClassManageForParentsAdapter classManageForParentsAdapter = new ClassManageForParentsAdapter(context, parentsListItemBeen);
            holderView.relatives_list.setAdapter(classManageForParentsAdapter);
        } else {
            holderView.relatives_list.setAdapter(null);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    public class HolderView{
        //头像
        private ImageView user_photo;
        //名称
        private TextView userName;
        //List
        private MyListView relatives_list;

    }

}
