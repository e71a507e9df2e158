/*
 * Binds a list of GameThemeItem to grid cells, each showing a picture and a title. The constructor
 * calculates the cell size once from AppConfig.phoneWidth. getView uses that size when it inflates
 * a new cell and keeps the cell's child views in a HolderView tag so recycled cells skip the
 * lookups. setViewData swaps in a new list and refreshes the grid.
 */
package com.selvirel.lrdj.view.ganmethem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvirel.lrdj.beans.gamestheme.GameThemeItem;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private List<GameThemeItem> mList;
    private Context context;
    /**
     * These defaults of 60 are always overwritten by getItemWidth in the constructor.
     */
    private int gridviewItemWith = 60;
    private int offset = 60;

    public GridViewAdapter(Context context, List<GameThemeItem> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
        this.context = context;
        getItemWidth();
    }

    private void getItemWidth() {
        int margin = 10 * 10;
        // Three columns share the width left after 100 px of margin. For example, phoneWidth 1080
        // gives (1080 − 100) / 3 = 326 in integer division, and offset = 326 / 4 + 10 = 91, so
        // each cell is 326 × 417.
        gridviewItemWith = (AppConfig.phoneWidth - margin) / 3;
        offset = gridviewItemWith / 4 + 10;
    }

    public void setViewData(List<GameThemeItem> list) {
        // A null list becomes an empty list, so getCount returns 0 and getView is never asked for
        // a position.
        if (list != null) {
            this.mList = list;
        } else {
            this.mList = new ArrayList<GameThemeItem>();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // This guard covers a null list passed to the constructor, which setViewData does not
        // filter.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check here; callers must pass a position below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        if (convertView == null) {
            holderView = new HolderView();
            // Inflating with a null root drops the layout params of the XML root element. That is
            // why the cell sets explicit AbsListView.LayoutParams below.
            convertView = mInflater.inflate(R.layout.gametheme_item_view, null);

            holderView.gridview_ico = (ImageView) convertView.findViewById(R.id.grid_imagview);
            holderView.gridview_title = (TextView) convertView.findViewById(R.id.grid_textview);
            holderView.game_item = (LinearLayout) convertView.findViewById(R.id.game_item);
            //修改长度与高度。
            LinearLayout.LayoutParams gradveiw_lp = new LinearLayout.LayoutParams(gridviewItemWith, gridviewItemWith);
            // The picture is a square of the computed width, and the cell is offset pixels taller
            // than that square.
            AbsListView.LayoutParams item_lp = new AbsListView.LayoutParams(gridviewItemWith, gridviewItemWith + offset);
            holderView.gridview_ico.setLayoutParams(gradveiw_lp);
            holderView.game_item.setLayoutParams(item_lp);
            // Sizes are set only when a cell is created. Recycled cells keep them and get their
            // holder back from this tag.
            convertView.setTag(holderView);

        } else {
            holderView = (HolderView) convertView.getTag();
        }
        GameThemeItem bean = mList.get(position);
        String iconName = bean.getThemeName();
        String iconUrl = bean.getPicPath();
        String overStatus = bean.getOverStatus();
        // The picture and title are bound on every call, because a recycled cell may still show
        // another item. The same transparent drawable is passed for both drawable arguments.
        ImageUtil.Display(holderView.gridview_ico, iconUrl,
                R.drawable.drawable_transparent,
                R.drawable.drawable_transparent, false, null);
        holderView.gridview_title.setText(iconName);
        return convertView;
    }

    /**
     * Caches the three child views of one cell so that reused cells need no findViewById calls.
     */
    public class HolderView {
        private ImageView gridview_ico;
        private TextView gridview_title;
        private LinearLayout game_item;
    }
}
