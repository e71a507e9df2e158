/*
 * Builds the server URLs once, when the class loads. getHost picks a base host from HOST_TYPE and
 * lets the lrdj.host system property replace it; DATA_URL and WEB_URL then append fixed paths. The
 * property must therefore be set before the class is first used.
 */
package com.selvirel.lrdj.core.config;

/**
 * 服务器地址
 */
public class HostConfig {

    /**
     * A value outside 1 to 3 falls through to the initial host.
     */
    private static final int HOST_TYPE = 3;

    private static String getHost(int hostType) {
        String host = "http://203.0.113.10:10088";
        switch (hostType) {
            case 1:
                host = "http://www.host-one.example";
                break;
            case 2:
                host = "http://203.0.113.10:10080";
                break;
            case 3:
                host = "http://203.0.113.10:10088";
                break;
        }
        // 系统属性 lrdj.host 可把地址指向本机
        return System.getProperty("lrdj.host", host);
    }

    // 测试环境地址
    public static String DATA_URL = getHost(HOST_TYPE) + "/busi/client.do?method=req";
    // 外部网页展示 地址
    public static String WEB_URL = getHost(HOST_TYPE) + "/busi/share.do?method=req";

}
