/*
 * ExpandableListView that adds a footer and loads more when the user reaches the end. Two flags
 * drive it: mHaveMoreData, set by isHaveMoreDate, and mLoading, set when a load starts and cleared
 * by onLoadMoreComplete. updateFooter shows them as hidden, tap-to-load or loading. startLoadMore
 * is the only place a load begins, reached from a footer tap, a scroll that stops with the end
 * visible, or a user scroll hitting the end. The view is its own scroll listener and forwards
 * events to any listener set from outside.
 */
package com.selvirel.lrdj.view.growthrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvirel.lrdj08.teacher.R;

/**
 * 滑到底部自动加载更多的 ExpandableListView（成长记录列表）。
 * isHaveMoreDate(true) 时底部显示加载尾，用户滑到最后一项（或点击加载尾）即回调 onLoadMore；
 * 数据回来后调用 onLoadMoreComplete。加载尾与 XListView 共用 xlistview_footer 布局。
 */
public class CusListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /** 加载更多回调 */
    public interface OnLoadMoreListener {
        public void onLoadMore();
    }

    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;

    /**
     * Starts false, so the footer stays hidden and no load fires until isHaveMoreDate(true) is
     * called.
     */
    private boolean mHaveMoreData = false;
    private boolean mLoading = false;
    /**
     * Last reported scroll state; onScroll uses it to tell user scrolling from layout passes.
     */
    private int mScrollState = SCROLL_STATE_IDLE;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnScrollListener mScrollListener;

    public CusListView(Context context) {
        super(context);
        init(context);
    }

    public CusListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CusListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflated with this list as parent only to get LayoutParams; addFooterView attaches it
        // below.
        mFooterView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // footer 必须在 setAdapter 之前加入
        addFooterView(mFooterView, null, false);
        // Applies the initial hidden state.
        updateFooter();
        // Uses super because this class overrides setOnScrollListener to store outside listeners
        // instead of replacing itself.
        super.setOnScrollListener(this);
    }

    public void setonLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /**
     * 是否还有下一页；没有时收起加载尾并结束加载状态
     */
    public void isHaveMoreDate(boolean haveMore) {
        mHaveMoreData = haveMore;
        // Clearing mLoading here ends a pending load once the last page has arrived.
        if (!haveMore) {
            mLoading = false;
        }
        updateFooter();
    }

    /**
     * 一页数据加载完成
     */
    public void onLoadMoreComplete() {
        mLoading = false;
        updateFooter();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The outside listener is stored and called from this view's own callbacks, so load-more
        // keeps working.
        mScrollListener = l;
    }

    private void updateFooter() {
        if (!mHaveMoreData) {
            mFooterContent.setVisibility(View.GONE);
            // Not clickable while hidden, so a tap on the empty footer cannot start a load.
            mFooterView.setClickable(false);
            return;
        }
        mFooterContent.setVisibility(View.VISIBLE);
        // Taps are ignored while a load is running.
        mFooterView.setClickable(!mLoading);
        if (mLoading) {
            mFooterHint.setText("正在加载...");
            mFooterProgress.setVisibility(View.VISIBLE);
        } else {
            mFooterHint.setText("查看更多");
            mFooterProgress.setVisibility(View.GONE);
        }
    }

    private void startLoadMore() {
        // Every trigger passes this guard, so the many onScroll calls during one fling call
        // onLoadMore only once.
        if (!mHaveMoreData || mLoading) {
            return;
        }
        mLoading = true;
        // State is set before the callback, so a synchronous onLoadMoreComplete inside it is not
        // overwritten.
        updateFooter();
        if (mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    /** 最后一项（加载尾）是否已显示出来 */
    private boolean isLastItemVisible() {
        int count = getCount();
        // The count includes the footer, so this is true once the footer row is on screen.
        // Example: 10 groups plus the footer give a count of 11, which needs last visible position
        // 10.
        return count > 0 && getLastVisiblePosition() >= count - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        // Covers a scroll that stops with the end already on screen.
        if (scrollState == SCROLL_STATE_IDLE && isLastItemVisible()) {
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 只在用户滑动时触发，布局引起的 onScroll 不自动加载
        if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Example: first visible 5, visible 6 and total 11 reach 11, so a load starts during
            // the scroll.
            startLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
