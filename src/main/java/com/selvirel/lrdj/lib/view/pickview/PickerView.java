/*
 * Implements a bottom popup that shows one or two wheels, each backed by a String array.
 * setWheelData must run before any show call: it inflates a fresh layout, wires the buttons and
 * fills the wheels. The show overloads then preselect items by matching default strings. Confirm
 * reports the strings at the current wheel indexes. When the left wheel stops, the right wheel
 * resets to 0 and the left index is passed to OnLeftScrollListener, so a caller can supply
 * dependent right data through changeRightData.
 */
package com.selvirel.lrdj.lib.view.pickview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.selvirel.lrdj.common.R;

/**
 * Bottom popup window with one or two wheels for picking values.
 */

public class PickerView extends PopupWindow {

    private View parentView = null;
    private View contentView = null;
    private Button confirmBtn = null;
    private Button cancelBtn = null;
    private Context mContext = null;

    private WheelView leftWheelView = null;
    private WheelView rightWheelView = null;

    /**
     * Kept index-aligned with the wheel adapters, because confirm looks up values by the current
     * item index.
     */
    private String[] leftArray = null;
    private String[] rightArray = null;
    
    private OnConfirmedListener mOnConfirmedListener = null;
    private OnLeftScrollListener mOnLeftScrollListener = null;

    public PickerView(Context context, View parent) {
        super(context);
        parentView = parent;
        mContext = context;
    }

    public interface OnConfirmedListener {
        public void onConfirmed(String left, String right);
    }
    
    public interface OnLeftScrollListener{
    	public void onScrollingFinished(int index);
    }

    /**
     * Needs setWheelData first, because setDefaultSelected uses the wheels and leftArray that it
     * creates.
     */
    public void show() {
        setDefaultSelected(null, null);
        if (this != null && !isShowing()) {
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void show(String def) {
        setDefaultSelected(def, null);
        if (this != null && !isShowing()) {
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void show(String def_left, String def_right) {
        setDefaultSelected(def_left, def_right);
        if (this != null && !isShowing()) {
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setOnConfirmedListener(OnConfirmedListener listener) {
        mOnConfirmedListener = listener;
    }
    
    public void setOnLeftScrollListener(OnLeftScrollListener listener){
    	mOnLeftScrollListener = listener;
    }

    public void setWheelData(String[] singleData) {
        initArrayData(singleData, null);
        initPickerView(false);
    }

    public void setWheelData(String[] leftData, String[] rightData) {
        initArrayData(leftData, rightData);
        initPickerView(true);
    }
    /**改变右边区域的数据**/
    public void changeRightData(String[] rightData) {
    	if (rightArray != null) {
            rightArray = null;
        }
    	rightArray = rightData;
    	setDouble(true);
    	rightWheelView.setVisibility(View.VISIBLE);
    	rightWheelView.setLabel("RIGHT");
    	if (rightArray != null && rightArray.length > 0) {
    		rightWheelView.setAdapter(new ArrayWheelAdapter<String>(rightArray));
            rightWheelView.setCurrentItem(0);
        } else {
        	rightWheelView.setAdapter(null);
        }
	}
    
    /**
     * Initiate data
     *
     * @param leftData   left area data
     * @param rightData  right area data
     */
    private void initArrayData(String[] leftData, String[] rightData) {
        leftArray = leftData;
        rightArray = rightData;
    }

    /**
     * Initiate PickerView
     */
    private void initPickerView(boolean isDouble) {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.general_picker_view, null);
        leftWheelView = (WheelView)contentView.findViewById(R.id.left_whellView);
        rightWheelView = (WheelView)contentView.findViewById(R.id.right_whellView);
        confirmBtn = (Button)contentView.findViewById(R.id.common_btn);

        cancelBtn = (Button)contentView.findViewById(R.id.cancel_btn);

        // Focus in touch mode lets the content view receive the back key, which the listener below
        // uses to dismiss the popup.
        contentView.setFocusableInTouchMode(true);
        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The wheels can still be read after dismissing, so the selection is taken right
                // after the window closes.
                dismiss();
                int leftID = leftWheelView.getCurrentItem();
                // Stays empty unless right data exists, so one-wheel pickers report the left value
                // with an empty right value.
                String right = "";
                
                if(rightArray != null && rightArray.length > 0){
                	int rightID = rightWheelView.getCurrentItem();
                	right = rightArray[rightID];
                }
                
                String left = leftArray[leftID];
                if (mOnConfirmedListener != null) {
                    mOnConfirmedListener.onConfirmed(left, right);
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
        leftWheelView.setAdapter(new ArrayWheelAdapter<String>(leftArray));
        leftWheelView.setLabel("LEFT");
        
        // The listener gets the right wheel so it can reset it whenever the left wheel settles.
        leftWheelView.addScrollingListener(getScrollListener(rightWheelView));
        
        if(isDouble){
        	changeRightData(rightArray);
        }else{
        	setDouble(false);
        	rightWheelView.setVisibility(View.GONE);
        }
        
        
        setFocusable(true);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.pickerView_anim);
        update();
    }

    /**
     * get Wheel Listener
     *
     * @param anOther_wheel another wheelView
     * @return listener
     */
    private OnWheelScrollListener getScrollListener(final WheelView anOther_wheel) {
        OnWheelScrollListener listener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {

            }

            public void onScrollingFinished(WheelView wheel) {
            	//左边区域滚动结束后
            	anOther_wheel.setCurrentItem(0); // 重置右边区域条目
            	//在执行某些动作
            	if(mOnLeftScrollListener != null){
            		mOnLeftScrollListener.onScrollingFinished(wheel.getCurrentItem());
            	}
            }
        };

        return listener;
    }

    /**
     * is double type
     *
     * @param isDouble whether both wheels are shown
     */
    private void setDouble(boolean isDouble) {
        if (leftWheelView != null && rightWheelView != null) {
            leftWheelView.setDouble(isDouble);
            rightWheelView.setDouble(isDouble);
        }
    }

    /**
     * set defaults
     *
     * @param def_left  default left
     * @param def_right default right
     */
    private void setDefaultSelected(String def_left, String def_right) {
        int index_l = 0;
        int index_r = 0;
        int j = 0;
        int i = 0;
        if (def_left != null && def_right != null) {
            for (String left : leftArray) {
                if (def_left.equals(left)) {
                    index_l = i;
                    break;
                }
                i++;
            }

            for (String right : rightArray) {
                if (def_right.equals(right)) {
                    index_r = j;
                    break;
                }
                j++;
            }
        } else if (def_left != null && def_right == null) {
            i = 0;
            for (String left : leftArray) {
                if (def_left.equals(left)) {
                    index_l = i;
                    break;
                }
                i++;
            }
        }

        leftWheelView.setCurrentItem(index_l);
        rightWheelView.setCurrentItem(index_r);
    }
}
