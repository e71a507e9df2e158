/*
 * Horizontal pager AdapterView that keeps at most three children: the view for the current adapter
 * position and one on each side, laid out one view-width apart, and it scrolls its own content to
 * show the current one. A drag moves the scroll directly; on release or an auto-flip tick,
 * snapToScreen starts a Scroller animation, and once it settles computeScroll shifts the buffer
 * one page at a time through onViewSwitched, which drops the far view and loads the new neighbour.
 * mCurrentAdapterIndex and mCurrentBufferIndex must always move together. Every settle and every
 * scroll is reported to the attached FlowIndicator.
 */
package com.selvirel.lrdj.lib.view.viewflow;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * 横向翻页的轮播控件（首页 banner）。只保留当前页和左右各一页的视图，左右滑动或定时自动翻到下一页；
 * 适配器数量为 Integer.MAX_VALUE 时可无限循环，setAutoAdapter 的 realCount 是实际页数，
 * 指示器（FlowIndicator）按实际页数画点。
 */
public class ViewFlow extends AdapterView<Adapter> {

    /** 翻页完成回调 */
    public interface ViewSwitchListener {
        /**
         * @param view     当前显示的视图
         * @param position 当前页在适配器中的位置
         */
        public void onSwitched(View view, int position);
    }

    private static final int SIDE_BUFFER = 1;          // 当前页两侧各保留的页数
    private static final int SNAP_VELOCITY = 600;       // 快速滑动翻页的速度（dp/s）
    private static final int INVALID_SCREEN = -1;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_SCROLLING = 1;

    /**
     * Loaded views in left-to-right adapter order; child order matches because views are added at
     * the end or at index 0 to mirror addLast and addFirst.
     */
    private final LinkedList<View> mLoadedViews = new LinkedList<View>();
    /**
     * Views released by resetViews, handed back to the adapter as convertView one per loaded slot.
     */
    private final LinkedList<View> mRecycledViews = new LinkedList<View>();
    /**
     * Slot of the current page in mLoadedViews and among children: 0 only at adapter position 0,
     * otherwise 1 once a left neighbour is loaded.
     */
    private int mCurrentBufferIndex;
    private int mCurrentAdapterIndex;
    /**
     * Target slot of a running snap animation; computeScroll consumes it and resets it to
     * INVALID_SCREEN.
     */
    private int mNextScreen = INVALID_SCREEN;

    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private int mTouchState = TOUCH_STATE_REST;
    /**
     * True from DOWN until UP or CANCEL; the auto-flip runnable skips its tick while a finger is
     * down.
     */
    private boolean mTouching = false;
    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchSlop;
    private int mMaximumVelocity;
    private int mSnapVelocity;
    private boolean mAllowVerticalScroll = false;

    private Adapter mAdapter;
    private DataSetObserver mDataSetObserver;
    private FlowIndicator mIndicator;

    // 自动翻页
    private int mRealCount = 0;
    private int mTimeSpan = 0;
    private boolean mAutoFlip = false;
    private final Runnable mAutoFlipRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mAutoFlip) {
                return;
            }
            // Flips only when idle, laid out and a right neighbour is loaded, so it never starts a
            // snap against a drag or another animation.
            if (!mTouching && mTouchState == TOUCH_STATE_REST && mScroller.isFinished()
                    && getWidth() > 0 && mCurrentBufferIndex + 1 < mLoadedViews.size()) {
                snapToScreen(mCurrentBufferIndex + 1);
            } else if (!mTouching && mTouchState == TOUCH_STATE_REST && mScroller.isFinished()
                    && getRealCount() > 1 && mCurrentAdapterIndex == getAdapterCount() - 1) {
                // 有限的适配器翻到最后一页后回到第一页
                setSelection(0);
            }
            // The runnable reposts itself after every tick, flip or not, so one pending post keeps
            // the cycle going until stopAutoFlip removes it.
            postDelayed(this, mTimeSpan);
        }
    };

    public ViewFlow(Context context) {
        super(context);
        init(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // Threshold converted to px/s, e.g. 1800 at density 3, to compare with VelocityTracker
        // output.
        mSnapVelocity = (int) (SNAP_VELOCITY * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 为 true 时纵向拖动交给外层（如 ScrollView）滚动，只有横向拖动翻页
     */
    public void allowVerticalScoll(boolean allow) {
        mAllowVerticalScroll = allow;
    }

    /**
     * 设置适配器并每隔 timeSpan 毫秒自动翻到下一页；realCount 为实际页数（不足 2 页不自动翻）。
     * 循环适配器（数量为 Integer.MAX_VALUE）从中间开始，两个方向都能一直滑。
     */
    public void setAutoAdapter(Adapter adapter, int timeSpan, int realCount) {
        mRealCount = realCount;
        mTimeSpan = timeSpan;
        int initialPosition = 0;
        // Only an adapter reporting Integer.MAX_VALUE items is treated as looping and started
        // mid-range.
        if (adapter != null && realCount > 1 && adapter.getCount() == Integer.MAX_VALUE) {
            int middle = Integer.MAX_VALUE / 2;
            // Rounds down to a multiple of realCount so the start maps to real page 0; e.g.
            // realCount 5: 1073741823 - 3 = 1073741820, leaving about a billion pages in each
            // direction.
            initialPosition = middle - middle % realCount;
        }
        setAdapter(adapter, initialPosition);
        // Removing any pending post first means repeated calls never leave two runnables cycling
        // at once.
        stopAutoFlip();
        if (realCount > 1 && timeSpan > 0) {
            mAutoFlip = true;
            postDelayed(mAutoFlipRunnable, timeSpan);
        }
    }

    public void setFlowIndicator(FlowIndicator indicator) {
        mIndicator = indicator;
        if (mIndicator != null) {
            // The indicator reads this view's width and real count back, so it must be attached
            // after the adapter for correct dots.
            mIndicator.setViewFlow(this);
        }
    }

    /** 实际页数（供指示器画点） */
    int getRealCount() {
        // Falls back to the adapter count when setAutoAdapter was not used or was given 0.
        if (mRealCount > 0) {
            return mRealCount;
        }
        return getAdapterCount();
    }

    private int getAdapterCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void stopAutoFlip() {
        removeCallbacks(mAutoFlipRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Remove then repost so reattaching restarts a full interval and cannot double the
        // runnable.
        if (mAutoFlip) {
            stopAutoFlip();
            postDelayed(mAutoFlipRunnable, mTimeSpan);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // mAutoFlip stays set, so onAttachedToWindow resumes the cycle.
        stopAutoFlip();
        super.onDetachedFromWindow();
    }

    // ---------------- 适配器 ----------------

    @Override
    public Adapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        setAdapter(adapter, 0);
    }

    private void setAdapter(Adapter adapter, int initialPosition) {
        // The old adapter must stop calling resetViews once it is replaced.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // resetViews clamps the current position to the new count, so shrinking data
                    // is handled.
                    resetViews(mCurrentAdapterIndex);
                }

                @Override
                public void onInvalidated() {
                    resetViews(mCurrentAdapterIndex);
                }
            };
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Dropping both lists keeps the new adapter from receiving the previous adapter's views as
        // convertView.
        mLoadedViews.clear();
        mRecycledViews.clear();
        resetViews(initialPosition);
    }

    @Override
    public View getSelectedView() {
        // Null when nothing is loaded, e.g. an empty or absent adapter.
        return mCurrentBufferIndex < mLoadedViews.size() ? mLoadedViews.get(mCurrentBufferIndex) : null;
    }

    @Override
    public int getSelectedItemPosition() {
        return mCurrentAdapterIndex;
    }

    @Override
    public void setSelection(int position) {
        resetViews(position);
    }

    /** 以 position 为当前页重新加载两侧视图 */
    private void resetViews(int position) {
        // Stops any snap and clears mNextScreen, or computeScroll would later shift the buffer of
        // the freshly loaded views.
        mScroller.forceFinished(true);
        mNextScreen = INVALID_SCREEN;
        for (View view : mLoadedViews) {
            mRecycledViews.add(view);
        }
        mLoadedViews.clear();
        removeAllViewsInLayout();
        int count = getAdapterCount();
        if (count == 0) {
            mCurrentAdapterIndex = 0;
            mCurrentBufferIndex = 0;
            requestLayout();
            invalidate();
            return;
        }
        // Clamped into range, e.g. count 4 and position 9 load positions 2 and 3 with buffer slot
        // 1.
        position = Math.max(0, Math.min(position, count - 1));
        int first = Math.max(0, position - SIDE_BUFFER);
        int last = Math.min(count - 1, position + SIDE_BUFFER);
        for (int i = first; i <= last; i++) {
            mLoadedViews.addLast(makeAndAddView(i, true, mRecycledViews.poll()));
            if (i == position) {
                mCurrentBufferIndex = mLoadedViews.size() - 1;
            }
        }
        mCurrentAdapterIndex = position;
        requestLayout();
        // Width is 0 before the first layout; onLayout repeats this scroll once the width is
        // known.
        scrollTo(mCurrentBufferIndex * getWidth(), 0);
        // The indicator is told about the new page even though no animation ran.
        notifySwitched();
    }

    private View makeAndAddView(int position, boolean addToEnd, View convertView) {
        // The adapter may return convertView or a view still attached elsewhere; a view can have
        // only one parent, so it is detached before being added.
        View child = mAdapter.getView(position, convertView, this);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (child.getParent() != null) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        // Index -1 appends and 0 prepends, keeping child order equal to mLoadedViews order.
        addViewInLayout(child, addToEnd ? -1 : 0, lp, true);
        return child;
    }

    /** 翻页完成后移动缓冲区：丢掉离得远的一页，补上新的一侧 */
    private void onViewSwitched(int direction) {
        int count = getAdapterCount();
        // Example: at adapter 5 with loaded [4,5,6] and slot 1, the slot becomes 2, view 4 is
        // removed and the slot returns to 1, then view 7 is built into the removed view as
        // convertView, giving [5,6,7].
        if (direction > 0) {
            mCurrentAdapterIndex++;
            mCurrentBufferIndex++;
            View recycled = null;
            if (mCurrentBufferIndex > SIDE_BUFFER) {
                recycled = mLoadedViews.removeFirst();
                removeViewInLayout(recycled);
                mCurrentBufferIndex--;
            }
            int newPosition = mCurrentAdapterIndex + SIDE_BUFFER;
            if (newPosition < count) {
                mLoadedViews.addLast(makeAndAddView(newPosition, true, recycled));
            }
        } else {
            mCurrentAdapterIndex--;
            mCurrentBufferIndex--;
            View recycled = null;
            // The right view is dropped only when more than one view lies right of the slot; near
            // the adapter end fewer are loaded.
            if (mLoadedViews.size() - 1 - mCurrentBufferIndex > SIDE_BUFFER) {
                recycled = mLoadedViews.removeLast();
                removeViewInLayout(recycled);
            }
            int newPosition = mCurrentAdapterIndex - SIDE_BUFFER;
            // At adapter position 0 there is no left neighbour, so the slot stays 0.
            if (newPosition >= 0) {
                mLoadedViews.addFirst(makeAndAddView(newPosition, false, recycled));
                mCurrentBufferIndex++;
            }
        }
        requestLayout();
        // Children shifted by one width, so the scroll is reset to keep the current page in place
        // on screen.
        scrollTo(mCurrentBufferIndex * getWidth(), 0);
        notifySwitched();
    }

    private void notifySwitched() {
        if (mIndicator != null) {
            mIndicator.onSwitched(getSelectedView(), mCurrentAdapterIndex);
        }
    }

    // ---------------- 测量与布局 ----------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Each child gets exactly this view's width, one page per child.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                    lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height);
            child.measure(childWidthSpec, childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        int height;
        if (heightMode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // Height wraps the tallest child plus padding, capped by an AT_MOST limit.
            height = maxChildHeight + getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int childLeft = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Child i spans i * width to (i + 1) * width, so scrolling to slot * width shows
                // that slot.
                child.layout(childLeft, getPaddingTop(), childLeft + width, getPaddingTop() + child.getMeasuredHeight());
            }
            // The offset advances even for GONE children so slot positions stay aligned with
            // mLoadedViews.
            childLeft += width;
        }
        // 静止时对齐到当前页（宽度变化或视图刚加载后）
        if (mTouchState == TOUCH_STATE_REST && mScroller.isFinished()) {
            // A drag or animation owns the scroll position, so alignment is applied only at rest.
            scrollTo(mCurrentBufferIndex * width, 0);
        }
    }

    // ---------------- 触摸翻页 ----------------

    private void obtainVelocityTracker(MotionEvent ev) {
        if (mVelocityTracker == null) {
            // Created lazily per gesture and recycled on UP or CANCEL.
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /** 判断是否开始横向拖动 */
    private void checkStartScroll(float x, float y) {
        float dx = Math.abs(x - mLastMotionX);
        float dy = Math.abs(y - mLastMotionY);
        // Horizontal motion past the touch slop starts a drag if it beats the vertical motion or
        // vertical scrolling is not allowed.
        if (dx > mTouchSlop && (dx > dy || !mAllowVerticalScroll)) {
            mTouchState = TOUCH_STATE_SCROLLING;
            // Resetting the last x keeps the first drag step from jumping by the slop distance.
            mLastMotionX = x;
            if (getParent() != null) {
                // Keeps ancestors such as a scrolling parent from stealing the rest of the
                // gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        obtainVelocityTracker(ev);
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        // Once dragging, every move is intercepted without rerunning the state switch.
        if (action == MotionEvent.ACTION_MOVE && mTouchState == TOUCH_STATE_SCROLLING) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                mLastMotionX = ev.getX();
                mLastMotionY = ev.getY();
                // A DOWN during a snap animation counts as already dragging, so the finger catches
                // the moving page instead of a child.
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                if (!mAllowVerticalScroll && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartScroll(ev.getX(), ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        // Returning true routes the rest of the gesture to onTouchEvent.
        return mTouchState == TOUCH_STATE_SCROLLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount() == 0) {
            return false;
        }
        obtainVelocityTracker(ev);
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        final float x = ev.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                if (!mScroller.isFinished()) {
                    // Aborting ends the animation, so isFinished is true and the state below
                    // starts at REST.
                    mScroller.abortAnimation();
                }
                mLastMotionX = x;
                mLastMotionY = ev.getY();
                mTouchState = mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING;
                if (!mAllowVerticalScroll && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouchState != TOUCH_STATE_SCROLLING) {
                    checkStartScroll(x, ev.getY());
                }
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    // A finger moving left gives a positive delta, scrolling toward the next page.
                    int deltaX = (int) (mLastMotionX - x);
                    mLastMotionX = x;
                    int scrollX = getScrollX();
                    int maxScroll = (getChildCount() - 1) * getWidth();
                    // Clamped to the first and last loaded child, e.g. 3 children of width 1080
                    // allow 0 to 2160.
                    int target = Math.max(0, Math.min(scrollX + deltaX, maxScroll));
                    if (target != scrollX) {
                        scrollBy(target - scrollX, 0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_SCROLLING) {
                    int velocityX = 0;
                    if (mVelocityTracker != null) {
                        // Velocity in pixels per second, capped at the system maximum fling speed.
                        mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                        velocityX = (int) mVelocityTracker.getXVelocity();
                    }
                    // A fast rightward fling goes to the previous page and a fast leftward one to
                    // the next, only if that neighbour is loaded.
                    if (velocityX > mSnapVelocity && mCurrentBufferIndex > 0) {
                        snapToScreen(mCurrentBufferIndex - 1);
                    } else if (velocityX < -mSnapVelocity && mCurrentBufferIndex < getChildCount() - 1) {
                        snapToScreen(mCurrentBufferIndex + 1);
                    } else {
                        snapToDestination();
                    }
                }
                mTouching = false;
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles on the nearest page instead of staying mid-scroll.
                snapToDestination();
                mTouching = false;
                mTouchState = TOUCH_STATE_REST;
                releaseVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void snapToDestination() {
        int width = getWidth();
        if (width == 0) {
            return;
        }
        // Rounds to the nearest page: scroll 1700 with width 1080 gives (1700 + 540) / 1080 = 2.
        snapToScreen((getScrollX() + width / 2) / width);
    }

    private void snapToScreen(int whichScreen) {
        int width = getWidth();
        if (getChildCount() == 0 || width == 0) {
            return;
        }
        // Clamped to loaded children, so a snap can never target a page that has no view.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        mNextScreen = whichScreen;
        int delta = whichScreen * width - getScrollX();
        // Duration is 2 ms per pixel plus 100, capped at 600, e.g. 200 px takes 500 ms and a full
        // 1080 px page takes 600 ms.
        int duration = Math.min(600, Math.abs(delta) * 2 + 100);
        mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Invalidating keeps computeScroll running on every frame until the Scroller finishes.
            postInvalidate();
        } else if (mNextScreen != INVALID_SCREEN) {
            // The buffer is shifted only after the animation ends, so children do not move under a
            // running scroll.
            int direction = mNextScreen - mCurrentBufferIndex;
            mNextScreen = INVALID_SCREEN;
            // 一次翻一页地移动缓冲区
            while (direction != 0) {
                // One page per call keeps each onViewSwitched step's single-page bookkeeping
                // valid.
                onViewSwitched(direction > 0 ? 1 : -1);
                direction += direction > 0 ? -1 : 1;
            }
        }
    }

    @Override
    protected void onScrollChanged(int h, int v, int oldh, int oldv) {
        super.onScrollChanged(h, v, oldh, oldv);
        if (mIndicator != null) {
            // 换算成按实际页数计的横向位置，避免循环适配器的大位置溢出
            int realCount = getRealCount();
            int width = getWidth();
            // firstLoaded is the adapter position of child 0; its real-page offset turns the local
            // scroll into real-page coordinates. E.g. realCount 5, adapter 1073741821, slot 1
            // gives 1073741820 % 5 = 0, so scroll 1080 reads as page 1.
            int firstLoaded = mCurrentAdapterIndex - mCurrentBufferIndex;
            int offset = realCount > 0 ? (firstLoaded % realCount) * width : 0;
            // The local scroll is at most two widths, so the sum stays small where adapter
            // position times width would overflow an int.
            mIndicator.onScrolled(offset + h, v, offset + oldh, oldv);
        }
    }
}
