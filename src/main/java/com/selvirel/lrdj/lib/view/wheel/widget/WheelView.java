/*
 * Draws a vertical wheel whose middle row is the selection, with rows supplied either as adapter
 * views or as text from a subclass. The adapter views are drawn straight onto the canvas and never
 * added to the view tree. The wheel's position is the pair currentItem/offset, which together give
 * an absolute pixel position of currentItem × itemHeight + offset. Drags move that position
 * directly through moveTo, while flings and taps start the shared Scroller, and computeScroll
 * feeds the scroller's values back through moveTo until justify snaps the offset to zero. The
 * state field goes from IDLE to DRAG, FLING or JUSTIFY and back again, firing scroll-start
 * listeners on leaving IDLE and scroll-finish listeners on returning to it. Row views are recycled
 * between frames through shownViews and spareViews.
 */
package com.selvirel.lrdj.lib.view.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.selvirel.lrdj.lib.view.wheel.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖排的条目，正中一条为当前选中项。
 * 手指拖动或快速滑动（fling）滚动，停下后自动对齐到最近的条目；点按某条则滚到那一条。
 * 条目来自 WheelViewAdapter（每条一个 View），或由子类重写 getItemsCount()/getItemText() 提供文字。
 * pickview、selectTimeWheelView 里的 WheelView 是它的子类，只把各自的适配器和监听器类型接到这里。
 */
public class WheelView extends View {

    /**
     * Only FLING and JUSTIFY are advanced by computeScroll; DRAG moves only in response to touch
     * events.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAG = 1;
    private static final int STATE_FLING = 2;
    private static final int STATE_JUSTIFY = 3;
    /**
     * Length of the snap animation in milliseconds; a tap-to-row scroll uses twice this.
     */
    private static final int JUSTIFY_DURATION = 200;

    /**
     * The selected row is drawn darker than the others; drawItemText then overwrites the alpha of
     * each row.
     */
    private static final int COLOR_CENTER = 0xff333333;
    private static final int COLOR_OTHER = 0xff999999;

    /**
     * Number of rows that fit in the content height; itemHeight divides by it, so setVisibleItems
     * keeps it at least 1.
     */
    private int visibleItems = 5;
    /**
     * Whenever rows exist, setCurrentItem, moveTo and itemsChanged keep this index within [0,
     * count-1].
     */
    private int currentItem = 0;
    /** 相对当前条目的滚动偏移（像素），正数表示正滚向后面的条目 */
    private int offset = 0;
    private int state = STATE_IDLE;
    private String label;
    /**
     * Size in pixels; onMeasure also uses it as a floor on row height (1.5×).
     */
    private float textSize;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * drawItemText reads the font metrics into this one object on every text draw.
     */
    private final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    private WheelViewAdapter viewAdapter;
    /** 上一帧画出的条目 View（下标 -> View），以及可以复用的空闲 View */
    private SparseArray<View> shownViews = new SparseArray<View>();
    /**
     * Views taken out of use, handed back to the adapter as convertView by obtainView.
     */
    private final List<View> spareViews = new ArrayList<View>();

    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

    /**
     * Both callbacks do the same thing: re-clamp currentItem and remeasure.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemsChanged();
        }

        @Override
        public void onInvalidated() {
            itemsChanged();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Default text is 18sp and the divider stroke is at least 1px. Long press is disabled so that
     * a finger held still before moving still produces onScroll and onSingleTapUp.
     */
    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        linePaint.setColor(0xffcccccc);
        linePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        textPaint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
    }

    // ---------------- 对外方法 ----------------

    /** 设置条目 View 的适配器 */
    public void setViewAdapter(WheelViewAdapter adapter) {
        // Unregistering first stops change notices from the previous adapter reaching this view.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // Cached views came from the previous adapter, so both pools are emptied before
        // itemsChanged triggers a remeasure.
        shownViews.clear();
        spareViews.clear();
        itemsChanged();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** 直接跳到某一条（停止正在进行的滚动），选中项变了会通知 OnWheelChangedListener */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        // With no rows this does nothing and currentItem keeps its value.
        if (count == 0) {
            return;
        }
        // Clamps the index, e.g. count 10: 15 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(count - 1, index));
        boolean wasScrolling = state != STATE_IDLE;
        // Stopping the animation and zeroing the offset lands exactly on the row. The finish
        // listeners fire only if a scroll was active, so start and finish notices stay paired.
        scroller.forceFinished(true);
        state = STATE_IDLE;
        offset = 0;
        changeItem(index);
        if (wasScrolling) {
            notifyScrollingFinished();
        }
        invalidate();
    }

    /** 可见条目数（取奇数效果最好） */
    public void setVisibleItems(int count) {
        // Zero or negative counts become 1.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /** 画在选中条目右边的单位文字，如“年”“月” */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** 文字条目的字号，单位像素 */
    public void setTextSize(float px) {
        textSize = px;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    // ---------------- 子类可重写：文字条目 ----------------

    /** 条目总数；默认取 View 适配器的 */
    protected int getItemsCount() {
        return viewAdapter != null ? viewAdapter.getItemsCount() : 0;
    }

    /** 没有 View 适配器时每条显示的文字 */
    protected CharSequence getItemText(int index) {
        return null;
    }

    /** 条目数据变了（子类换了适配器时调用）：当前项限制在范围内，重新测量和绘制 */
    protected void itemsChanged() {
        // Only clamps downward; with zero rows currentItem becomes 0. The offset is left as it is.
        int count = getItemsCount();
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        requestLayout();
        invalidate();
    }

    // ---------------- 滚动 ----------------

    private int itemHeight() {
        // Integer division, e.g. a 250px content height with 5 rows gives 50. Before layout it is
        // 0, which moveTo, justify, onFling, onSingleTapUp and onDraw treat as "do nothing".
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return h > 0 ? h / visibleItems : 0;
    }

    private int position() {
        // For example, item 3 with h = 50 and offset 20 gives 170.
        return currentItem * itemHeight() + offset;
    }

    /** 滚到绝对位置 pos（像素，0 为第一条居中），两端最多拖出半条 */
    private void moveTo(int pos) {
        int count = getItemsCount();
        int h = itemHeight();
        if (count == 0 || h == 0) {
            return;
        }
        // Allows at most half a row of overdrag at either end, e.g. count 10, h 50 gives [-25,
        // 475].
        pos = Math.max(-h / 2, Math.min((count - 1) * h + h / 2, pos));
        // Picks the nearest row, e.g. pos 170 → 3.4 → item 3 with offset 20, and pos 180 → 3.6 →
        // item 4 with offset -20. The offset therefore stays within about ±h/2.
        int item = Math.max(0, Math.min(count - 1, Math.round((float) pos / h)));
        offset = pos - item * h;
        changeItem(item);
        invalidate();
    }

    private void changeItem(int item) {
        if (item != currentItem) {
            int old = currentItem;
            currentItem = item;
            // Iterating over a copy lets a listener add listeners from inside its callback.
            for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
                l.onChanged(this, old, item);
            }
        }
    }

    private void startScrolling(int newState) {
        // Only leaving IDLE counts as a start, so a drag that turns into a fling is not reported
        // twice.
        boolean started = state == STATE_IDLE;
        state = newState;
        if (started) {
            for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
                l.onScrollingStarted(this);
            }
        }
    }

    private void notifyScrollingFinished() {
        for (OnWheelScrollListener l : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            l.onScrollingFinished(this);
        }
    }

    /** 平滑滚到某一条 */
    private void scrollToItem(int index) {
        startScrolling(STATE_JUSTIFY);
        int pos = position();
        // Scrolls from the current absolute position to index × h, e.g. from 170 to item 5 with h
        // 50 is startScroll(0, 170, 0, 80, 400). The distance may be negative.
        scroller.startScroll(0, pos, 0, index * itemHeight() - pos, JUSTIFY_DURATION * 2);
        invalidate();
    }

    /** 对齐到最近的条目，对齐完即滚动结束 */
    private void justify() {
        // If the wheel is already aligned or not laid out, scrolling ends at once.
        if (offset == 0 || itemHeight() == 0) {
            offset = 0;
            finishScrolling();
            return;
        }
        state = STATE_JUSTIFY;
        // Moves back by the offset, e.g. pos 170 (item 3, offset 20) runs to 150, and pos 180
        // (item 4, offset -20) runs to 200.
        scroller.startScroll(0, position(), 0, -offset, JUSTIFY_DURATION);
        invalidate();
    }

    private void finishScrolling() {
        boolean wasScrolling = state != STATE_IDLE;
        state = STATE_IDLE;
        if (wasScrolling) {
            notifyScrollingFinished();
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (state != STATE_FLING && state != STATE_JUSTIFY) {
            return;
        }
        // Each frame, moveTo applies the scroller's current y, which can also change currentItem.
        // When a fling ends, justify snaps to a row; when a snap or tap scroll ends, scrolling
        // finishes.
        if (scroller.computeScrollOffset()) {
            moveTo(scroller.getCurrY());
            postInvalidateOnAnimation();
        } else if (state == STATE_FLING) {
            justify();
        } else {
            finishScrolling();
        }
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Catching a moving wheel freezes it where it is. Setting DRAG rather than IDLE means
            // no second start notice is sent, and onTouchEvent can still justify on release.
            if (state == STATE_FLING || state == STATE_JUSTIFY) {
                // 按住正在滚的轮子：就地停住
                scroller.forceFinished(true);
                state = STATE_DRAG;
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling(STATE_DRAG);
            // distanceY is the previous y minus the current y, so moving the finger up (positive)
            // increases the position toward later rows.
            moveTo(position() + (int) distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            int count = getItemsCount();
            int h = itemHeight();
            if (count == 0 || h == 0) {
                return false;
            }
            startScrolling(STATE_FLING);
            // The velocity is negated for the same reason as in onScroll. The bounds
            // 0..(count-1)×h stop a fling before the first and last rows, unlike a drag's half-row
            // overdrag.
            scroller.fling(0, position(), 0, (int) -velocityY, 0, 0, 0, (count - 1) * h);
            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int h = itemHeight();
            if (h == 0) {
                return false;
            }
            float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
            // Maps the tap to a row. Rows are drawn shifted up by offset, so offset is added back,
            // e.g. centerY 125, h 50, tap at y 190, offset 0: round(1.3) = 1, giving currentItem +
            // 1.
            int index = currentItem + Math.round((e.getY() - centerY + offset) / h);
            // A tap outside the data returns false, so onTouchEvent may justify instead.
            if (index < 0 || index >= getItemsCount()) {
                return false;
            }
            for (OnWheelClickedListener l : new ArrayList<OnWheelClickedListener>(clickingListeners)) {
                l.onItemClicked(WheelView.this, index);
            }
            scrollToItem(index);
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When disabled or empty, the default View touch handling applies.
        if (!isEnabled() || getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        // Whenever rows exist, the first event reaching the detector runs through this branch with
        // ACTION_DOWN, so a drag is never intercepted by the parent.
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // 滚轮自己处理竖直拖动，别让外层的 ScrollView 抢走
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        // An up or cancel the detector did not consume, meaning neither a fling nor a tap, ends a
        // drag or a bare press, so the wheel is snapped. A consumed fling keeps running in FLING.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && !handled && (state == STATE_DRAG || state == STATE_IDLE)) {
            justify();
        }
        // Always consuming keeps the rest of the gesture coming to this view.
        return true;
    }

    // ---------------- 测量与绘制 ----------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemH;
        int itemW;
        // Row 0's view, measured unconstrained, sets the row size for every row. It is then placed
        // in the spare pool.
        View sample = viewAdapter != null && getItemsCount() > 0 ? obtainView(0, null) : null;
        if (sample != null) {
            sample.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemH = sample.getMeasuredHeight();
            itemW = sample.getMeasuredWidth();
            spareViews.add(sample);
        } else {
            textPaint.setTextSize(textSize);
            // In text mode a row is 2.2 × textSize tall, and the width is the widest of at most
            // the first 200 items' text.
            itemH = (int) (textSize * 2.2f);
            itemW = 0;
            int count = Math.min(getItemsCount(), 200);
            for (int i = 0; i < count; i++) {
                CharSequence text = getItemText(i);
                if (text != null) {
                    itemW = Math.max(itemW, (int) textPaint.measureText(text.toString()));
                }
            }
            if (label != null) {
                // The label width plus half a text size is reserved on both sides so the centered
                // text keeps room for the label on its right. A further textSize of margin is then
                // added.
                itemW += 2 * (int) (textPaint.measureText(label) + textSize / 2);
            }
            itemW += (int) textSize;
        }
        itemH = Math.max(itemH, (int) (textSize * 1.5f));
        int w = Math.max(getSuggestedMinimumWidth(), itemW + getPaddingLeft() + getPaddingRight());
        // For example, a row of 40 with 5 rows and no padding gives 200; resolveSize lets the
        // parent's spec override this.
        int h = itemH * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = itemHeight();
        if (h == 0) {
            return;
        }
        int count = getItemsCount();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        float centerY = top + (bottom - top) / 2f;

        // 选中框：正中一条上下两根线
        canvas.drawLine(left, centerY - h / 2f, right, centerY - h / 2f, linePaint);
        canvas.drawLine(left, centerY + h / 2f, right, centerY + h / 2f, linePaint);

        // Draws one row beyond the visible half on each side, e.g. 5 visible gives i from -3 to 3,
        // so rows partly scrolled in at the edges appear.
        int half = visibleItems / 2 + 1;
        // obtainView moves each view used this frame from shownViews into nextShown. Whatever is
        // left in shownViews afterwards went unused.
        SparseArray<View> nextShown = new SparseArray<View>();
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= count) {
                continue;
            }
            // A positive offset shifts every row up.
            float y = centerY + i * h - offset;
            // 离中心越远越淡
            float distance = Math.min(1f, Math.abs(y - centerY) / (h * half));
            int alpha = (int) (255 * (1f - 0.7f * distance));
            if (viewAdapter != null) {
                View view = obtainView(index, nextShown);
                if (view != null) {
                    drawItemView(canvas, view, left, y - h / 2f, right - left, h, alpha);
                }
            } else {
                drawItemText(canvas, index, left, right, y, distance, alpha);
            }
        }
        canvas.restore();
        // 这一帧没用到的 View 放回空闲列表
        for (int i = 0; i < shownViews.size(); i++) {
            spareViews.add(shownViews.valueAt(i));
        }
        shownViews = nextShown;
    }

    private void drawItemText(Canvas canvas, int index, int left, int right, float y, float distance, int alpha) {
        CharSequence cs = getItemText(index);
        String text = cs == null ? "" : cs.toString();
        // Text shrinks by up to 15% as rows move away from the center.
        float size = textSize * (1f - 0.15f * distance);
        textPaint.setTextSize(size);
        float labelWidth = label != null ? textPaint.measureText(label) + size / 4 : 0;
        // 放不下就缩小字号
        float room = right - left - 2 * labelWidth;
        float width = textPaint.measureText(text);
        if (width > room && room > 0) {
            // Scales the text down in proportion, e.g. room 200 and width 250 gives size × 0.8.
            size = size * room / width;
            textPaint.setTextSize(size);
            width = textPaint.measureText(text);
        }
        // The color is set before the alpha because setColor also replaces the alpha.
        textPaint.setColor(index == currentItem ? COLOR_CENTER : COLOR_OTHER);
        textPaint.setAlpha(alpha);
        textPaint.getFontMetrics(fontMetrics);
        // Subtracting the midpoint of ascent and descent centers the glyphs vertically on y.
        float baseline = y - (fontMetrics.ascent + fontMetrics.descent) / 2;
        float centerX = (left + right) / 2f;
        canvas.drawText(text, centerX, baseline, textPaint);
        if (label != null && index == currentItem) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            // The label appears only on the selected row, a quarter text size to the right of the
            // text's end.
            canvas.drawText(label, centerX + width / 2 + size / 4, baseline, textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }

    private void drawItemView(Canvas canvas, View view, float x, float y, int width, int height, int alpha) {
        // These views are never attached, so they are measured and laid out by hand at exactly the
        // row size on every draw. The two restores match the save and the saveLayerAlpha.
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        canvas.save();
        canvas.translate(x, y);
        canvas.saveLayerAlpha(0, 0, width, height, alpha);
        view.draw(canvas);
        canvas.restore();
        canvas.restore();
    }

    /** 取第 index 条的 View：优先复用上一帧同一条的，其次空闲的 */
    private View obtainView(int index, SparseArray<View> nextShown) {
        // A view held from the previous frame for the same index is preferred so its content
        // changes least. The chosen view goes to the adapter as convertView with a null parent.
        View cached = shownViews.get(index);
        if (cached != null) {
            shownViews.remove(index);
        } else if (!spareViews.isEmpty()) {
            cached = spareViews.remove(spareViews.size() - 1);
        }
        View view = viewAdapter.getItem(index, cached, null);
        // A null view is neither drawn nor tracked.
        if (view == null) {
            return null;
        }
        if (view.getLayoutParams() == null) {
            // 条目不加进界面树，但 TextView 改文字时要读 LayoutParams
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // onMeasure passes null, so its sample view is not tracked as shown.
        if (nextShown != null) {
            nextShown.put(index, view);
        }
        return view;
    }
}
