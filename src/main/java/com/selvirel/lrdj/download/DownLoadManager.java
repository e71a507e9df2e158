/*
 * Static helpers that build a FileInfo for a URL, send start and stop requests to DownloadService,
 * and report how far a download has got. The status check combines a ThreadDAO lookup with the
 * presence and size of a file under DownloadService.DOWNLOAD_PATH. The shared DAO is created on
 * the first status check and reused after that. Files can be located either through a FileInfo's
 * file name or directly from the MD5 of the URL.
 */
package com.selvirel.lrdj.download;

import android.content.Context;
import android.content.Intent;

import com.selvirel.lrdj.download.db.ThreadDAO;
import com.selvirel.lrdj.download.db.ThreadDAOImpl;
import com.selvirel.lrdj.download.entities.FileInfo;
import com.selvirel.lrdj.download.services.DownloadService;
import com.selvirel.lrdj.lib.tools.FileUtils;

import java.io.File;

public class DownLoadManager {
    /**
     * Shared by all callers and created lazily by isDownLoadFinish with the first Context it is
     * given; every later call reuses it.
     */
    public static ThreadDAO mDao = null;
    
    /**
     * 获取下载服务需要的文件信息对象
     * @param id 文件id，无法解析时为0
     * @param url 下载地址
     * @return 文件信息
     */
    public static FileInfo getFileInfo(String id,String url){
        // Falls back to 0 when id does not parse, so "abc", "" or null all give a FileInfo with id
        // 0; the exception is only printed.
        int ids=0;
        try {
            ids = Integer.parseInt(id);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // The MD5 of the URL passed here is the same value getFilePathByUrl uses as the file name
        // on disk.
        FileInfo fileInfo = new FileInfo(ids, url, FileUtils.MD5(url), 0, 0);
        return fileInfo;
    }
    
    /**
     * 启动一个服务，用来实现文件下载的动作
     * @param context
     * @param fileInfo
     */
    public static void startDownload(Context context,FileInfo fileInfo){
        Intent intent = new Intent(context, DownloadService.class);
        // The service tells the two requests apart only by this action string and reads the
        // FileInfo from the "fileInfo" extra.
        intent.setAction("ACTION_START");
        intent.putExtra("fileInfo", fileInfo);
        context.startService(intent);
    }
    
    /**
     * 停止后台下载服务
     * @param context
     * @param fileInfo
     */
    public static void stopDownload(Context context,FileInfo fileInfo){
        Intent intent = new Intent(context, DownloadService.class);
        // Stopping also goes through startService, so an already running DownloadService receives
        // the stop as a new command rather than being shut down.
        intent.setAction("ACTION_STOP");
        intent.putExtra("fileInfo", fileInfo);
        context.startService(intent);
    }
    
    /**
     * 文件下载完成返回2；
     * 文件正在下载返回1；
     * 文件无记录返回0；
     * @param mContext
     * @param info
     * @return 下载状态
     */
    public static int isDownLoadFinish(Context mContext, FileInfo info){
        int state = 0;
        if (mDao == null) {
            mDao = new ThreadDAOImpl(mContext);
        }
        // A thread record means the download is still in progress (1). With no record, the file
        // must exist and isFinish must accept its current length to give 2. For example, no record
        // and no file gives 0, and no record with a file that isFinish rejects also gives 0.
        if(!mDao.isExists(info.getUrl(), info.getId())){
            File file = new File(DownloadService.DOWNLOAD_PATH,info.getFileName());  
            if (file.exists()){
                if (mDao.isFinish(info.getUrl(), info.getId(), file.length())) {
                    state = 2;
                }
            }
        }else{
            state = 1;
        }
        return state;
    }
    
    /**
     * 获取已下载成功的文件路径
     * @param fileInfo
     * @return 文件不存在时为null
     */
    public static String getFilePath(FileInfo fileInfo){
        File file = new File(DownloadService.DOWNLOAD_PATH,fileInfo.getFileName());
        if (file.exists()) {
            return file.getPath();
        }
        return null;
    }
    
    /**
     * 获取已下载成功的文件路径
     * @param url
     * @return 文件不存在时为null
     */
    public static String getFilePathByUrl(String url){
        // Needs no FileInfo, because the name is derived the same way getFileInfo derives it from
        // the URL.
        File file = new File(DownloadService.DOWNLOAD_PATH,FileUtils.MD5(url));
        if (file.exists()) {
            return file.getPath();
        }
        return null;
    }
}
