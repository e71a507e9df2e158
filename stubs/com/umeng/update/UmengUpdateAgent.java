/*
 * Stand-in for the Umeng auto-update SDK's UmengUpdateAgent (an update service, not rebuilt): there
 * is no update server, so every check (update, forceUpdate, silentUpdate) answers "no update"
 * (status 1) to the update listener, on the main thread after the call returns, as the SDK does once
 * its check comes back. No update dialog is shown and nothing is downloaded; startInstall opens the
 * given apk with the system installer.
 */
package com.umeng.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

public class UmengUpdateAgent {

    private static final String TAG = "UmengUpdateAgent";

    /** Status reported to UmengUpdateListener when no newer version exists. */
    private static final int STATUS_NO_UPDATE = 1;

    /**
     * In Umeng's agent these flags decide whether a check runs away from wifi and whether the
     * update dialog opens by itself; here they only appear in check's log line.
     */
    private static boolean updateOnlyWifi = true;
    private static boolean updateAutoPopup = true;
    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
        updateOnlyWifi = onlyWifi;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    /** null removes the listener: the result is then only logged. */
    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    public static void update(Context context) {
        check("update");
    }

    public static void forceUpdate(Context context) {
        check("forceUpdate");
    }

    public static void silentUpdate(Context context) {
        check("silentUpdate");
    }

    private static void check(String how) {
        Log.d(TAG, how + ": no update server, reporting no update (onlyWifi=" + updateOnlyWifi
                + ", autoPopup=" + updateAutoPopup + ")");
        final UmengUpdateListener listener = updateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(STATUS_NO_UPDATE, null);
            }
        });
    }

    /** Only reached with an update to show, which never exists here. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
        Log.d(TAG, "showUpdateDialog: no update to show");
    }

    /** No update is ever downloaded, so there is no file. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    /** Only reached with an update to download, which never exists here; the download listener is not called. */
    public static void startDownload(Context context, UpdateResponse response) {
        Log.d(TAG, "startDownload: no update to download (listener " + downloadListener + ")");
    }

    /** Opens the apk with the system package installer. */
    public static void startInstall(Context context, File file) {
        if (file == null || !file.exists()) {
            Log.w(TAG, "startInstall: no file " + file);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "startInstall failed", e);
        }
    }
}
