/*
 * Flow layout whose children fill rows left to right and wrap when the next child would pass the
 * right padding. onMeasure and onLayout apply the same wrap test with the same spacing, so the
 * height measured matches the rows laid out. An optional tag colour set by setBgColor is applied
 * both to existing children and, through addView, to every child added later.
 */
package com.selvirel.lrdj.view.publicfunction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的流式布局（如发布动态时 @ 的人名标签）：子控件从左到右排列，放不下就换到下一行。
 * setBgColor 后每个子控件都以该颜色作背景、加内边距，显示成标签样式。
 */
public class WordWrapView extends ViewGroup {

    private int mHorizontalSpacing; // 同一行子控件间距
    private int mVerticalSpacing;   // 行间距
    private int mChildPaddingH;     // 标签左右内边距
    private int mChildPaddingV;     // 标签上下内边距
    /**
     * A separate flag is needed because every int is a valid colour, so mBgColor alone cannot mean
     * "unset".
     */
    private boolean mHasBgColor = false;
    private int mBgColor;

    public WordWrapView(Context context) {
        super(context);
        init(context);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WordWrapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Spacing is given in dp and turned into pixels; at density 2 that is 16, 12, 16 and 8 px.
     */
    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mHorizontalSpacing = (int) (8 * density);
        mVerticalSpacing = (int) (6 * density);
        mChildPaddingH = (int) (8 * density);
        mChildPaddingV = (int) (4 * density);
    }

    /**
     * 设置标签背景色（对已有和之后加入的子控件都生效）
     */
    public void setBgColor(int color) {
        mHasBgColor = true;
        mBgColor = color;
        for (int i = 0; i < getChildCount(); i++) {
            applyBg(getChildAt(i));
        }
    }

    private void applyBg(View child) {
        if (mHasBgColor) {
            child.setBackgroundColor(mBgColor);
            // The child's own padding is replaced by the tag padding.
            child.setPadding(mChildPaddingH, mChildPaddingV, mChildPaddingH, mChildPaddingV);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Styled before it is attached, so the child is measured with the new padding.
        applyBg(child);
        super.addView(child, index, params);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their content.
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, a single line holds every child.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();

        int lineWidth = 0;   // 当前行已用宽度
        int lineHeight = 0;  // 当前行高度
        int usedWidth = 0;   // 最宽一行
        int totalHeight = 0; // 已完成各行的高度（含行距）
        boolean firstLine = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A child wider than a line is counted at line width.
            int cw = Math.min(child.getMeasuredWidth(), maxLineWidth);
            int ch = child.getMeasuredHeight();
            // Wraps only when the line already holds a child, so an oversized child sits alone on
            // its own line instead of leaving an empty one.
            if (lineWidth > 0 && lineWidth + mHorizontalSpacing + cw > maxLineWidth) {
                // 换行
                usedWidth = Math.max(usedWidth, lineWidth);
                // Line spacing is added before every line except the first. For example, two 20 px
                // lines with 12 px spacing give 52.
                totalHeight += lineHeight + (firstLine ? 0 : mVerticalSpacing);
                firstLine = false;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += (lineWidth > 0 ? mHorizontalSpacing : 0) + cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // Closes the last open line; with no visible children the content height stays 0.
        if (lineWidth > 0) {
            usedWidth = Math.max(usedWidth, lineWidth);
            totalHeight += lineHeight + (firstLine ? 0 : mVerticalSpacing);
        }

        // Exact width is taken as given; otherwise the widest line plus padding, capped by the
        // limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY
                ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // resolveSize handles the height mode, keeping the content height unless the spec forces
        // or caps it.
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge in this view's own coordinates, since children are placed relative to it.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Clamped the same way as in onMeasure, so an oversized child stops at the right
            // padding.
            int cw = Math.min(child.getMeasuredWidth(), maxRight - getPaddingLeft());
            int ch = child.getMeasuredHeight();
            // This matches the measure test, because x already includes the spacing after the
            // previous child.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + cw, y + ch);
            // x runs one spacing past the child, which the next wrap test takes into account.
            x += cw + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }
}
