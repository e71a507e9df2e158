/*
 * Adapter for a grid of level cells. Each cell shows a GamelevelsItem's name, and cpStatus picks
 * its state text, text colour and background colour. setList replaces the data, turning null into
 * an empty list.
 */
package com.selvirel.lrdj.view.ganmethem.ganmethemdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvirel.lrdj.beans.gamelevels.GamelevelsItem;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关卡格子：每格显示关卡名称和状态。cpStatus "2" 已闯关、"1" 可闯关（两者都可点进答题），其余为未解锁。
 */
public class LevelsGridAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    /**
     * Kept to resolve colour resource ids in getView.
     */
    private final Context context;
    private List<GamelevelsItem> list;

    public LevelsGridAdapter(Context context, List<GamelevelsItem> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        setList(list);
    }

    /**
     * Does not call notifyDataSetChanged; after replacing the list, the caller must refresh the
     * grid.
     */
    public void setList(List<GamelevelsItem> list) {
        this.list = list != null ? list : new ArrayList<GamelevelsItem>();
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
        HolderView holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.levels_grid_item, null);
            holder = new HolderView();
            holder.name = (TextView) convertView.findViewById(R.id.level_name_txt);
            holder.state = (TextView) convertView.findViewById(R.id.level_state_txt);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        GamelevelsItem item = list.get(position);
        holder.name.setText(item.getCpName());
        // cpStatus is compared as a string; null or any value other than "2" or "1" falls to the
        // locked case.
        String status = item.getCpStatus();
        int color;
        if ("2".equals(status)) {
            holder.state.setText("已闯关");
            color = R.color.green;
            // Every branch sets the background, so a recycled cell never keeps the colour of
            // another state.
            convertView.setBackgroundColor(0xFFE8F5E9);
        } else if ("1".equals(status)) {
            holder.state.setText("可闯关");
            color = R.color.orange;
            convertView.setBackgroundColor(0xFFFFF3E0);
        } else {
            holder.state.setText("未解锁");
            color = R.color.gray;
            convertView.setBackgroundColor(0xFFF2F2F2);
        }
        // Resolves the chosen colour resource id to an actual colour for the state text.
        holder.state.setTextColor(context.getResources().getColor(color));
        return convertView;
    }

    /**
     * Holder stored in the row's tag, so each row looks up its two TextViews only once.
     */
    public class HolderView {
        private TextView name;
        private TextView state;
    }
}
