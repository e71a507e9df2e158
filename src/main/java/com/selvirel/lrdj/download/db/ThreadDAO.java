/*
 * Storage contract for per-thread download progress, keyed by URL and thread id, plus a record of
 * completed files. DownLoadManager uses isExists to detect a running download and isFinish, given
 * a file's length, to confirm one that has finished.
 */
package com.selvirel.lrdj.download.db;

import com.selvirel.lrdj.download.entities.ThreadInfo;

import java.util.List;

public interface ThreadDAO {
// 插入线程信息
public void insertThread(ThreadInfo threadInfo);
 
// 删除线程信息
public void deleteThread(String url, int thread_id);
 
// 更新线程信息
public void updateThread(String url, int thread_id, int finished);
 
// 查询文件的线程信息
public List<ThreadInfo> getThreads(String url);
 
// 判断线程信息是否存在
public boolean isExists(String url, int thread_id);

//获取已下载的文件是否已经下载完毕
public boolean isFinish(String url, int thread_id,long filelength);

//如果文件下载完成就记录到数据库
public void insertFinish(ThreadInfo mThreadInfo);
}
