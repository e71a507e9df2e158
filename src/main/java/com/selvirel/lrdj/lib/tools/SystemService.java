/*
 * Static helpers that hand work to other apps or system services. Every intent-based helper goes
 * through start, which adds FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity. The two
 * network checks share activeNetwork, and askLocation answers a WebView geolocation request from a
 * dialog.
 */
package com.selvirel.lrdj.lib.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.webkit.GeolocationPermissions;

/**
 * 系统服务：打电话、发短信、浏览器、分享、网络状态
 */
public class SystemService {

    /** 用浏览器打开网址 */
    public static void brower(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** 网页请求位置时询问用户：允许才授予，拒绝或取消都不授予，也不记住选择 */
    public static void askLocation(Context context, final String origin, final GeolocationPermissions.Callback callback) {
        new AlertDialog.Builder(context)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    /** 拨打电话 */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** 发短信 */
    public static void message(Context context, String phone, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // sms_body is the extra that messaging apps read as the draft text.
        intent.putExtra("sms_body", text);
        start(context, intent);
    }

    /** 分享图片（uri 为空时只分享文字） */
    public static void shareImg(Context context, Uri uri, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("image/*");
        } else {
            intent.setType("text/plain");
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser lets the user pick a target each time instead of using a default app.
        start(context, Intent.createChooser(intent, "分享"));
    }

    /** SD卡根目录 */
    public static String getSDKPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Checks only the type of the active network, not whether it is connected;
        // isNetworkConnected covers the connected state.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means there is no connectivity service or no active network, and both callers then
        // return false.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity Context, such as the Application or a Service,
        // requires NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
