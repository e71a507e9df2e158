/*
 * Extends Gallery into a banner that can advance itself every five seconds and plays slide-in and
 * slide-out animations on the items it moves between. setImgCount sets how many images exist and
 * whether auto-play is allowed, resets the selection and installs the internal selection listener.
 * startAnim and stopAnim then start and cancel a Timer whose ticks are forwarded through a Handler
 * to the thread that built the view. Each tick animates the current item out and selects the next
 * index; the selection listener reduces the position modulo imgCount, passes the selection on to
 * any outside listener and animates the new view in.
 */
package com.selvirel.lrdj.lib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

import com.selvirel.lrdj.common.R;

import java.util.Timer;
import java.util.TimerTask;

public class MyGallery extends Gallery {
    private Context mContext;
    private int imgCount;
    /**
     * True while the auto-advance timer is meant to run; both animation helpers do nothing while
     * it is false.
     */
    private boolean isAniming = false;
    private boolean isAutoAnim = false;
    private Animation anim_in;
    private Animation anim_out;

    /**
     * currView is the item last animated in. tempView holds the incoming item until its
     * in-animation ends, when it becomes currView.
     */
    private View currView;
    private View tempView;

    private Timer timer;
    private TimerTask task;

    private MyOnItemSelectedListener myOnItemSelectedListener;

    private int position = 0;

    public MyGallery(Context context) {
        super(context);
        init(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // 设置左右间距onItem间
        setSpacing(0);
        anim_in = AnimationUtils.loadAnimation(mContext, R.anim.anim_banner_in);
        anim_out = AnimationUtils.loadAnimation(mContext, R.anim.anim_banner_out);
        anim_in.setInterpolator(new LinearInterpolator());
        anim_in.setFillAfter(true);
        anim_out.setInterpolator(new LinearInterpolator());
        anim_out.setFillAfter(true);
        anim_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currView = tempView;
            }
        });
        anim_out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currView.clearAnimation();
            }
        });
    }

    /**
     * Created during construction, so messages posted from the Timer thread are handled on the
     * constructing thread, where view calls can be made.
     */
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    slidingOutAniamtion();
                    // Wraps past the last image. For example, with imgCount 4, position 3 becomes
                    // 0 and position 2 becomes 3.
                    if (position >= imgCount - 1) {
                        position = 0;
                    } else {
                        position++;
                    }
                    // false turns off Gallery's own scroll animation for this jump.
                    setSelection(position, false);
                    break;
                default:
                    break;
            }
        }
    };

    public void setImgCount(int dataCount, boolean isAutoAnim) {
        this.imgCount = dataCount;
        this.isAutoAnim = isAutoAnim;

        if (isAniming == false) {
            isAniming = false;
        }
        // The internal listener is installed only here, so outside selection callbacks arrive only
        // after setImgCount has been called.
        setSelection(0);

        setOnItemSelectedListener(mOnItemSelecedListener);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter);
    }

    /**
     * Turning a fling into one D-pad press moves the selection a single item instead of scrolling
     * freely. A finger moving right counts as scrolling left and selects the previous item, and
     * returning true consumes the fling.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int kEvent;
        if (isScrollingLeft(e1, e2)) { // Check if scrolling left
            kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
        } else { // Otherwise scrolling right
            kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
        }
        onKeyDown(kEvent, null);
        if (this.getSelectedItemPosition() == 0)// 如果是第一张，切换到最后一张
        {
            this.setSelection(imgCount);
        }
        return true;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    private void slidingInAniamtion(final View view) {
        if (isAniming == false || view == null)
            return;
        tempView = view;
        anim_out.start();
        view.startAnimation(anim_in);
    }

    private void slidingOutAniamtion() {
        if (isAniming == false || currView == null)
            return;
        // setAnimation only attaches the out-animation; anim_out.start() in slidingInAniamtion
        // starts it when the next item is selected.
        currView.setAnimation(anim_out);
    }

    public void startAnim() {
        // Starts only with auto-play enabled, more than one image and no timer already running.
        // The first tick comes after 5000 ms, then one every 5000 ms.
        if (isAutoAnim == true && imgCount > 1 && isAniming == false) {
            isAniming = true;
            timer = new Timer();
            task = new TimerTask() {

                @Override
                public void run() {
                    // run executes on the Timer thread, so it only posts a message and leaves the
                    // view work to the handler.
                    if (isAniming == true)
                        handler.sendEmptyMessage(1);
                }
            };
            timer.schedule(task, 5000, 5000);
        }
    }

    public void stopAnim() {
        if (isAutoAnim == true && imgCount > 1 && isAniming == true) {
            isAniming = false;
            if (timer != null && task != null) {
                task.cancel();
                timer.purge();
                timer.cancel();
                // A cancelled Timer cannot be scheduled again, so both fields are cleared and
                // startAnim builds a new one.
                task = null;
                timer = null;
            }
        }
    }

    public boolean isAniming() {
        return isAniming;
    }

    /**
     * Changes the flag only: the timer is neither started nor cancelled, though ticks are not
     * posted while the flag is false.
     */
    public void setAniming(boolean isAniming) {
        this.isAniming = isAniming;
    }

    /**
     * Gallery选择项目的监听器
     */
    private final OnItemSelectedListener mOnItemSelecedListener = new OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (imgCount != 0) {
                // Adapter positions may exceed the image count; for example, position 9 with
                // imgCount 4 stores 1. The outside listener still receives the unreduced position.
                MyGallery.this.position = position % imgCount;
                if (myOnItemSelectedListener != null) {
                    myOnItemSelectedListener.onItemSelected(parent, view, position, id);
                }
                if (isAutoAnim == true && imgCount > 0) {
                    slidingInAniamtion(view);
                }
            } else {
                if (myOnItemSelectedListener != null) {
                    myOnItemSelectedListener.onItemSelected(parent, view, 0, id);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            if (myOnItemSelectedListener != null) {
                myOnItemSelectedListener.onNothingSelected(parent);
            }
        }
    };

    public void setMyOnItemSelectedListener(MyOnItemSelectedListener myOnItemSelectedListener) {
        this.myOnItemSelectedListener = myOnItemSelectedListener;
    }

    public static interface MyOnItemSelectedListener {

        /**
         * Callback method to be invoked when an item in this view has been selected.
         *
         * @param parent The AdapterView where the selection happened
         * @param view The view within the AdapterView that was clicked
         * @param position The position of the view in the adapter
         * @param id The row id of the item that is selected
         */
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);

        /**
         * Callback method to be invoked when the selection disappears from this view.
         *
         * @param parent The AdapterView that now contains no selected item
         */
        void onNothingSelected(AdapterView<?> parent);
    }
}
