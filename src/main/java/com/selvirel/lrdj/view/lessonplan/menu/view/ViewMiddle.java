/*
 * Shows two linked lists side by side and turns taps into OnSelectListener calls. Group titles and
 * arrow flags are copied out of the beans once in the constructor, while each group's children are
 * looked up by group index in the SparseArray every time a group is chosen. The only state that
 * changes is mGroupPosition. The group click handler updates it, and show() reads it to scroll
 * back to the chosen group when the panel opens again. A listener can be set at any time, and taps
 * before that only change the highlight.
 */
package com.selvirel.lrdj.view.lessonplan.menu.view;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvirel.lrdj.view.lessonplan.menu.adapter.TextAdapterBean;
import com.selvirel.lrdj08.teacher.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * ExpandTabView 的两级下拉面板：左列为大类（TextAdapterBean，有下级的显示箭头），右列为所选大类的下级。
 * 点击大类先回调 getKeyId(大类序号)；没有下级的大类直接回调 getValue(大类名)，
 * 有下级的在右列列出，点击下级回调 getValue(下级名)。
 */
public class ViewMiddle extends LinearLayout implements ViewBaseAction {

    /** 选中回调 */
    public interface OnSelectListener {
        public void getValue(String showText);

        public void getKeyId(String keyId);
    }

    private final ArrayList<TextAdapterBean> mGroups;
    /**
     * Keyed by group index; a group with no entry, or with an empty list, is treated as having no
     * children.
     */
    private final SparseArray<LinkedList<String>> mChildren;
    private final ListView mGroupListView;
    private final ListView mChildListView;
    private final ExpandTabView.TextListAdapter mGroupAdapter;
    private final ExpandTabView.TextListAdapter mChildAdapter;
    /**
     * Always -1 when there are no groups; otherwise a valid index into mGroups.
     */
    private int mGroupPosition;
    private OnSelectListener mOnSelectListener;

    public ViewMiddle(Context context, ArrayList<TextAdapterBean> groups,
                      SparseArray<LinkedList<String>> children, int groupPosition) {
        super(context);
        // Null arguments become empty collections, so the loop, isEmpty and get calls below never
        // see null.
        mGroups = groups == null ? new ArrayList<TextAdapterBean>() : groups;
        mChildren = children == null ? new SparseArray<LinkedList<String>>() : children;
        LayoutInflater.from(context).inflate(R.layout.view_middle, this, true);
        mGroupListView = (ListView) findViewById(R.id.view_middle_group_listview);
        mChildListView = (ListView) findViewById(R.id.view_middle_child_listview);

        List<String> titles = new ArrayList<String>();
        List<Boolean> icons = new ArrayList<Boolean>();
        // titles and icons are filled in step, so index i in both lists matches mGroups.get(i).
        for (TextAdapterBean bean : mGroups) {
            titles.add(bean.getTitle());
            icons.add(bean.isShowIcon());
        }
        mGroupAdapter = new ExpandTabView.TextListAdapter(context, titles, icons);
        // Starts with no rows; it is filled just below for the initial group, or on the first
        // group tap.
        mChildAdapter = new ExpandTabView.TextListAdapter(context, null, null);
        mGroupListView.setAdapter(mGroupAdapter);
        mChildListView.setAdapter(mChildAdapter);

        // Clamps the requested index into range, for example 7 with three groups becomes 2, -4
        // becomes 0, and any value with no groups becomes -1.
        mGroupPosition = mGroups.isEmpty() ? -1 : Math.max(0, Math.min(groupPosition, mGroups.size() - 1));
        if (mGroupPosition >= 0) {
            mGroupAdapter.setSelected(mGroupPosition);
            mChildAdapter.setData(getChildren(mGroupPosition), null);
        }

        mGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mGroupPosition = position;
                mGroupAdapter.setSelected(position);
                List<String> children = getChildren(position);
                mChildAdapter.setData(children, null);
                // The child list was just replaced, so any old child highlight would point at an
                // unrelated row.
                mChildAdapter.setSelected(-1);
                if (mOnSelectListener != null) {
                    // getKeyId always comes first, with the index as a decimal string such as "2";
                    // getValue follows only for a group without children.
                    mOnSelectListener.getKeyId(String.valueOf(position));
                    if (children.isEmpty()) {
                        mOnSelectListener.getValue(mGroups.get(position).getTitle());
                    }
                }
            }
        });
        mChildListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mChildAdapter.setSelected(position);
                if (mOnSelectListener != null) {
                    // The text comes from the adapter's current rows, which are the children of
                    // the group tapped last.
                    mOnSelectListener.getValue(mChildAdapter.getItem(position));
                }
            }
        });
    }

    private List<String> getChildren(int groupPosition) {
        LinkedList<String> children = mChildren.get(groupPosition);
        // Returns a new ArrayList on every call, empty when the group has no entry.
        return children == null ? new ArrayList<String>() : new ArrayList<String>(children);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    @Override
    public void show() {
        if (mGroupPosition >= 0) {
            // Scrolls the group list so the remembered group is in view; nothing happens when
            // there are no groups.
            mGroupListView.setSelection(mGroupPosition);
        }
    }

    /**
     * Nothing needs undoing when the panel closes, so this is left empty.
     */
    @Override
    public void hide() {
    }
}
