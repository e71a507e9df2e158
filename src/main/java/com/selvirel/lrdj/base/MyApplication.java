/*
 * Application singleton. Its onCreate stores the instance, configures the image loader, registers
 * a connectivity receiver and initializes the ActiveAndroid database. It keeps the created
 * activities so exit can finish them all before ending the process. It also holds the current
 * class list for passing between screens, and forwards network changes to one replaceable
 * listener, showing a toast on state "0" when none is set.
 */
package com.selvirel.lrdj.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.selvirel.lrdj.beans.classlist.ClassListItemBean;
import com.selvirel.lrdj.core.config.AppConfig;
import com.selvirel.lrdj.core.util.UmengAnalyticsTools;
import com.selvirel.lrdj.cservice.network.NetworkStateReceiver;
import com.selvirel.lrdj.cservice.network.OnNetworkStateChangeListener;
import com.selvirel.lrdj.lib.tools.ModuleInterface;
import com.selvirel.lrdj.lib.tools.MyLog;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 各个类持有一下实例：1.一般用于方便传递参数 2.应用退出管理器
 */
public class MyApplication extends Application {

    /**
     * Holds only one listener at a time; each setOnNetworkStateChangeListener call replaces the
     * previous one.
     */
    private OnNetworkStateChangeListener listener;
    private NetworkStateReceiver receiver;
    /**
     * Holds the created activities; finishing ones are dropped whenever another activity is
     * added.
     */
    private List<Activity> list = new ArrayList<Activity>();
    /**
     * Set to the running Application in onCreate.
     */
    private static MyApplication instance = null;

    /**
     *用于存储当前的班级列表
     */
    private List<ClassListItemBean> classList=null;

    /**
     * Returns null until setClassList has been called; the setter stores the reference it is
     * given.
     */
    public List<ClassListItemBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListItemBean> classList) {
        this.classList = classList;
    }

    /**
     * 获取全局单例
     *
     * @return
     */
    public static MyApplication getInstance() {
        // Creates a plain instance if the framework one is not set yet (before onCreate);
        // such an object is not the running Application.
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public static void initImageLoader(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // This logs available memory in MB only and does not size any cache. For example, 512 MB
        // free logs 512 and 64.
        MyLog.log("Runtime maxMemory:" + (mi.availMem) / 1024 / 1024 + "+++++++++++++++++++Runtime SettingMemory"
                + (mi.availMem / 8) / 1024 / 1024);
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY is 5, so loader threads run at priority 3.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // One eighth of the app heap limit.
        config.memoryCacheSize((int) (Runtime.getRuntime().maxMemory() / 8));
        // 50*1024*1024 = 52,428,800 bytes.
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        // With LIFO, the most recently queued image load runs first.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.writeDebugLogs();
        config.diskCache(new UnlimitedDiskCache(new File(AppConfig.getImageLoaderCachePath(context))));
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // The image loader, network receiver and database are all set up before any activity of
        // the app starts.
        initImageLoader(getApplicationContext());
        registerNetworkReceiver(this);
        initDB();
    }

    /**
     * 初始化本地sqlite 数据库
     */
    private void initDB() {
        // The database is named "Haana.db" at version 1.
        Configuration dbConfiguration = new Configuration.Builder(this).setDatabaseName("Haana.db").setDatabaseVersion(1)
                .create();

        ActiveAndroid.initialize(dbConfiguration);

    }

    /**
     * 添加到管理器里
     *
     * @param activity
     */
    public void addActivity(Activity activity) {
        // The loop runs backwards so that remove(i) does not shift entries the loop has not yet
        // checked.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isFinishing()) {
                list.remove(i);
            }
        }
        list.add(activity);
    }

    /**
     * 关闭所有用到的Activity
     */
    public void exit() {
        // 退出时，注销网络状态广播接收器
        unregisterNetworkReceiver();
        // Runs after the receiver is unregistered and before the activities are finished.
        // System.exit(0) then ends the process, so nothing after it runs.
        UmengAnalyticsTools.umengMobclickAgentonKillProcess(this);
        for (Activity activity : list) {
            activity.finish();
        }
        System.exit(0);
    }

    /*
     * 设置网络状态变化监听
     */
    public void setOnNetworkStateChangeListener(OnNetworkStateChangeListener lis) {
        this.listener = lis;
    }

    /**
     * 注册网络状态广播接收器
     */
    public void registerNetworkReceiver(Context context) {
        // 实例化过滤器，并设置要过滤的广播 ,匹配网络状态变化
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // The wrapper reads listener at each broadcast, so a listener set after registration still
        // receives later changes.
        receiver = new NetworkStateReceiver(new OnNetworkStateChangeListener() {

            @Override
            public void OnNetworkStateChange(Context context, String state) {
                // 监听网络状态变化
                if (listener != null) {
                    listener.OnNetworkStateChange(context, state);
                } else {
                    if (state.equals("0")) {
                        ModuleInterface.getInstance().showToast(context, "无网络连接", 0);
                    }
                }
            }
        });
        // 注册广播接收器
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 注销当前网络状态变化广播接收器
     */
    public void unregisterNetworkReceiver() {
        // Android throws IllegalArgumentException for a receiver that is not registered. receiver
        // is never cleared, so a repeated call lands in this catch and only prints the trace.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
