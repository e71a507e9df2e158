/*
 * Fills the teacher attendance list and tracks which children are selected for a bulk state
 * change. Each row shows a child's photo, name and state. Selected child ids are kept in
 * childList, which the activity reads through getChildList and empties through cleanChildList
 * after a successful change. Checkbox visibility follows the edit flag set by editAble, and each
 * bind takes the checked state from childList so recycled rows show the right selection.
 */
package com.selvirel.lrdj.view.attendance.teacher;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.attendance.teacher.TeacherItemBean;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private Context context = null;
    private List<TeacherItemBean> list;
    private ViewHolder holder = null;
    private boolean canEdit = false;
    /**
     * Ids of the selected children, without duplicates. The activity gets this same list object,
     * not a copy.
     */
    private List<String> childList = new ArrayList<String>();

    public final class ViewHolder {
        public CheckBox checkBox;
        public ImageView pic;
        public TextView name;
        public TextView state;
    }

    public TeacherAdapter(Context context, List<TeacherItemBean> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only checkbox visibility changes on redraw; selected ids are kept.
     */
    public void editAble(boolean b){
        canEdit = b;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows but keeps the selected ids, so a row whose child id is still selected
     * comes back checked.
     */
    public void setList(List<TeacherItemBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public List<String> getChildList(){
        return childList;
    }

    public void cleanChildList(){
        if(childList != null){
            childList.clear();
        }
    }

    /**
     * Adds or removes the child id of row i, checking membership first, so repeated calls are
     * harmless: checking row 2 twice still stores its id once.
     */
    public void onItemClick(int i, boolean b){
        if(b){
            if(!childList.contains(list.get(i).getChildId())){
                childList.add(list.get(i).getChildId());
            }
        }else{
            if(childList.contains(list.get(i).getChildId())){
                childList.remove(childList.indexOf(list.get(i).getChildId()));
            }
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup arg2) {
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.attendance_teacher_list_item, null);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.state = (TextView)convertView.findViewById(R.id.state);
            holder.pic = (ImageView)convertView.findViewById(R.id.pic);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The listener is replaced on every bind, before the setChecked call below, so that call
        // reports this row's position i. If it were set after, the listener left on a recycled
        // view would record the new row's state under its old position.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                onItemClick(i, b);
            }
        });

        TeacherItemBean teacherItemBean = list.get(i);

        ImageUtil.Display(holder.pic, teacherItemBean.getChildPhoto(), R.drawable.drawable_transparent, R.drawable.drawable_transparent,false, null);
        holder.name.setText(teacherItemBean.getChildName());

        // An empty state shows no label. 0 shows arrived in green and 1 shows on leave in red.
        if(teacherItemBean.getIsLeave().equals("")){
            holder.state.setText("");
            holder.checkBox.setVisibility(View.VISIBLE);
        }else if(teacherItemBean.getIsLeave().equals("0")){
            holder.state.setText("已入园");
            holder.state.setTextColor(context.getResources().getColor(R.color.green));
            holder.checkBox.setVisibility(View.GONE);
        }else if(teacherItemBean.getIsLeave().equals("1")){
            holder.state.setText("已请假");
            holder.state.setTextColor(context.getResources().getColor(com.selvirel.lrdj.common.R.color.red));
            holder.checkBox.setVisibility(View.GONE);
        }

        // In edit mode every row shows a checkbox, whatever its state.
        if(canEdit){
            holder.checkBox.setVisibility(View.VISIBLE);
        }else{
            holder.checkBox.setVisibility(View.GONE);
        }

        // The checked state comes from childList on each bind, so it matches the selection after
        // scrolling.
        if(childList.contains(list.get(i).getChildId())){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }



}
