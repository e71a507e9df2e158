/*
 * Stand-in for the ShareSDK social-share SDK (not served by any registry here): only the members this
 * app calls. Not rebuilt: sharing goes through Android's own share sheet.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    /** The context of the latest initSDK call; Platform.share starts the share sheet from it. */
    static Context context;

    /** One Platform per name, so a listener set on it stays until the next one replaces it. */
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    /**
     * Only keeps the context, whereas ShareSDK's initSDK also loads the app key and platform
     * settings.
     */
    public static void initSDK(Context context) {
        ShareSDK.context = context;
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
