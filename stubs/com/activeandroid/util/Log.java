/*
 * Stand-in for the ActiveAndroid ORM's logger (see com/activeandroid/ActiveAndroid.java).
 */
package com.activeandroid.util;

public final class Log {

    private Log() {
    }

    /**
     * Always logs, whereas ActiveAndroid's Log stays silent until logging is enabled.
     */
    public static int e(String msg) {
        return android.util.Log.e("ActiveAndroid", msg);
    }
}
