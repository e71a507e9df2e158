/*
 * Stand-in for the Umeng auto-update SDK's UmengDownloadListener (an update service, not rebuilt).
 */
package com.umeng.update;

public interface UmengDownloadListener {

    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    /** file is the path of the downloaded apk. */
    void OnDownloadEnd(int result, String file);
}
