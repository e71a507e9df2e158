/*
 * A ListView whose adapter is wrapped so every row is a SwipeRow: the app's content view plus a
 * strip of menu buttons laid out just past its right edge. Touch handling is a small state
 * machine. onDown picks the touched row and may spend the gesture closing the open row.
 * checkSwipeStart chooses vertical scroll or horizontal swipe once the touch slop is passed.
 * onTouchEvent drags the row's offset and, on release, animates it open or closed. mOpenRow tracks
 * the one open row, and a Scroller animates offsets through computeScroll.
 */
package com.selvirel.lrdj.lib.view.swipelist;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 条目可向左滑出菜单的 ListView。菜单由 SwipeMenuCreator 为每行创建，
 * 点击菜单项回调 OnMenuItemClickListener（position 为适配器中的位置，index 为菜单项序号），
 * 回调返回 false 时菜单收起。同一时间只有一行处于打开状态，触摸别的行先收起它。
 */
public class SwipeMenuListView extends ListView {

    /** 菜单项点击回调；返回 true 保持菜单打开 */
    public interface OnMenuItemClickListener {
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Reset to TOUCH_NONE on every down; once it leaves NONE, checkSwipeStart keeps returning the
     * same answer until the next down.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;    // 正在横向拖动某行
    private static final int TOUCH_VERTICAL = 2; // 本次手势是纵向滚动
    private static final int TOUCH_CONSUMED = 3; // 本次手势用来收起已打开的行

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * The x where the swipe was recognised, not the down x, so the row does not jump by the slop
     * distance.
     */
    private float mSwipeStartX;
    /**
     * Offset at swipe start, so dragging an already-open row continues from where it is.
     */
    private int mSwipeStartOffset;
    private int mTouchState = TOUCH_NONE;
    private SwipeRow mTouchRow;
    private SwipeRow mOpenRow;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        mMenuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old rows go with the old adapter.
        mOpenRow = null;
        // null is passed through unwrapped so the list can be emptied.
        super.setAdapter(adapter == null ? null : new SwipeAdapter(adapter));
    }

    // ---------------- 触摸 ----------------

    private void onDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = TOUCH_NONE;
        mTouchRow = null;
        int position = pointToPosition((int) mDownX, (int) mDownY);
        if (position != INVALID_POSITION) {
            // Header and footer views are not SwipeRows, so a touch on them leaves mTouchRow null
            // and cannot swipe.
            View child = getChildAt(position - getFirstVisiblePosition());
            if (child instanceof SwipeRow) {
                mTouchRow = (SwipeRow) child;
            }
        }
        // Close when the touch lands on another row, or on this row's content left of its visible
        // menu. With row right 1080 and offset 300, x below 780 closes it, while x of 780 or more
        // reaches the buttons.
        if (mOpenRow != null && (mOpenRow != mTouchRow
                || mDownX < mOpenRow.getRight() - mOpenRow.getOffset())) {
            // 触摸菜单以外的地方：先收起打开的行，本次手势不再传下去
            mOpenRow.smoothClose();
            mOpenRow = null;
            // The rest of this gesture is swallowed by onTouchEvent.
            mTouchState = TOUCH_CONSUMED;
        }
    }

    /** 判断手势方向；开始横向拖动时返回 true */
    private boolean checkSwipeStart(MotionEvent ev) {
        if (mTouchState != TOUCH_NONE) {
            return mTouchState == TOUCH_SWIPE;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Once past the slop, vertical wins ties: dx = dy = 20 with a slop of 16 counts as
        // scrolling.
        if (Math.abs(dy) > mTouchSlop && Math.abs(dy) >= Math.abs(dx)) {
            mTouchState = TOUCH_VERTICAL;
            return false;
        }
        // Swiping needs a row whose menu has measured wider than 0.
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                && mTouchRow != null && mTouchRow.hasMenu()) {
            mTouchState = TOUCH_SWIPE;
            mSwipeStartX = ev.getX();
            mSwipeStartOffset = mTouchRow.getOffset();
            if (getParent() != null) {
                // Keeps parents such as a ViewPager from taking the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Intercepting the down keeps the row content from ever seeing this gesture.
                if (mTouchState == TOUCH_CONSUMED) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Intercepting mid-gesture takes the events from the child that had them; Android
                // sends that child ACTION_CANCEL.
                if (checkSwipeStart(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (mTouchState == TOUCH_CONSUMED) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // This path covers gestures the list handles itself, where intercept did not start
                // the swipe. The synthetic cancel clears the pressed state and pending click that
                // ListView set up.
                if (mTouchState == TOUCH_NONE && checkSwipeStart(ev)) {
                    // 取消列表自身对本次手势的处理（按下效果、点击）
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mTouchState == TOUCH_SWIPE) {
                    // Dragging left grows the offset: start offset 0, start x 500 and current x
                    // 380 give setOffset(120), which setOffset clamps to 0..menu width.
                    mTouchRow.setOffset(mSwipeStartOffset + (int) (mSwipeStartX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_SWIPE) {
                    mTouchState = TOUCH_NONE;
                    // Opens only on UP with more than half the menu showing: with a 300 px menu,
                    // 151 opens and 150 closes. A cancel always closes.
                    if (mTouchRow.getOffset() > mTouchRow.getMenuWidth() / 2 && action == MotionEvent.ACTION_UP) {
                        mTouchRow.smoothOpen();
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.smoothClose();
                        if (mOpenRow == mTouchRow) {
                            mOpenRow = null;
                        }
                    }
                    // Consumed so the list does not also treat the release as an item click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onMenuItemClick(SwipeRow row, int index) {
        boolean keepOpen = false;
        if (mOnMenuItemClickListener != null) {
            // row.position is refreshed on every getView, so it is the current adapter position of
            // a recycled row.
            keepOpen = mOnMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        }
        // With no listener the menu always closes after a click.
        if (!keepOpen) {
            row.smoothClose();
            if (mOpenRow == row) {
                mOpenRow = null;
            }
        }
    }

    // ---------------- 行视图：内容 + 右侧菜单 ----------------

    private class SwipeRow extends ViewGroup {
        private final View content;
        private final LinearLayout menuView;
        private final SwipeMenu menu;
        private final Scroller scroller;
        /**
         * Held within 0..menu width by setOffset; closeNow sets it to 0 directly.
         */
        private int offset = 0; // 内容向左移开的距离，即菜单露出的宽度
        int position;

        SwipeRow(Context context, View content, SwipeMenu menu) {
            super(context);
            this.content = content;
            this.menu = menu;
            this.scroller = new Scroller(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                // A button's click index is its place in the menu, which is its add order.
                menuView.addView(createItemView(context, items.get(i), i));
            }
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            addView(content);
            addView(menuView);
        }

        private View createItemView(Context context, SwipeMenuItem item, final int index) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // The width comes from the item in pixels; the height fills the row.
            layout.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            if (item.getBackground() != 0) {
                layout.setBackgroundResource(item.getBackground());
            }
            if (item.getIcon() != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(item.getIcon());
                layout.addView(icon);
            }
            if (!TextUtils.isEmpty(item.getTitle())) {
                TextView title = new TextView(context);
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                title.setTextColor(item.getTitleColor());
                layout.addView(title);
            }
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClick(SwipeRow.this, index);
                }
            });
            return layout;
        }

        View getContent() {
            return content;
        }

        boolean hasMenu() {
            // Measured width, so this is false before the first measure and for a menu with no
            // items.
            return getMenuWidth() > 0;
        }

        int getMenuWidth() {
            return menuView.getMeasuredWidth();
        }

        int getOffset() {
            return offset;
        }

        void setOffset(int value) {
            // Clamped: 400 with a 300 px menu becomes 300, and negative values become 0. Layout is
            // requested only on a real change.
            value = Math.max(0, Math.min(value, getMenuWidth()));
            if (value != offset) {
                offset = value;
                requestLayout();
            }
        }

        void smoothOpen() {
            // Stops any running animation first so open and close never run together; each then
            // runs 250 ms from the current offset.
            scroller.forceFinished(true);
            scroller.startScroll(offset, 0, getMenuWidth() - offset, 0, 250);
            invalidate();
        }

        void smoothClose() {
            scroller.forceFinished(true);
            scroller.startScroll(offset, 0, -offset, 0, 250);
            invalidate();
        }

        /** 重新绑定数据时立即收起 */
        void closeNow() {
            scroller.forceFinished(true);
            // No animation: a rebound row must show closed at once.
            offset = 0;
            requestLayout();
        }

        @Override
        public void computeScroll() {
            // Android calls computeScroll while drawing; each frame copies the scroller's x into
            // the offset and asks for another frame until the animation ends.
            if (scroller.computeScrollOffset()) {
                setOffset(scroller.getCurrX());
                postInvalidate();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams clp = content.getLayoutParams();
            int childHeightSpec;
            // A positive fixed content height is used exactly. Otherwise the content picks its own
            // height unconstrained, including for match_parent.
            if (clp != null && clp.height > 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(clp.height, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
            int height = content.getMeasuredHeight();
            // The menu takes its natural width and is forced to the content height, so the buttons
            // fill the row.
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The row is as wide as the list; the menu sits beyond that width and is shown only by
            // shifting.
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = getMeasuredWidth();
            int height = content.getMeasuredHeight();
            // Content moves left by offset and the menu starts where the content ends. With width
            // 1080 and offset 120, content spans -120..960 and the menu starts at 960, so its
            // first 120 px are visible.
            content.layout(-offset, 0, width - offset, height);
            menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
        }
    }

    // ---------------- 包装适配器 ----------------

    private class SwipeAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        SwipeAdapter(ListAdapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                // The row's own content is offered back as the convertView, so the wrapped adapter
                // can rebind it in place.
                View content = mAdapter.getView(position, row.getContent(), parent);
                // If the wrapped adapter returned a different view, a new row is built around it.
                // If not, the row is reused but closed, since it now shows other data.
                if (content != row.getContent()) {
                    row = newRow(position, content);
                } else {
                    row.closeNow();
                    if (mOpenRow == row) {
                        mOpenRow = null;
                    }
                }
            } else {
                row = newRow(position, mAdapter.getView(position, null, parent));
            }
            row.position = position;
            return row;
        }

        private SwipeRow newRow(int position, View content) {
            // create receives only the menu, not the position, so every row gets a menu from the
            // same recipe. It runs once per new row, not once per bind.
            SwipeMenu menu = new SwipeMenu();
            if (mMenuCreator != null) {
                mMenuCreator.create(menu);
            }
            return new SwipeRow(getContext(), content, menu);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types come from the wrapped adapter, so ListView hands back a recycled SwipeRow
            // only for the same type of content.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers sit on the wrapped adapter, so its data-change notifications reach the
            // list directly.
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }
    }
}
