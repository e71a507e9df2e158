/*
 * Turns the activity's GameThemeItem list into rows that show an image, the theme name and a
 * completion label. The list reference passed to the constructor or setList is read directly by
 * getCount, getItem and getView, so it must not be null. Rows are recycled through a HolderView
 * stored as the view's tag.
 */
package com.selvirel.lrdj.view.topictask;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.gamestheme.GameThemeItem;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj.view.education.EducationViewImpI;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

public class TopictaskListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private EducationViewImpI educationViewImpI;
    /**
     * The caller's list object itself, not a copy, so changes the caller makes show up after
     * notifyDataSetChanged.
     */
    private List<GameThemeItem> list;
    private Context context;

    public TopictaskListAdapter(Context context, List<GameThemeItem> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged afterwards, as the
     * activity does.
     */
    public void setList(List<GameThemeItem> list) {
        this.list = list;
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
        // The position doubles as the id, since items carry no id of their own here.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HolderView holder = null;

        // A new row is inflated without a parent, its three views are looked up once and cached in
        // the tag; recycled rows read the holder back from the tag.
        if (convertView == null) {
            holder = new HolderView();

            convertView = mInflater.inflate(R.layout.topictasklist_item_view, null);
            holder.item_them_img = (ImageView) convertView
                    .findViewById(R.id.item_them_img);
            holder.item_them_txt = (TextView) convertView
                    .findViewById(R.id.item_them_txt);
            holder.item_state_txt = (TextView) convertView
                    .findViewById(R.id.item_state_txt);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }

        ImageUtil.Display(holder.item_them_img, list.get(position).getPicPath(),
                R.drawable.drawable_transparent, R.drawable.drawable_transparent, false, null);

        holder.item_them_txt.setText(list.get(position).getThemeName());

        // Must not be null, since equals is called on it.
        String state = list.get(position).getOverStatus();

        // Only "0" counts as unfinished and is shown in red; every other value is treated as
        // finished.
        holder.item_state_txt.setText(state.equals("0") ? "未完成" : "已完成");

        holder.item_state_txt.setTextColor(state.equals("0") ? this.context.getResources().getColor(com.selvirel.lrdj.common.R.color.red) : this.context.getResources().getColor(R.color.yahei));

        return convertView;
    }

    public class HolderView {
        private ImageView item_them_img;
        private TextView item_them_txt;
        private TextView item_state_txt;
    }

}
