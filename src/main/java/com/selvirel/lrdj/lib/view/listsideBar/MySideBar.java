/*
 * Spreads the fixed # and A–Z column evenly over the padded height and maps touch positions to
 * letters, reporting each new letter to the listener. mChoose is shared by drawing, touch and
 * setChoosed: touch changes it and calls back, while setChoosed changes it silently so a scrolling
 * list can mirror its position. mTouching only adds a shaded background while a finger is down.
 */
package com.selvirel.lrdj.lib.view.listsideBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的字母索引条（# A-Z）。手指按下或滑过某个字母时回调 onTouchingLetterChanged，
 * 当前字母高亮；列表滚动时可用 setChoosed 同步高亮的字母。
 */
public class MySideBar extends View {

    /** 触摸字母变化回调 */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private static final int COLOR_NORMAL = 0xff666666;
    private static final int COLOR_CHOOSED = 0xff4caf50; // green
    private static final int COLOR_TOUCH_BG = 0x22000000;

    private OnTouchingLetterChangedListener mListener;
    /**
     * -1 means no letter is highlighted; any other value indexes LETTERS.
     */
    private int mChoose = -1;
    private boolean mTouching = false;
    private final Paint mPaint = new Paint();
    private float mMaxTextSize;

    public MySideBar(Context context) {
        super(context);
        init();
    }

    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MySideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint.setAntiAlias(true);
        // The 13sp cap is converted to pixels once; onDraw goes smaller only when rows are too
        // short.
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics());
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * 高亮某个字母（不触发回调）；不在索引中的字母清除高亮
     */
    public void setChoosed(String letter) {
        int index = -1;
        for (int i = 0; i < LETTERS.length; i++) {
            // Calling equals on the array element means a null letter matches nothing and clears
            // the highlight.
            if (LETTERS[i].equals(letter)) {
                index = i;
                break;
            }
        }
        if (index != mChoose) {
            mChoose = index;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTouching) {
            canvas.drawColor(COLOR_TOUCH_BG);
        }
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int width = getWidth();
        float singleHeight = (float) height / LETTERS.length;
        // Text takes at most 80% of a row; for example, a 540-pixel bar gives 20-pixel rows and
        // 16-pixel text, unless 13sp is smaller.
        mPaint.setTextSize(Math.min(mMaxTextSize, singleHeight * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            boolean choosed = i == mChoose;
            mPaint.setColor(choosed ? COLOR_CHOOSED : COLOR_NORMAL);
            mPaint.setTypeface(choosed ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            float x = width / 2f - mPaint.measureText(LETTERS[i]) / 2f;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float centerY = getPaddingTop() + singleHeight * i + singleHeight / 2f;
            // ascent is negative, so subtracting half of ascent + descent centres the glyph
            // vertically on the row centre.
            float y = centerY - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], x, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Same row split as onDraw: with a height of 540 and y = 100 below the top padding, 100 /
        // 540 * 27 = 5, which is E. Touches above or below the bar clamp to # and Z, and a zero
        // height clamps to #.
        int index = height <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        if (index < 0) {
            index = 0;
        } else if (index >= LETTERS.length) {
            index = LETTERS.length - 1;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture as the finger slides.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // force makes a press report its letter even when it is already highlighted, such
                // as after setChoosed.
                choose(index, true);
                return true;
            case MotionEvent.ACTION_MOVE:
                choose(index, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger clears only the background; the last letter stays
                // highlighted.
                mTouching = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void choose(int index, boolean force) {
        if (index != mChoose || force) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
    }
}
