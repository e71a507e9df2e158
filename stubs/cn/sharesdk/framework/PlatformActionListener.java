/*
 * Stand-in for the ShareSDK social-share SDK (not served by any registry here): only the members this
 * app calls. Not rebuilt: sharing goes through Android's own share sheet.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
