/*
 * Starts Activities through one lazily created shared instance, putting optional data into the
 * Intent under three fixed extra names: bundle_ser for a BaseBean, bundle_str for a String and
 * bundle_int for an int. The receiving Activity must read each extra under the same name and type.
 * The startActivity overloads that take a bean, a Bundle or a String add FLAG_ACTIVITY_NEW_TASK,
 * so they can run from a non-Activity Context; the int and no-data overloads and every
 * startActivityForResult overload do not.
 */
package com.selvirel.lrdj.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvirel.lrdj.beans.BaseBean;

public class PageUtils {

    public static final String bundle_ser = "bundle_serializable";
    public static final String bundle_str = "bundle_string";
    public static final String bundle_int = "bundle_integer";

    private static PageUtils mInstance = null;

    /**
     * The null check outside the lock skips locking once the instance exists, and the second check
     * inside stops two threads that both saw null from each creating an instance.
     */
    public static PageUtils getInstance() {
        if (mInstance == null) {
            synchronized (PageUtils.class) {
                if (mInstance == null) {
                    mInstance = new PageUtils();
                }
            }
        }
        return mInstance;
    }

    private PageUtils() {
    }

    /**
     * Writes the bean into the caller's own Bundle, so that Bundle is changed; with a bean but no
     * Bundle a fresh one is made, and with neither the Intent carries no extras.
     */
    private void startActivity(Context con, Class<?> cls, BaseBean bean, Bundle bundle) {
        Intent intent = new Intent(con, cls);
        if (bundle != null) {
            if (bean != null) {
                bundle.putSerializable(bundle_ser, bean);
            }
            intent.putExtras(bundle);
        } else if (bean != null) {
            Bundle bundle_two = new Bundle();
            bundle_two.putSerializable(bundle_ser, bean);
            intent.putExtras(bundle_two);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }

    public void startActivity(Context con, Class<?> cls, BaseBean bean) {
        Intent intent = new Intent(con, cls);
        if (bean != null) {
            Bundle bundle = new Bundle();
            // putSerializable accepts the bean because BaseBean is Serializable; the receiver
            // reads it back with getSerializableExtra under bundle_ser.
            bundle.putSerializable(bundle_ser, bean);
            intent.putExtras(bundle);

        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }


    public void startActivity(Context con, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(con, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }


    public void startActivity(Context con, Class<?> cls, String params) {
        Intent intent = new Intent(con, cls);
        // A null String adds no extra, and the receiver's getStringExtra then returns null.
        if (params != null) {
            intent.putExtra(bundle_str, params);

        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        con.startActivity(intent);
    }


    public void startActivity(Context con, Class<?> cls, int params) {
        Intent intent = new Intent(con, cls);
        intent.putExtra(bundle_int, params);
        con.startActivity(intent);
    }

    public void startActivity(Context con, Class<?> cls) {
        Intent intent = new Intent(con, cls);
        con.startActivity(intent);
    }

    public void startActivityForResult(Activity acti, Class<?> cls, int requestCode) {
        Intent intent = new Intent(acti, cls);
        // The result comes back to acti's onActivityResult with this requestCode, which lets the
        // caller tell several pending launches apart.
        acti.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Activity acti, Class<?> cls, int param, int requestCode) {
        Intent intent = new Intent(acti, cls);
        intent.putExtra(bundle_int, param);
        acti.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Activity acti, Class<?> cls, String param, int requestCode) {
        Intent intent = new Intent(acti, cls);
        intent.putExtra(bundle_str, param);
        acti.startActivityForResult(intent, requestCode);
    }

    public void startActivityForResult(Activity acti, Class<?> cls, BaseBean bean, int requestCode) {
        Intent intent = new Intent(acti, cls);
        if (bean != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(bundle_ser, bean);
            intent.putExtras(bundle);
        }
        acti.startActivityForResult(intent, requestCode);
    }


    public void startActivityForResult(Activity acti, Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(acti, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        acti.startActivityForResult(intent, requestCode);
    }

    /**
     * Launches the Intent the caller built exactly as given; no extras or flags are added here.
     */
    public void startActivityForResult(Activity acti, Class<?> cls, Intent intent, int requestCode) {
        acti.startActivityForResult(intent, requestCode);
    }
}
