/*
 * Suppresses repeat clicks using one static timestamp that every caller shares.
 */
package com.selvirel.lrdj.lib.tools;

public class ClickUtils {

    private static long lastClickTime;

    /**
     * 判断是否为双击
     * @return 为双击true，否则 false
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A fast call leaves the timestamp unchanged, so the one-second window is counted from the
        // last accepted click.
        if (0 <= timeD && timeD <= 1000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
