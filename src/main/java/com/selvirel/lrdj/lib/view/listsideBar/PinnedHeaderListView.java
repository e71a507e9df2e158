/*
 * A ListView that paints one extra view over its top rows, filled in for the group of the first
 * visible item. The view is inflated once. It is measured and laid out next to the list. It is
 * filled through configureHeaderView, which asks the unwrapped PinnedHeaderAdapter for a state and
 * moves the view to match. mHeaderVisible carries that decision to dispatchDraw, which paints the
 * view after the rows. The view is never added as a child, so it only draws and receives no touch
 * events. Layout also runs configureHeaderView, so the view is right after each layout pass.
 */
package com.selvirel.lrdj.lib.view.listsideBar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selvirel.lrdj.common.R;

/**
 * 分组标题悬停在顶部的 ListView。适配器实现 PinnedHeaderAdapter，
 * 滚动时由 onScroll 调用 configureHeaderView(firstVisibleItem) 更新悬停标题；
 * 下一组到达顶部时当前标题被向上推走。
 */
public class PinnedHeaderListView extends ListView {

    /** 悬停标题的适配器接口 */
    public interface PinnedHeaderAdapter {
        /** 0：不显示；1：显示在顶部；2：被下一组往上推 */
        public int getPinnedHeaderState(int position);

        /** 按 position 所在分组设置悬停标题的内容 */
        public void configurePinnedHeader(View header, int position);
    }

    /**
     * These values match the interface's return codes; any other state, including 0, hides the
     * header.
     */
    private static final int PINNED_HEADER_VISIBLE = 1;
    private static final int PINNED_HEADER_PUSHED_UP = 2;

    private View mHeaderView;
    /**
     * Written only by configureHeaderView and setAdapter, read by dispatchDraw.
     */
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
        init(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot false, so the list never treats it as a row; this class
        // measures, lays out and draws it by hand.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.pinned_header_list_view_header, this, false);
        setFadingEdgeLength(0);
        requestLayout();
    }

    /**
     * ListView wraps the adapter in a HeaderViewListAdapter once header or footer views are added,
     * so unwrap first; returns null when the adapter does not implement PinnedHeaderAdapter, which
     * keeps the header hidden.
     */
    private PinnedHeaderAdapter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Hide the old header until the next configureHeaderView pass sees the new data.
        mHeaderVisible = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // measureChild uses the list's own specs, so the header can take the list width and
            // its own wrapped height.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            // First visible position counts list header views, so subtract them to get an adapter
            // position. With 2 header views and first visible 1 the result is -1, and the pinned
            // header stays hidden.
            configureHeaderView(getFirstVisiblePosition() - getHeaderViewsCount());
        }
    }

    /**
     * 按第一个可见项更新悬停标题
     */
    public void configureHeaderView(int position) {
        PinnedHeaderAdapter adapter = getPinnedAdapter();
        // Any missing piece, a negative position or empty data hides the header.
        if (mHeaderView == null || adapter == null || position < 0
                || getAdapter() == null || getAdapter().getCount() == 0) {
            mHeaderVisible = false;
            return;
        }
        int state = adapter.getPinnedHeaderState(position);
        switch (state) {
            case PINNED_HEADER_VISIBLE:
                adapter.configurePinnedHeader(mHeaderView, position);
                // Relayout only when a previous push moved it, so plain scrolling does no layout
                // work.
                if (mHeaderView.getTop() != 0) {
                    mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
                }
                mHeaderVisible = true;
                break;
            case PINNED_HEADER_PUSHED_UP: {
                View firstView = getChildAt(0);
                if (firstView == null) {
                    mHeaderVisible = false;
                    break;
                }
                int bottom = firstView.getBottom();
                // With a 48 px header and the first row's bottom at 30, y = -18: the header spans
                // -18..30 and its bottom tracks the row's bottom. Once bottom reaches 48, y
                // returns to 0.
                int y = bottom < mHeaderHeight ? bottom - mHeaderHeight : 0;
                adapter.configurePinnedHeader(mHeaderView, position);
                if (mHeaderView.getTop() != y) {
                    mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
                }
                mHeaderVisible = true;
                break;
            }
            default:
                mHeaderVisible = false;
                break;
        }
        // Redraw so dispatchDraw shows or drops the header right away.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            // Drawn after the rows so it covers them.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
