/*
 * Stand-in for the Umeng auto-update SDK's UpdateStatus (an update service, not rebuilt): the result
 * codes that UmengDownloadListener.OnDownloadEnd receives. Without an update server no download ever
 * ends here.
 */
package com.umeng.update;

public class UpdateStatus {

    /**
     * Umeng's class also defines Yes, No, NoneWifi and Timeout, which this stub lacks.
     */
    public static final int DOWNLOAD_COMPLETE_SUCCESS = 1;
}
