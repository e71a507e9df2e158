/*
 * Binds each evaluation item of a record to one learn_check_list_item row, the layout
 * AddLearnListAdapter also uses, showing the item name and its score as stars. The list is held by
 * reference, and every rating bar is set as an indicator, so the rows never change the data.
 */
package com.selvirel.lrdj.view.learn.parents.learnDetail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvirel.lrdj.beans.learn.learnDetail.OPLearnBeanItem;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

/**
 * 在校表现记录的评价项：每行评价项名称和老师给的星级（只读）。
 */
public class LearnDetailListAdapter extends BaseAdapter {
    private List<OPLearnBeanItem> list;
    private LayoutInflater mInflater;

    public LearnDetailListAdapter(Activity context, List<OPLearnBeanItem> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the root's XML layout params are not applied; rows
            // are reused after the first inflation.
            convertView = mInflater.inflate(R.layout.learn_check_list_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.optName);
        RatingBar rating = (RatingBar) convertView.findViewById(R.id.optValue);
        OPLearnBeanItem bean = list.get(position);
        name.setText(bean.getOptName());
        rating.setIsIndicator(true);
        float value = 0;
        // Scores arrive as strings: "4" shows four stars, while null, empty or non-numeric text
        // falls back to 0 stars instead of throwing.
        try {
            value = Float.parseFloat(bean.getOptValue());
        } catch (Exception e) {
            value = 0;
        }
        rating.setRating(value);
        return convertView;
    }
}
