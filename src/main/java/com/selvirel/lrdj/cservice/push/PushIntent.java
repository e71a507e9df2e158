/*
 * Maps a push's business type code to the activity it opens, putting the push bean into the extras
 * under "bean_obj". The dynamic type ("10") and the plan types ("20", "21", "25") also carry the
 * bean's biz ids under Constant.PUSH_IDS. Type "30" replaces the extra with a banner item whose
 * URL is looked up by code, and opens a web view. Type "35" opens attendance only when
 * AppConfig.appType is "100". Any other type opens nothing.
 */
package com.selvirel.lrdj.cservice.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvirel.lrdj.beans.banner.BannerImageItem;
import com.selvirel.lrdj.beans.push.PushBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.Urls;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.view.attendances.kindergarten.AttendanceKindergartenActivity;
import com.selvirel.lrdj.view.dynamic.DynamicActivity;
import com.selvirel.lrdj.view.introduction.Kindergarten.KindergartenWebView;
import com.selvirel.lrdj.view.plan.list.PlanListActivity;

/**
 * 根据推送的业务类型打开对应界面
 */
public class PushIntent {

	public static void settingIntent(Context context, PushBean pushBean) {

		Intent pushIntent = null;
		// bizType must be non-null, because the first equals call below is made on it.
		String businessType = pushBean.getBizType();

		Bundle pushbundle = new Bundle();
		pushbundle.putSerializable("bean_obj", pushBean);
		/**
		 * 动态
		 */
		if (businessType.equals("10")) {
			MyLog.log("+++++++++++++++动态++++++++++++++++++");
			pushIntent = new Intent(context, DynamicActivity.class);
			pushbundle.putString(Constant.PUSH_IDS, pushBean.getBizIds());
			pushIntent.putExtras(pushbundle);
			/**
			 * 计划
			 */
		} else if (businessType.equals("21")||businessType.equals("20")||businessType.equals("25")) {
			MyLog.log("+++++++++++++++计划++++++++++++++++++");
			pushIntent = new Intent(context, PlanListActivity.class);
			pushbundle.putString(Constant.PUSH_IDS, pushBean.getBizIds());
			pushIntent.putExtras(pushbundle);

			/**
			 * 园所通知(推送跳转)
			 */
		} else if (businessType.equals("30")) {
			MyLog.log("+++++++++++++++通知++++++++++++++++++");
			BannerImageItem bannerImageItem = new BannerImageItem();
			bannerImageItem.setActionType("0");
			bannerImageItem.setTitle("园所通知");
			bannerImageItem.setBusinessURL((String) Urls.getUrlByCode().get("YSTZ1001004"));
			// This reuses the key "bean_obj", so the banner item overwrites the PushBean put
			// earlier; the web view receives only the banner.
			pushbundle.putSerializable("bean_obj", bannerImageItem);
			pushIntent = new Intent(context, KindergartenWebView.class);
			pushIntent.putExtras(pushbundle);

		} else if (businessType.equals("35")) {
//			考勤消息，仅在 appType 为 "100" 时打开
			if(AppConfig.appType.equals("100")){
				// No extras are attached on this path, unlike the other types.
				pushIntent = new Intent(context, AttendanceKindergartenActivity.class);
			}

		}
		// Unmatched types, and type "35" when appType is not "100", end here without starting
		// anything.
		if (pushIntent == null) {
			return;
		}
		// Starting an activity from a non-Activity context, such as a receiver's, needs
		// FLAG_ACTIVITY_NEW_TASK.
		pushIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(pushIntent);

	}
}
