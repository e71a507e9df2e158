/*
 * Stand-in for the Umeng auto-update SDK's UmengUpdateListener (an update service, not rebuilt).
 */
package com.umeng.update;

public interface UmengUpdateListener {

    /** updateStatus: 0 an update exists, 1 none, 2 no wifi, 3 timeout. */
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
