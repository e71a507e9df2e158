/*
 * Stand-in for the ShareSDK social-share SDK (not served by any registry here): only the members this
 * app calls. Not rebuilt: sharing goes through Android's own share sheet.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ {

    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }
}
