/*
 * Stand-in for the ShareSDK social-share SDK (not served by any registry here): only the members this
 * app calls. Not rebuilt: sharing goes through Android's own share sheet.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat {

    public static final String NAME = "Wechat";

    public static class ShareParams extends Platform.ShareParams {
    }
}
