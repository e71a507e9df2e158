/*
 * Turns per-group counts into each group's start position, so a list can map group numbers to rows
 * and rows back to groups. The constructor computes the running sums once, and both lookups only
 * read the arrays.
 */
package com.selvirel.lrdj.lib.view.listsideBar;

import android.widget.SectionIndexer;

import java.util.Arrays;

/**
 * 分组索引：sections 为各组标题（如首字母），counts 为各组条目数，组按顺序首尾相接
 */
public class MySectionIndexer implements SectionIndexer {

    private final String[] mSections;
    private final int[] mPositions; // 每组第一项的位置
    private final int mCount;       // 总条目数

    public MySectionIndexer(String[] sections, int[] counts) {
        if (sections == null || counts == null || sections.length != counts.length) {
            throw new IllegalArgumentException("sections 与 counts 必须非空且长度相同");
        }
        mSections = sections;
        mPositions = new int[counts.length];
        int position = 0;
        // Example: counts {2, 0, 3} give mPositions {0, 2, 2} and mCount 5. Counts must be
        // non-negative so that mPositions stays ascending, which binarySearch needs.
        for (int i = 0; i < counts.length; i++) {
            mPositions[i] = position;
            position += counts[i];
        }
        mCount = position;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    /**
     * 组的第一项位置；组号越界时返回 -1
     */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mSections.length) {
            return -1;
        }
        return mPositions[section];
    }

    /**
     * 位置所在的组号；负数位置返回 -1，超出总数的位置算作最后一组
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || mSections.length == 0) {
            return -1;
        }
        if (position >= mCount) {
            return mSections.length - 1;
        }
        int index = Arrays.binarySearch(mPositions, position);
        // A miss returns -(insertion point) - 1; in the example, position 1 gives -2, and -(-2) -
        // 2 = 0, the group starting at 0.
        if (index < 0) {
            // 插入点的前一组
            return -index - 2;
        }
        // 多个组起点相同（空组）时取最后一个
        while (index + 1 < mPositions.length && mPositions[index + 1] == position) {
            // Position 2 is the start of both group 1 and group 2; advancing picks group 2, the
            // non-empty one.
            index++;
        }
        return index;
    }
}
