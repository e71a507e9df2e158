/*
 * Pull-to-refresh works by scrolling this LinearLayout itself. Negative margins place the header
 * above the top and the footer below the bottom, so a negative scrollY reveals the header and a
 * positive one the footer. onInterceptTouchEvent claims a vertical drag once the content child is
 * at its top or bottom. onTouchEvent then moves the container at half the finger's speed and
 * updates the panel state. Release either calls the listener and holds the panel open, or animates
 * back through the Scroller and computeScroll. While a panel is refreshing, touches are swallowed
 * until the matching complete method runs.
 */
package com.selvirel.lrdj.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.selvirel.lrdj.common.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新 / 上拉加载更多容器。
 * 布局中放一个可滚动的子控件（ListView、GridView 等 AdapterView，或 ScrollView）；
 * 子控件滚到顶部后继续下拉显示刷新头，滚到底部后继续上拉显示加载尾，松手超过头/尾高度即回调监听器。
 * 刷新或加载期间头/尾停在可见位置，直到调用 onHeaderRefreshComplete / onFooterRefreshComplete。
 */
public class PullToRefreshView extends LinearLayout {

    /** 下拉刷新监听 */
    public interface OnHeaderRefreshListener {
        public void onHeaderRefresh(PullToRefreshView view);
    }

    /** 上拉加载更多监听 */
    public interface OnFooterRefreshListener {
        public void onFooterRefresh(PullToRefreshView view);
    }

    // 头/尾状态
    private static final int STATE_NORMAL = 0;      // 拉动中，未到松手刷新的距离
    private static final int STATE_READY = 1;       // 松手即刷新
    private static final int STATE_REFRESHING = 2;  // 刷新中

    // 当前拉动方向
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    /**
     * Finger travel is halved: a 100px drag moves the panel 50px.
     */
    private static final float OFFSET_RADIO = 2.0f; // 手指移动距离与显示距离之比（阻尼）
    /**
     * Duration in milliseconds for the open and spring-back animations.
     */
    private static final int SCROLL_DURATION = 300;

    private View mHeaderView;
    private View mFooterView;
    private TextView mHeaderText;
    private TextView mHeaderUpdatedAt;
    private ProgressBar mHeaderProgress;
    private TextView mFooterText;
    private ProgressBar mFooterProgress;

    private int mHeaderState = STATE_NORMAL;
    private int mFooterState = STATE_NORMAL;
    /**
     * Set when a drag is claimed for the header or footer and reset at every down and release;
     * move handling depends on it.
     */
    private int mPullState = PULL_NONE;

    private boolean mEnablePullTorefresh = true;
    private boolean mEnablePullLoadMoreDataStatus = true;

    /**
     * Reference point for the drag. It moves only when a direction is chosen or the panel moves,
     * so the slop check measures the total distance from the down event.
     */
    private float mLastMotionY;
    private float mLastMotionX;
    private int mTouchSlop;
    private Scroller mScroller;

    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        super(context);
        init(context);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with this as parent but not attaching gives the header LinearLayout params,
        // which measureChildWithMargins casts to MarginLayoutParams.
        mHeaderView = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
        mHeaderText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_header_text);
        mHeaderUpdatedAt = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_header_updated_at);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_header_progress);
        addView(mHeaderView, 0);

        mFooterView = inflater.inflate(R.layout.pull_to_refresh_footer, this, false);
        mFooterText = (TextView) mFooterView.findViewById(R.id.pull_to_refresh_footer_text);
        // The footer is not added yet, so it can go after the children from the layout file.
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.pull_to_refresh_footer_progress);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 尾部放在布局中所有子控件之后
        addView(mFooterView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 用代码创建时没有 onFinishInflate
        if (mFooterView.getParent() == null) {
            addView(mFooterView);
        }
    }

    /**
     * 头、尾不占内容空间：按自身高度测量，再用负外边距抵消，于是头在顶部之上、尾在底部之下，
     * 拉动时通过滚动本容器露出来。
     */
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        if (child == mHeaderView || child == mFooterView) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width);
            // A fixed height is kept; otherwise UNSPECIFIED lets the panel take its natural height
            // whatever room the parent has.
            int childHeightSpec = lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            if (child == mHeaderView) {
                // Example: a 60px header gets topMargin -60, so it lays out at -60..0 and
                // scrollTo(0, -60) shows it whole.
                lp.topMargin = -child.getMeasuredHeight();
                lp.bottomMargin = 0;
            } else {
                lp.topMargin = 0;
                lp.bottomMargin = -child.getMeasuredHeight();
            }
            return;
        }
        super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    /** 内容子控件：头、尾之外的第一个可见子控件 */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children are skipped, so hiding the list makes the next visible child the
            // content.
            if (child != mHeaderView && child != mFooterView && child.getVisibility() != GONE) {
                return child;
            }
        }
        return null;
    }

    private boolean isBusy() {
        return mHeaderState == STATE_REFRESHING || mFooterState == STATE_REFRESHING;
    }

    /** 内容是否已滚到顶部 */
    private boolean isContentAtTop() {
        View content = getContentView();
        if (content == null) {
            return true;
        }
        if (content instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) content;
            // An empty adapter, or one with no laid-out rows, counts as at top, so an empty list
            // can still be pulled.
            if (av.getCount() == 0 || av.getChildCount() == 0) {
                return true;
            }
            // The first row must be item 0 and must not be scrolled above the top padding.
            return av.getFirstVisiblePosition() == 0 && av.getChildAt(0).getTop() >= av.getPaddingTop();
        }
        if (content instanceof ScrollView) {
            return content.getScrollY() <= 0;
        }
        // For other views the platform check is used: -1 asks whether the view can still scroll
        // up.
        return !content.canScrollVertically(-1);
    }

    /** 内容是否已滚到底部 */
    private boolean isContentAtBottom() {
        View content = getContentView();
        if (content == null) {
            return true;
        }
        if (content instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) content;
            int count = av.getCount();
            if (count == 0 || av.getChildCount() == 0) {
                return true;
            }
            View last = av.getChildAt(av.getChildCount() - 1);
            // The last adapter item must be visible and its bottom inside the bottom padding.
            return av.getLastVisiblePosition() == count - 1
                    && last.getBottom() <= av.getHeight() - av.getPaddingBottom();
        }
        if (content instanceof ScrollView) {
            ScrollView sv = (ScrollView) content;
            View child = sv.getChildAt(0);
            // A ScrollView is at the bottom when its child's height fits within scrollY plus the
            // visible height.
            return child == null || child.getMeasuredHeight() <= sv.getScrollY() + sv.getHeight();
        }
        return !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Down is never intercepted, so the children still receive taps.
                mLastMotionY = e.getY();
                mLastMotionX = e.getX();
                mPullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing, moves go to the content, so it scrolls normally.
                if (isBusy()) {
                    return false;
                }
                float deltaY = e.getY() - mLastMotionY;
                float deltaX = e.getX() - mLastMotionX;
                // The drag must pass the touch slop and be more vertical than horizontal;
                // mLastMotionY is not updated here, so the distance is measured from the down
                // point.
                if (Math.abs(deltaY) < mTouchSlop || Math.abs(deltaY) < Math.abs(deltaX)) {
                    return false;
                }
                if (deltaY > 0 && mEnablePullTorefresh && isContentAtTop()) {
                    mPullState = PULL_DOWN;
                    // Resetting the reference to the current point makes onTouchEvent start at
                    // zero delta instead of jumping by the slop.
                    mLastMotionY = e.getY();
                    return true;
                }
                if (deltaY < 0 && mEnablePullLoadMoreDataStatus && isContentAtBottom()) {
                    mPullState = PULL_UP;
                    mLastMotionY = e.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (isBusy()) {
            // Swallowing every event while refreshing keeps a new pull from starting.
            return true;
        }
        switch (e.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = e.getY();
                mLastMotionX = e.getX();
                mPullState = PULL_NONE;
                // Returning true on down asks for the rest of the gesture when no child took it.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float deltaY = e.getY() - mLastMotionY;
                if (mPullState == PULL_NONE) {
                    // 触摸落在非滚动区域时由这里判断方向
                    if (Math.abs(deltaY) < mTouchSlop) {
                        return true;
                    }
                    if (deltaY > 0 && mEnablePullTorefresh && isContentAtTop()) {
                        mPullState = PULL_DOWN;
                    } else if (deltaY < 0 && mEnablePullLoadMoreDataStatus && isContentAtBottom()) {
                        mPullState = PULL_UP;
                    } else {
                        return true;
                    }
                    mLastMotionY = e.getY();
                    return true;
                }
                // From here on each move uses the change since the previous move, so mLastMotionY
                // follows the finger.
                mLastMotionY = e.getY();
                // Example: with a 60px header, a 150px drag down from rest makes scrollY -75, and
                // 75 >= 60 sets READY.
                int newScrollY = getScrollY() - (int) (deltaY / OFFSET_RADIO);
                if (mPullState == PULL_DOWN) {
                    // Capping at 0 stops a reverse drag from scrolling past rest into the footer
                    // side; the pull-up branch caps the other way.
                    newScrollY = Math.min(newScrollY, 0);
                    scrollTo(0, newScrollY);
                    setHeaderState(-newScrollY >= mHeaderView.getHeight() ? STATE_READY : STATE_NORMAL);
                } else if (mPullState == PULL_UP) {
                    newScrollY = Math.max(newScrollY, 0);
                    scrollTo(0, newScrollY);
                    setFooterState(newScrollY >= mFooterView.getHeight() ? STATE_READY : STATE_NORMAL);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPullState == PULL_DOWN) {
                    // Only a real release in READY starts a refresh; a cancel always springs back.
                    if (mHeaderState == STATE_READY && (e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        headerRefreshing();
                    } else {
                        setHeaderState(STATE_NORMAL);
                        smoothScrollTo(0);
                    }
                } else if (mPullState == PULL_UP) {
                    if (mFooterState == STATE_READY && (e.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        footerRefreshing();
                    } else {
                        setFooterState(STATE_NORMAL);
                        smoothScrollTo(0);
                    }
                }
                // Reset so the next gesture decides its direction anew.
                mPullState = PULL_NONE;
                return true;
            default:
                break;
        }
        // Other actions, such as extra pointers, fall through to the default handling.
        return super.onTouchEvent(e);
    }

    private void headerRefreshing() {
        setHeaderState(STATE_REFRESHING);
        // Keeps the whole header in view while refreshing; the state is set first, so isBusy
        // already holds when the listener runs.
        smoothScrollTo(-mHeaderView.getHeight());
        if (mOnHeaderRefreshListener != null) {
            mOnHeaderRefreshListener.onHeaderRefresh(this);
        }
    }

    private void footerRefreshing() {
        setFooterState(STATE_REFRESHING);
        // Mirrors headerRefreshing: the footer is held fully open below the content.
        smoothScrollTo(mFooterView.getHeight());
        if (mOnFooterRefreshListener != null) {
            mOnFooterRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderState(int state) {
        // Repeated calls with the same state return early, so each move does not reset the texts.
        if (mHeaderState == state) {
            return;
        }
        mHeaderState = state;
        switch (state) {
            case STATE_READY:
                mHeaderText.setText("松开刷新");
                mHeaderProgress.setVisibility(View.GONE);
                break;
            case STATE_REFRESHING:
                mHeaderText.setText("正在刷新...");
                mHeaderProgress.setVisibility(View.VISIBLE);
                break;
            default:
                mHeaderText.setText("下拉刷新");
                mHeaderProgress.setVisibility(View.GONE);
                break;
        }
    }

    private void setFooterState(int state) {
        if (mFooterState == state) {
            return;
        }
        mFooterState = state;
        switch (state) {
            case STATE_READY:
                mFooterText.setText("松开加载更多");
                mFooterProgress.setVisibility(View.GONE);
                break;
            case STATE_REFRESHING:
                mFooterText.setText("正在加载...");
                mFooterProgress.setVisibility(View.VISIBLE);
                break;
            default:
                mFooterText.setText("上拉加载更多");
                mFooterProgress.setVisibility(View.GONE);
                break;
        }
    }

    private void smoothScrollTo(int y) {
        // Stopping any running animation first makes the new one start from the current scrollY.
        mScroller.forceFinished(true);
        int startY = getScrollY();
        mScroller.startScroll(0, startY, 0, y - startY, SCROLL_DURATION);
        // invalidate leads to a redraw, which calls computeScroll to drive the animation.
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Each frame applies the Scroller's position and asks for another frame until the
            // animation is over.
            scrollTo(0, mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 下拉刷新结束：头部收起，并记下刷新时间
     */
    public void onHeaderRefreshComplete() {
        // The time is recorded only when a refresh was running, so a call while idle keeps the old
        // time.
        if (mHeaderState == STATE_REFRESHING) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
            mHeaderUpdatedAt.setText("最近更新：" + format.format(new Date()));
            mHeaderUpdatedAt.setVisibility(View.VISIBLE);
        }
        setHeaderState(STATE_NORMAL);
        // Scrolls back while the header is still shown or an opening animation is still running;
        // otherwise nothing moves.
        if (getScrollY() < 0 || !mScroller.isFinished()) {
            smoothScrollTo(0);
        }
    }

    /**
     * 上拉加载结束：尾部收起
     */
    public void onFooterRefreshComplete() {
        setFooterState(STATE_NORMAL);
        // A positive scrollY means the footer is still shown.
        if (getScrollY() > 0 || !mScroller.isFinished()) {
            smoothScrollTo(0);
        }
    }

    /**
     * 是否允许下拉刷新
     */
    public void setEnablePullTorefresh(boolean enable) {
        // Read only when a new drag begins, so a refresh already running is not affected.
        mEnablePullTorefresh = enable;
    }

    /**
     * 是否允许上拉加载更多（没有更多数据时关掉）
     */
    public void setEnablePullLoadMoreDataStatus(boolean enable) {
        mEnablePullLoadMoreDataStatus = enable;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // 布局里的子控件插在尾部之前，保证尾部始终在最后
        if (child != mFooterView && mFooterView != null && mFooterView.getParent() == this) {
            int footerIndex = indexOfChild(mFooterView);
            if (index < 0 || index > footerIndex) {
                index = footerIndex;
            }
        }
        super.addView(child, index, params);
    }
}
