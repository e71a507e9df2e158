/*
 * Adapter for a list of head teachers that shows name, phone and class in recycled rows. The class
 * text has a grade prefix added when the grade id is in range.
 */
package com.selvirel.lrdj.view.peoplemanager.headteacher;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvirel.lrdj.beans.peoplemanager.HeadTearcherBean;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

/**
 * 班主任管理列表：姓名、手机号、所带班级（publish 为 "0" 时班级还未设置）
 */
public class HeadTeacherManagerAdapter extends BaseAdapter {
    /**
     * Indexed directly by getGradeId(), so ids 0 to 4 map to these labels in this order.
     */
    private static final String[] GRADE_NAME = {"托班", "小班", "中班", "大班", "学前班"};

    private final LayoutInflater inflater;
    private final List<HeadTearcherBean> list;

    public HeadTeacherManagerAdapter(Activity activity, List<HeadTearcherBean> list) {
        this.inflater = LayoutInflater.from(activity);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public HeadTearcherBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.headteachermanager_item_view, parent, false);
            holder = new HolderView();
            holder.name = (TextView) convertView.findViewById(R.id.headteacher_name_txt);
            holder.phone = (TextView) convertView.findViewById(R.id.headteacher_phone_txt);
            holder.className = (TextView) convertView.findViewById(R.id.headteacher_class_txt);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        HeadTearcherBean bean = list.get(position);
        holder.name.setText(bean.getRealName());
        // The phone column shows getUserName().
        holder.phone.setText(bean.getUserName());
        // Either an unpublished record or a missing class name shows the placeholder instead of a
        // class.
        if ("0".equals(bean.getPublish()) || TextUtils.isEmpty(bean.getClassName())) {
            holder.className.setText("未设置班级");
        } else {
            int grade = bean.getGradeId();
            // An out-of-range grade drops only the prefix. For example, grade 2 with class "1"
            // shows GRADE_NAME[2] + " 1", while grade 7 shows just "1".
            String gradeName = grade >= 0 && grade < GRADE_NAME.length ? GRADE_NAME[grade] + " " : "";
            holder.className.setText(gradeName + bean.getClassName());
        }
        return convertView;
    }

    private static class HolderView {
        TextView name, phone, className;
    }
}
