/*
 * Draws one translucent dot per real page of a ViewFlow, centred in the padded area, plus a solid
 * dot whose x position follows the flow's horizontal scroll, so it slides between dots during a
 * swipe. The flow pushes state in through setViewFlow, onScrolled and onSwitched; these store the
 * scroll offset and page width, and onDraw divides one by the other to get a fractional page
 * index. onMeasure records the page count it sized for, so onSwitched requests a new layout only
 * when that count changes.
 */
package com.selvirel.lrdj.lib.view.viewflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewFlow 的圆点指示器：每个实际页一个空心点，实心点随翻页滑动到当前页
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private static final int ACTIVE_COLOR = 0xffffffff;
    private static final int INACTIVE_COLOR = 0x88ffffff;

    private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRadius;
    private float mSpacing;
    private ViewFlow mViewFlow;
    private int mCurrentScroll = 0;
    private int mFlowWidth = 0;
    /**
     * -1 means not yet measured, so the first onSwitched always sees a different count and
     * requests a layout.
     */
    private int mMeasuredCount = -1;

    public CircleFlowIndicator(Context context) {
        super(context);
        init(context);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp scaled to pixels; at density 2 the radius is 8 px and the gap between
        // dots is 16 px.
        mRadius = 4 * density;
        mSpacing = 8 * density;
        mPaintActive.setStyle(Paint.Style.FILL);
        mPaintActive.setColor(ACTIVE_COLOR);
        mPaintInactive.setStyle(Paint.Style.FILL);
        mPaintInactive.setColor(INACTIVE_COLOR);
    }

    private int getCount() {
        return mViewFlow == null ? 0 : mViewFlow.getRealCount();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        mViewFlow = view;
        // The flow may not be laid out yet, giving width 0; onScrolled refreshes this width on
        // every scroll.
        mFlowWidth = view == null ? 0 : view.getWidth();
        requestLayout();
        invalidate();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        mCurrentScroll = h;
        mFlowWidth = mViewFlow == null ? 0 : mViewFlow.getWidth();
        invalidate();
    }

    @Override
    public void onSwitched(View view, int position) {
        // 翻页完成：按当前页重新定位实心点（滑动中的位置由 onScrolled 更新）
        int count = getCount();
        if (count > 0 && mFlowWidth > 0) {
            // The modulo maps looping adapter positions onto real pages, e.g. 3 pages, width 1080,
            // position 7 gives 1 * 1080 = 1080, the second dot.
            mCurrentScroll = (position % count) * mFlowWidth;
        }
        if (count != mMeasuredCount) {
            // 页数变了，点的总宽度随之变化
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count <= 0) {
            return;
        }
        // Example: 3 dots, radius 8, spacing 16 gives 48 + 32 = 80 px, which is then centred
        // inside the padding.
        float totalWidth = count * 2 * mRadius + (count - 1) * mSpacing;
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - totalWidth) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float step = 2 * mRadius + mSpacing;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + mRadius + i * step, cy, mRadius, mPaintInactive);
        }
        // Example: scroll 1620 with width 1080 gives 1.5, so the solid dot sits halfway between
        // the second and third dots.
        float page = mFlowWidth > 0 ? (float) mCurrentScroll / mFlowWidth : 0f;
        // Float modulo keeps the fraction, e.g. 4.25 with 3 pages becomes 1.25; a negative result
        // is wrapped by adding count.
        page = page % count;
        if (page < 0) {
            page += count;
        }
        // 循环翻页时从最后一页滑向第一页，实心点停在最后一个位置
        page = Math.min(page, count - 1);
        canvas.drawCircle(left + mRadius + page * step, cy, mRadius, mPaintActive);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        mMeasuredCount = count;
        // The +1 offsets the truncating int cast so the last dot is not clipped; Math.max keeps
        // zero pages from giving a negative spacing term.
        int desiredWidth = (int) (getPaddingLeft() + getPaddingRight()
                + count * 2 * mRadius + Math.max(0, count - 1) * mSpacing + 1);
        int desiredHeight = (int) (getPaddingTop() + getPaddingBottom() + 2 * mRadius + 1);
        // resolveSize lets an exact or at-most parent spec override the desired dot-row size.
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }
}
