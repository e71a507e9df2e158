/*
 * Copies a named app database to the directory returned by SystemService.getSDKPath and shows a
 * toast with the outcome.
 */
package com.selvirel.lrdj.db;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvirel.lrdj.core.util.CommonUtil;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.SystemService;

public class DBUtils {

    public static void exportDB(Context context, String dbName) {
        String dbPath = SystemService.getSDKPath();
        // An empty or null directory path skips the copy and shows the failure toast instead.
        if (!TextUtils.isEmpty(dbPath)) {
            // The source is the app's private database file for that name.
            String oldPath = context.getDatabasePath(dbName).getAbsolutePath();
            CommonUtil.exportFile(oldPath, dbPath + "/" + dbName);
            ModuleInterface.getInstance().showToast(context, "数据库导出成功", Toast.LENGTH_LONG);
        } else {
            ModuleInterface.getInstance().showToast(context, "数据库导出失败", Toast.LENGTH_LONG);
        }
    }
}
