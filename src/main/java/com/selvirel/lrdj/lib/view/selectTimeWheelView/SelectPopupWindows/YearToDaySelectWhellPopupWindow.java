/*
 * Shows a bottom popup with a year, month and day wheel, preset from an int array. On OK it passes
 * WheelMain's year-to-day result straight to the callback and closes the window, with no range
 * check.
 */
package com.selvirel.lrdj.lib.view.selectTimeWheelView.SelectPopupWindows;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvirel.lrdj.common.R;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.DateTimePickCallBack;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.ScreenInfo;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.SelectInfoBean;
import com.selvirel.lrdj.lib.view.selectTimeWheelView.WheelMain;

public class YearToDaySelectWhellPopupWindow {

	/**
	 * Shared across calls; each call overwrites it with the newest window, which is the one the OK
	 * handler dismisses.
	 */
	private static PopupWindow popupWindowTime;

	/**
	 * 选择年月日
	 * @param context 上下文
	 * @param date 年月日格式数组
	 * @param TextView anchor view for the popup
	 * @param type wheel type
	 * @param dateTimePickCallBack receives the picked date
     */
	public static void showSelectTime(Context context, int[] date, TextView TextView, int type,final DateTimePickCallBack dateTimePickCallBack) {
		popupWindowTime = new PopupWindow(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View conentView = inflater.inflate(R.layout.year_today_selectview, null);
		popupWindowTime.setContentView(conentView);
		popupWindowTime.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindowTime.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindowTime.setFocusable(true);
		popupWindowTime.setBackgroundDrawable(new BitmapDrawable());
		popupWindowTime.setOutsideTouchable(true);
		popupWindowTime.showAtLocation(TextView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


		ScreenInfo screenInfo = new ScreenInfo((Activity) context);
		final WheelMain wheelMain = new WheelMain(conentView, type);
		wheelMain.screenheight = screenInfo.getHeight();

		// The month is shifted down by one, so {y, 3, d} is passed to the picker as month 2. The
		// time arguments are fixed, because only the date wheels are read back.
		wheelMain.initDateTimePicker(date[0], date[1] - 1, date[2],24,0,0);

		Button time_ok_btn = (Button) conentView
				.findViewById(R.id.time_ok_btn);
		time_ok_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Any picked date is accepted; the callback always fires before the window is
				// dismissed.
				SelectInfoBean selectInfoBean = wheelMain.getYearToDay();
				dateTimePickCallBack.dateTime(selectInfoBean);
					popupWindowTime.dismiss();
			}
		});
	}

	private static boolean checkDate(int hh,int mm,SelectInfoBean selectInfoBean,int type){
		boolean isboolean = true;
		MyLog.log("校验："+
				hh+"+++++++"+
				mm+"+++++++++"+
				selectInfoBean.getHours()+"++++++++"+
				selectInfoBean.getMins()+"+++++++++++++"+
				type);

		if(type == 0){//验证开始时间
			if(selectInfoBean.getHours() < hh){//到小时值的时候做校验
				isboolean = true;
			}
			else if(	selectInfoBean.getHours() == hh &&
					 	mm < selectInfoBean.getMins()
					){
				isboolean = true;
			}else{
				isboolean = false;
			}
		}else{//验证结束时间
			if(selectInfoBean.getHours() > hh){//到小时值的时候做校验
				isboolean = true;
			}
			else if(	selectInfoBean.getHours() == hh &&
					mm > selectInfoBean.getMins()
					){
				isboolean = true;
			}else{
				isboolean = false;
			}
		}


		return true;
	}
}
