/*
 * Lets the teacher score each evaluation item with a star bar in learn_check_list_item rows. Each
 * change is written straight into the matching CheckListItem. Because the list is the caller's own
 * object, getList at publish time returns those edited items.
 */
package com.selvirel.lrdj.view.learn.teacher.addLearn;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvirel.lrdj.beans.learn.check.CheckListItem;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

/**
 * 在校表现评价项：每行一个评价项（optName）和星级评分，评分写回该项的 optValue，发布时由 getList 取出。
 */
public class AddLearnListAdapter extends BaseAdapter {
    /**
     * The caller's list, held by reference; scoring mutates its items in place.
     */
    private List<CheckListItem> list;
    private LayoutInflater mInflater;

    public AddLearnListAdapter(Activity context, List<CheckListItem> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public List<CheckListItem> getList() {
        return list;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.learn_check_list_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.optName);
        RatingBar rating = (RatingBar) convertView.findViewById(R.id.optValue);
        final CheckListItem bean = list.get(position);
        name.setText(bean.getOptName());
        // 先去掉旧监听再显示分数，复用的行不会把分数写进上一项
        rating.setOnRatingBarChangeListener(null);
        // Rows are editable here, unlike the read-only detail adapter that shares this layout.
        rating.setIsIndicator(false);
        rating.setRating(toRating(bean.getOptValue()));
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float value, boolean fromUser) {
                // Stored as a whole-number string: 3.5 stars are saved as "3".
                bean.setOptValue(String.valueOf((int) value));
            }
        });
        return convertView;
    }

    /** 分数字符串转星数，空或非数字为 0 */
    static float toRating(String value) {
        // null also lands in the catch, because Float.parseFloat throws on null; "4" gives 4.0.
        try {
            return Float.parseFloat(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
