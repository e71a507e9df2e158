/*
 * Stand-in for the Umeng analytics SDK's online-configuration callback (see MobclickAgent.java).
 */
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
    void onDataReceived(JSONObject data);
}
