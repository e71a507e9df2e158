/*
 * Drives the Umeng update agent in several modes: plain, any-network, forced, silent, and a
 * checked mode with progress reporting. Each method sets the agent options it relies on before
 * calling update, forceUpdate or silentUpdate. With popups off, a registered UmengUpdateListener
 * decides what happens with the result. For the progress mode, downloadFromResponse installs an
 * already downloaded file or starts a download whose callbacks feed UmengUpdataProgress and end in
 * installation.
 */
package com.selvirel.umengautoupdate;

import android.content.Context;
import android.widget.Toast;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.umeng.update.UpdateStatus;

import java.io.File;

public class UmengUpdateUtils {
	/**
	 * 自动更新
	 */
	public static final void umengAutoUpdate(Context mContext) {
		// 自动更新
		UmengUpdateAgent.update(mContext);
	}

	/**
	 * 不限网络 自动 更新
	 */
	public static final void umengAutoUpdateNetwork(Context mContext) {
		// 非Wifi环境下也进行更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// Non-Wi-Fi updates are allowed before the check starts, so the check runs on any network.
		UmengUpdateAgent.update(mContext);
	}

	/**
	 * 强制更新
	 */
	public static final void umengForceUpdate(Context mContext) {
		UmengUpdateAgent.forceUpdate(mContext);
	}

	/**
	 * 静默更新
	 */
	public static final void umengSilentUpdate(Context mContext) {
		UmengUpdateAgent.silentUpdate(mContext);
	}

	/**
	 * 强制更新的回调函数
	 */
	public static final void umengForceUpdateToast(final Context mContext) {
		// Popup is turned off so the listener below chooses the reaction; status 0 shows the
		// dialog explicitly.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Status codes other than 0 to 3 match no case and show nothing.
				switch (updateStatus) {// 自定义回调函数
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT)
							.show();
					break;
				case 2: // none wifi
					Toast.makeText(mContext, "没有wifi连接， 只在wifi下更新",
							Toast.LENGTH_SHORT).show();
					break;
				case 3: // time out
					Toast.makeText(mContext, "服务器繁忙", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
		});
		// The listener is registered before forceUpdate so the result reaches it.
		UmengUpdateAgent.forceUpdate(mContext);
	}

	/**
	 * check 版本更新
	 * @param isUpdata : 是否显示进度条  true ，回调叠加     false， 系统提供
	 * @param umengUpdataProgress : 更新进度回调接口，当isUpdata 为 true 时， 调用
	 */
	public static void checkVersionUpdate(final Context context, final boolean isUpdata, final UmengUpdataProgress umengUpdataProgress) {
		// Applies in both branches, so this check is never limited to Wi-Fi.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		if (isUpdata) {
			UmengUpdateAgent.setUpdateAutoPopup(false);
			UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
				@Override
				public void onUpdateReturned(int updateStatus,
						UpdateResponse updateInfo) {
					switch (updateStatus) {
					case 0: // has update
						downloadFromResponse(updateInfo, context, umengUpdataProgress);
						break;
					// With the popup off, a status other than 0 gives the caller no callback at
					// all.
					default: //其他都是false
						break;
					}
				}
			});
		}else {
			// Restores the agent's own popup and clears any listener left by an earlier
			// progress-mode or toast-mode call.
			UmengUpdateAgent.setUpdateAutoPopup(true);
			UmengUpdateAgent.setUpdateListener(null);
		}
		
		UmengUpdateAgent.update(context);
	}
	
	private static void downloadFromResponse(final UpdateResponse response, final Context context, final UmengUpdataProgress umengUpdataProgress) {
		// Registered before any download starts so progress and end callbacks reach the caller;
		// umengUpdataProgress must be non-null.
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {
			
			@Override
			public void OnDownloadUpdate(int progress) {
				umengUpdataProgress.onProgress(progress);
			}
			
			@Override
			public void OnDownloadStart() {
			}
			
			@Override
			public void OnDownloadEnd(int result, String file) {
				// Reports 100 on a successful end callback, then installs the file at the path the agent
				// gives.
				if (result != UpdateStatus.DOWNLOAD_COMPLETE_SUCCESS || file == null) {
					// A failed or pathless end returns without a final report, so the caller's
					// last progress value stays below 100.
					return;
				}
				umengUpdataProgress.onProgress(100);
				UmengUpdateAgent.startInstall(context, new File(file));
			}
		});
		
		// A file already downloaded for this response is installed at once with progress 100;
		// otherwise progress resets to 0 and the listener above completes the install.
		File installFile = UmengUpdateAgent.downloadedFile(context, response);
		if (installFile != null) {
			umengUpdataProgress.onProgress(100);
            UmengUpdateAgent.startInstall(context, installFile);
        } else {
        	umengUpdataProgress.onProgress(0);
        	UmengUpdateAgent.startDownload(context, response);
        }
	}
	
	/**
	 * Receives 0 or 100 from this class directly, and otherwise the agent's download progress
	 * values unchanged.
	 */
	public interface UmengUpdataProgress {
		void onProgress(int progress);
	}
}
