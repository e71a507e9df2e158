/*
 * Ends the user's session and returns to the login screen, reached through a shared instance
 * created on first use with double-checked locking.
 */
package com.selvirel.lrdj.core.http;

import android.content.Context;
import android.content.Intent;

import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.view.login.LoginActivity;

public class LogoutUtil {
    private static LogoutUtil logoutUtil=null;

    public static LogoutUtil getInstance(){
        if (logoutUtil == null) {
            //同步锁
            synchronized (LogoutUtil.class) {
                //双重检查，再次判断
                if (logoutUtil == null) { //懒汉式
                    logoutUtil = new LogoutUtil();
                }
            }
        }
        return logoutUtil;
    }


    /**
     * 终止用户权限操作，返回登录页
     */
    public void logout(Context context){
        // Session data is cleared before the login screen opens.
        AppConfig.logOut(context);
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        // If LoginActivity is already in the task, the activities above it are closed and it comes
        // to the front.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}
