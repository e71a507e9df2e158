/*
 * Constant build flags; classes using them must be recompiled after a change.
 */
package com.selvirel.lrdj.core.config;

public class ReleaseConfig {
    public static final String VERSION_TYPE = "test";
    /**
     * 缓存所有的网络数据
     */
    public static final boolean CACHE_DATA = true;
    /**
     * 输出网络请求log
     */
    public static final boolean PORINT_LOGS = true;
}
