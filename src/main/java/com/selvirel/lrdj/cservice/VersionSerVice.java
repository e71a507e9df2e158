/*
 * Bound service that checks for an app update. A client gets the instance through
 * MyBinder.getService and calls initData with an activity; the request goes through HttpUtils and
 * every callback first dismisses the progress dialog opened at the start. A successful reply is
 * parsed into CheckversionResBean and compared with the installed version by isNewer; a newer
 * version opens a confirm dialog whose left button opens the download address in another app,
 * while every other outcome, including an unparsable reply, ends in a toast.
 */
package com.selvirel.lrdj.cservice;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.selvirel.lrdj.beans.ContentResBean;
import com.selvirel.lrdj.beans.checkversion.CheckversionResBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.http.HttpUtils;
import com.selvirel.lrdj.lib.Interface.SDKDialogClickListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.selvirel.lrdj.model.HttpModleImpI;
import com.loopj.android.http.RequestParams;

/**
 * 检测新版本：绑定后由 initData 向服务器查询最新版本(DJ100010020)，比本机版本新时提示下载，
 * 否则提示已是最新版本。
 */
public class VersionSerVice extends Service {

    /**
     * One binder per service instance, so every bound client receives the same object and the same
     * service.
     */
    private final MyBinder binder = new MyBinder();

    public class MyBinder extends Binder {
        public VersionSerVice getService() {
            return VersionSerVice.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 检查版本，结果以对话框/提示显示在 activity 上
     */
    public void initData(final Activity activity) {
        // Shown before the request; every callback below dismisses it, so any new callback path
        // must do so too.
        ModuleInterface.getInstance().showProgressDialog(activity, null);
        RequestParams params = new RequestParams();
        params.add("platform", AppConfig.sysType);
        HttpUtils.getInstance().requestDataParams(activity, "DJ100010020", params, new HttpModleImpI() {
            @Override
            public void onBusinessSuccess(Object obj) {
                ModuleInterface.getInstance().dismissProgressDialog();
                // Left null when parsing fails, which falls through to the "already latest" toast
                // instead of an error.
                CheckversionResBean bean = null;
                try {
                    bean = JSON.parseObject(((ContentResBean) obj).getContent(), CheckversionResBean.class);
                } catch (Exception e) {
                    MyLog.log("VersionSerVice: " + e);
                }
                // An empty server version makes isNewer return false, so the user is also told the
                // app is current.
                if (bean != null && isNewer(bean.getVersion(), AppConfig.getcVersion(activity))) {
                    showUpdateDialog(activity, bean);
                } else {
                    ModuleInterface.getInstance().showToast(activity, "已是最新版本", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onBusinessFailed(String retCode, String retMsg) {
                ModuleInterface.getInstance().dismissProgressDialog();
                ModuleInterface.getInstance().showToast(activity,
                        TextUtils.isEmpty(retMsg) ? "检测新版本失败" : retMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onHttpFailure(String msg) {
                ModuleInterface.getInstance().dismissProgressDialog();
                ModuleInterface.getInstance().showToast(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * 有新版本：确认后用浏览器打开下载地址
     */
    private void showUpdateDialog(final Activity activity, final CheckversionResBean bean) {
        String message = "发现新版本 " + bean.getVersion();
        if (!TextUtils.isEmpty(bean.getLoadDesc())) {
            message += "\n" + bean.getLoadDesc();
        }
        // The left button is the update action; the right button's handler is empty.
        ModuleInterface.getInstance().showDialog(activity, message, "立即更新", "以后再说", new SDKDialogClickListener() {
            @Override
            public void leftButtonClick(String flag) {
                String url = bean.getLoadAddress();
                // Checked only after the user confirms, so a blank address is reported at that
                // point instead of hiding the dialog.
                if (TextUtils.isEmpty(url)) {
                    ModuleInterface.getInstance().showToast(activity, "下载地址无效", Toast.LENGTH_SHORT);
                    return;
                }
                try {
                    // startActivity throws when no installed app can handle the URL; the catch
                    // turns that into a toast.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    ModuleInterface.getInstance().showToast(activity, "无法打开下载地址", Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void rightButtonClick(String flag) {
            }
        }, "");
    }

    /**
     * 按数字逐段比较版本号，如 "2.10.0" 比 "2.9.1" 新；无法读出的段按 0 计
     */
    private static boolean isNewer(String server, String local) {
        if (TextUtils.isEmpty(server)) {
            return false;
        }
        String[] s = server.trim().split("\\.");
        String[] l = (local == null ? "" : local.trim()).split("\\.");
        // Missing segments count as 0, so "1.2" against "1.2.0" returns false; the first differing
        // segment decides, e.g. "1.3" against "1.2.9" stops at 3 > 2 and returns true.
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            int a = i < s.length ? toInt(s[i]) : 0;
            int b = i < l.length ? toInt(l[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        // Every segment equal means the same version, which is not newer.
        return false;
    }

    private static int toInt(String part) {
        try {
            // Non-digits are stripped first, so "3-beta" reads as 3, while "rc" becomes an empty
            // string that throws and yields 0.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
