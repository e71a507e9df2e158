/*
 * Holds the children chosen for a comment and shows each as an avatar and name in
 * learn_select_children_grid_item. The constructor keeps the caller's list and getList returns
 * that same object, so every removal in onItemClick also changes the caller's list. The owner
 * forwards item clicks to onItemClick. When the last child is removed, AdapterCallBack.onDeleteAll
 * lets the owner react to an empty selection.
 */
package com.selvirel.lrdj.view.learn.teacher.addLearn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvirel.lrdj.beans.child.childList.ChildListItem;
import com.selvirel.lrdj.lib.tools.ImageUtil;
import com.selvirel.lrdj08.teacher.R;

import java.util.List;

/**
 * 写评语的幼儿（一行横排头像和姓名）：点一个幼儿把他从本次评语中去掉，全部去掉时回调 onDeleteAll。
 * 列表与页面共用同一个对象，页面提交时读到的就是剩下的幼儿。
 */
public class AddLearnGridAdapter extends BaseAdapter {
    private List<ChildListItem> list;
    private LayoutInflater mInflater;
    /**
     * May be null; in that case emptying the list triggers no callback.
     */
    private AdapterCallBack callBack;

    public AddLearnGridAdapter(Context context, List<ChildListItem> list, AdapterCallBack callBack) {
        this.list = list;
        this.callBack = callBack;
        mInflater = LayoutInflater.from(context);
    }

    public List<ChildListItem> getList() {
        return list;
    }

    /** 点击即删除该幼儿 */
    public void onItemClick(int position) {
        // Positions outside the list are ignored, for example a click that arrives after the list
        // has shrunk.
        if (position < 0 || position >= list.size()) {
            return;
        }
        list.remove(position);
        notifyDataSetChanged();
        // Fires only on the removal that empties the list: with two children, clicking position 0
        // twice calls onDeleteAll after the second click.
        if (list.size() == 0 && callBack != null) {
            callBack.onDeleteAll();
        }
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
            convertView = mInflater.inflate(R.layout.learn_select_children_grid_item, null);
            // 这里只是展示已选幼儿，不需要勾选框
            ((CheckBox) convertView.findViewById(R.id.checkBox)).setVisibility(View.GONE);
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.img);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        ChildListItem bean = list.get(position);
        name.setText(bean.getChildName());
        ImageUtil.Display(img, bean.getChildPath(), R.drawable.drawable_transparent,
                R.drawable.drawable_transparent, false, null);
        return convertView;
    }
}
