/*
 * Turns horizontal flings into page turns on a ViewFlipper. The page sends its MotionEvents to
 * setTouchEvent, the GestureDetector built here reports flings back to onFling, and onFling checks
 * the three switches and the thresholds, then animates and notifies. The thresholds are turned
 * from dp into pixels once, in the constructor.
 */
package com.selvirel.lrdj.view.recipe;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * 左右滑动翻页手势：页面把触摸事件交给 setTouchEvent，横向快速滑动时 ViewFlipper 播放切换动画，
 * 并回调 IGestureListener.onPageChange：手指向左滑（新内容从右边进来）为 "next"，
 * 向右滑（新内容从左边进来）为 "previous"。
 * setSlideEnable 为总开关；setSlideRightEnable / setSlideLeftEnable 分别控制从右边 / 从左边翻入。
 */
public class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

    private static final int FLING_MIN_DISTANCE = 80;  // 最小横向距离（dp）
    private static final int FLING_MIN_VELOCITY = 150; // 最小横向速度（dp/s）
    /**
     * Duration of both the enter and exit slide, in milliseconds.
     */
    private static final long ANIMATION_DURATION = 300;

    private final ViewFlipper mFlipper;
    private final IGestureListener mListener;
    private final GestureDetector mDetector;
    /**
     * Pixel thresholds; at density 2 they are 160 px and 300 px/s.
     */
    private final float mMinDistance;
    private final float mMinVelocity;

    private boolean mSlideEnable = true;
    private boolean mSlideLeftEnable = true;
    private boolean mSlideRightEnable = true;

    public MyOnGestureListener(Activity activity, ViewFlipper flipper, IGestureListener listener) {
        mFlipper = flipper;
        mListener = listener;
        // The detector reports back to this object, so onFling below runs for flings it
        // recognises.
        mDetector = new GestureDetector(activity, this);
        float density = activity.getResources().getDisplayMetrics().density;
        mMinDistance = FLING_MIN_DISTANCE * density;
        mMinVelocity = FLING_MIN_VELOCITY * density;
    }

    /**
     * 交给手势识别；识别出翻页时返回 true
     */
    public boolean setTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    /** 左右滑动总开关 */
    public void setSlideEnable(boolean enable) {
        mSlideEnable = enable;
    }

    /** 是否允许向右滑（新内容从左边进来，"previous"） */
    public void setSlideLeftEnable(boolean enable) {
        mSlideLeftEnable = enable;
    }

    /** 是否允许向左滑（新内容从右边进来，"next"） */
    public void setSlideRightEnable(boolean enable) {
        mSlideRightEnable = enable;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // 不消费按下事件，列表等控件照常滚动、点击
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The first event can be null when the detector missed the down event, so the fling is
        // ignored.
        if (!mSlideEnable || e1 == null || e2 == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        // 以横向为主的滑动才算翻页
        if (Math.abs(dx) < mMinDistance || Math.abs(velocityX) < mMinVelocity || Math.abs(dx) < Math.abs(dy) * 1.5f) {
            return false;
        }
        // A leftward fling is "next" and is gated by mSlideRightEnable, not mSlideLeftEnable.
        if (dx < 0) {
            if (!mSlideRightEnable) {
                return false;
            }
            flip(true);
            if (mListener != null) {
                mListener.onPageChange("next");
            }
        } else {
            if (!mSlideLeftEnable) {
                return false;
            }
            flip(false);
            if (mListener != null) {
                mListener.onPageChange("previous");
            }
        }
        // True only when a page actually turned.
        return true;
    }

    /** 播放切换动画：next 时从右进、向左出，previous 相反 */
    private void flip(boolean next) {
        if (mFlipper == null) {
            return;
        }
        // Positions are fractions of the parent width, so "next" slides in from one width to the
        // right while the old page leaves one width to the left.
        mFlipper.setInAnimation(createAnimation(next ? 1f : -1f, 0f));
        mFlipper.setOutAnimation(createAnimation(0f, next ? -1f : 1f));
        if (next) {
            mFlipper.showNext();
        } else {
            mFlipper.showPrevious();
        }
    }

    private Animation createAnimation(float fromX, float toX) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }
}
