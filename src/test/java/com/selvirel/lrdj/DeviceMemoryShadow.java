/*
 * Replaces ActivityManager's memory report in Robolectric with fixed figures: 512 MB available out
 * of 2048 MB total. Sizes the app derives from available memory therefore get phone-like values.
 */
package com.selvirel.lrdj;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/**
 * Robolectric reports no available memory, while MyApplication sizes the image cache from it (an eighth):
 * the test device has 512 MB free, like a phone.
 */
@Implements(ActivityManager.class)
public class DeviceMemoryShadow extends ShadowActivityManager {

    @Implementation
    protected void getMemoryInfo(ActivityManager.MemoryInfo outInfo) {
        outInfo.availMem = 512L * 1024 * 1024;
        outInfo.totalMem = 2048L * 1024 * 1024;
    }

    @Implementation
    protected void getMemoryInfoU(ActivityManager.MemoryInfo outInfo) {
        // Delegates so that both memory queries report the same figures.
        getMemoryInfo(outInfo);
    }
}
