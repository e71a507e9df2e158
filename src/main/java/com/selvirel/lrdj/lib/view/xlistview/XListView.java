/*
 * Extends ListView with a pull-down refresh header and a pull-up or tap load-more footer.
 * onTouchEvent takes over moves at the list's top or bottom to grow the header container's height
 * or the footer content's bottom margin, damped by OFFSET_RADIO. On release it decides whether to
 * start a refresh or load, then animates the pull back with a Scroller whose target is chosen by
 * mScrollBack in computeScroll. After onRefresh and onLoadMore, callers must call stopRefresh and
 * stopLoadMore to clear the busy flags. The list is its own scroll listener and forwards events to
 * the one given to setOnScrollListener.
 */
package com.selvirel.lrdj.lib.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.selvirel.lrdj.common.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 支持下拉刷新、上拉（或点击尾部）加载更多的 ListView。
 * 刷新头作为第一个 header 一直存在（即使关闭下拉刷新），所以列表项的 position 比数据下标大 1。
 * 加载尾在第一次 setAdapter 时加入。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** 刷新 / 加载更多回调 */
    public interface IXListViewListener {
        public void onRefresh();

        public void onLoadMore();
    }

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    /**
     * Converted to pixels by density in init.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50; // 上拉超过这个距离（dp）松手即加载
    /**
     * Finger travel is divided by this, e.g. 90px of movement opens the header by 50px.
     */
    private static final float OFFSET_RADIO = 1.8f;     // 阻尼

    /**
     * -1 means no gesture is being tracked; it is reset on every release.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Chooses whether computeScroll animates the header height or the footer margin.
     */
    private int mScrollBack;
    private OnScrollListener mScrollListener;
    private IXListViewListener mListViewListener;

    // 刷新头
    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContainer;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private ProgressBar mHeaderProgress;
    /**
     * Once the visible header height exceeds this, a release starts a refresh.
     */
    private int mHeaderContentHeight;
    private int mHeaderState = STATE_NORMAL;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // 加载尾
    private LinearLayout mFooterView;
    private View mFooterContent;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    private int mFooterState = STATE_NORMAL;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;
    private int mPullLoadMoreDelta;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        // Sets the superclass listener directly, because the overridden setOnScrollListener only
        // stores the caller's listener.
        super.setOnScrollListener(this);
        mPullLoadMoreDelta = (int) (PULL_LOAD_MORE_DELTA * context.getResources().getDisplayMetrics().density);

        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = new LinearLayout(context);
        mHeaderContainer = (LinearLayout) inflater.inflate(R.layout.xlistview_header, mHeaderView, false);
        // The container starts at height 0 inside an outer LinearLayout, and changing that height
        // reveals the header.
        mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        // 刷新头初始露出高度为 0，拉动时加高
        mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
        // A content height from the layout that is not a fixed size (wrap or match parent is
        // negative) falls back to 60dp.
        if (mHeaderContentHeight <= 0) {
            mHeaderContentHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        }
        setHeaderVisibleHeight(0);
        addHeaderView(mHeaderView);

        mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer content stays hidden until setPullLoadEnable(true).
        hideFooter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 加载尾只加一次，并且放在所有 footer 的最后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 开关下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE rather than GONE keeps the content's space.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        // During a refresh the header stays open until stopRefresh.
        if (!enable && !mPullRefreshing) {
            setHeaderVisibleHeight(0);
        }
    }

    /**
     * 开关上拉加载更多；打开时尾部回到“查看更多”状态
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mPullLoading = false;
            hideFooter();
        } else {
            mPullLoading = false;
            showFooter();
            setFooterState(STATE_NORMAL);
        }
    }

    /**
     * 刷新结束，收起刷新头
     */
    public void stopRefresh() {
        // The time text changes only if a refresh was running, but the header state is always
        // reset.
        if (mPullRefreshing) {
            mPullRefreshing = false;
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            mHeaderTime.setText("最近更新：" + format.format(new Date()));
            mHeaderTime.setVisibility(View.VISIBLE);
            // With mPullRefreshing now false, this collapses the header to 0.
            resetHeaderHeight();
        }
        setHeaderState(STATE_NORMAL);
    }

    /**
     * 加载更多结束
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    // ---------------- 头部 ----------------

    private int getHeaderVisibleHeight() {
        return ((LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams()).height;
    }

    private void setHeaderVisibleHeight(int height) {
        if (height < 0) {
            height = 0;
        }
        // 外层容器高度随拉动变化，固定高度的内容贴底（gravity=bottom），露出的部分即已拉出的高度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        // For example, 40 + 30 gives 70, which is above a 60px content height, so the state
        // becomes READY.
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > mHeaderContentHeight ? STATE_READY : STATE_NORMAL);
        }
        // Keeps the list pinned to its first position while the header grows.
        setSelection(0); // 拉动时保持在顶部
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) {
            return;
        }
        // 刷新中且未完全露出时不收起
        if (mPullRefreshing && height <= mHeaderContentHeight) {
            return;
        }
        int finalHeight = 0;
        // While refreshing, a header taller than the content animates back to exactly the content
        // height so the spinner stays visible; otherwise it animates to 0.
        if (mPullRefreshing && height > mHeaderContentHeight) {
            finalHeight = mHeaderContentHeight;
        }
        mScrollBack = SCROLL_BACK_HEADER;
        // The scroller's y is the header height, which computeScroll applies each frame.
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void setHeaderState(int state) {
        if (state == mHeaderState) {
            return;
        }
        switch (state) {
            case STATE_READY:
                mHeaderHint.setText("松开刷新");
                mHeaderProgress.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                mHeaderHint.setText("正在刷新...");
                mHeaderProgress.setVisibility(View.VISIBLE);
                break;
            default:
                mHeaderHint.setText("下拉刷新");
                mHeaderProgress.setVisibility(View.GONE);
                break;
        }
        mHeaderState = state;
    }

    // ---------------- 尾部 ----------------

    private void hideFooter() {
        // Collapses the footer content and makes the footer row unclickable, so a tap on it cannot
        // start a load.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.height = 0;
        lp.bottomMargin = 0;
        mFooterContent.setLayoutParams(lp);
        mFooterContent.setVisibility(View.GONE);
        mFooterView.setClickable(false);
    }

    private void showFooter() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mFooterContent.setLayoutParams(lp);
        mFooterContent.setVisibility(View.VISIBLE);
        mFooterView.setClickable(true);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int margin) {
        if (margin < 0) {
            margin = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.bottomMargin = margin;
        mFooterContent.setLayoutParams(lp);
    }

    private void updateFooterHeight(float delta) {
        // For example, 40 + 20 = 60 is above a 50px threshold, giving READY. The state is chosen
        // before setFooterBottomMargin clamps negative values to 0.
        int margin = getFooterBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            setFooterState(margin > mPullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(margin);
    }

    private void resetFooterHeight() {
        int bottomMargin = getFooterBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLL_BACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void setFooterState(int state) {
        mFooterState = state;
        switch (state) {
            case STATE_READY:
                mFooterHint.setText("松开载入更多");
                mFooterProgress.setVisibility(View.GONE);
                break;
            case STATE_LOADING:
                mFooterHint.setText("正在加载...");
                mFooterProgress.setVisibility(View.VISIBLE);
                break;
            default:
                mFooterHint.setText("查看更多");
                mFooterProgress.setVisibility(View.GONE);
                break;
        }
    }

    private void startLoadMore() {
        // Both the footer click and a release call this; the guard blocks a second load while one
        // runs or while loading is off.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    // ---------------- 触摸 ----------------

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // An event arriving with no tracked gesture sets the baseline, so its delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header is pulled only at the first position with the top edge in place, and
                // when it is already open (so pushing up shrinks it) or the finger is moving down.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0) && isAtTop()) {
                    // 在顶部继续下拉：拉出刷新头
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    cancelSuperTouch(ev, getHeaderVisibleHeight());
                    // Returning without calling the superclass keeps the list itself from
                    // scrolling during the pull.
                    return true;
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0) && isAtBottom()) {
                    // 在底部继续上拉：拉高加载尾
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                    // The same cancel-past-slop handling as the header branch.
                    cancelSuperTouch(ev, getFooterBottomMargin());
                    return true;
                }
                break;
            default:
                // 松手
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && getHeaderVisibleHeight() > mHeaderContentHeight
                            && (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        // The flag is set before the callback, so resetHeaderHeight keeps the
                        // header at content height instead of closing it.
                        mPullRefreshing = true;
                        setHeaderState(STATE_LOADING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                // getCount includes the header and footer, so the last position is the footer row.
                if (getLastVisiblePosition() == getCount() - 1) {
                    if (mEnablePullLoad && getFooterBottomMargin() > mPullLoadMoreDelta
                            && (ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** 拉出超过触摸阈值后，让列表结束本次按下（取消点击、长按检测） */
    private void cancelSuperTouch(MotionEvent ev, int pulled) {
        // Pulls within the touch slop leave the list's press tracking alone.
        if (pulled <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            return;
        }
        // A copy is altered so the original event is untouched; the copy is recycled afterwards.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /** 第一项（刷新头）完全贴在顶部 */
    private boolean isAtTop() {
        View first = getChildAt(0);
        // A 1px tolerance is allowed; an empty list counts as at the top.
        return first == null || first.getTop() >= getPaddingTop() - 1;
    }

    /** 最后一项（加载尾）完全露出 */
    private boolean isAtBottom() {
        View last = getChildAt(getChildCount() - 1);
        return last == null || last.getBottom() <= getHeight() - getPaddingBottom() + 1;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLL_BACK_HEADER) {
                // postInvalidate schedules the next frame until the scroller finishes.
                setHeaderVisibleHeight(mScroller.getCurrY());
            } else {
                setFooterBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Events are passed on only when a listener was set.
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
