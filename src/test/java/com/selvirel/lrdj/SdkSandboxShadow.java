/*
 * Answers Robolectric's sandbox-activity check with false for every intent. Activities started
 * inside AppTab by LocalActivityManager then launch as ordinary ones.
 */
package com.selvirel.lrdj;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric cannot answer the SDK-sandbox check that Android 15 makes when an activity is launched inside
 * another (AppTab hosts its tab pages with LocalActivityManager): no intent of this app is a sandbox activity.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class SdkSandboxShadow {

    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
