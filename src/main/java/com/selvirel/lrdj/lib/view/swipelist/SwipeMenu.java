/*
 * Ordered items for one row's menu. Only this package can create a menu or read its list, so
 * outside code can only add items. The list is handed out live, not copied.
 */
package com.selvirel.lrdj.lib.view.swipelist;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单：按加入顺序从左到右排列的菜单项，顺序号即 onMenuItemClick 的 index
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
