/*
 * Downloads one file per background thread and records progress in ThreadDAO so a later start
 * resumes where it stopped. onStartCommand turns ACTION_START into a new DownloadTask when none
 * runs for that url and id, and ACTION_STOP into setting that task's pause flag. tasks is shared
 * between the main thread and download threads and always used under its own lock; each task
 * removes itself when run ends, and stopIfIdle stops the service once the map is empty.
 */
package com.selvirel.lrdj.download.services;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.selvirel.lrdj.download.db.ThreadDAO;
import com.selvirel.lrdj.download.db.ThreadDAOImpl;
import com.selvirel.lrdj.download.entities.FileInfo;
import com.selvirel.lrdj.download.entities.ThreadInfo;
import com.selvirel.lrdj.lib.tools.Constant;
import com.selvirel.lrdj.lib.tools.MyLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件下载服务：DownLoadManager 以 action "ACTION_START"/"ACTION_STOP" 和 extra "fileInfo" 启动。
 * 每个文件在自己的线程里下载到 DOWNLOAD_PATH/文件名，进度记在 ThreadDAO 中
 * (线程号即文件 id)，停止或中断后再次开始会从已下载的位置续传；
 * 下载完成后删除线程记录并记下完成长度，DownLoadManager 据此判断下载状态。
 */
public class DownloadService extends Service {

    /** 下载文件的保存目录 */
    public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/" + Constant.DOWNLOAD_PATH;

    private static final String ACTION_START = "ACTION_START";
    private static final String ACTION_STOP = "ACTION_STOP";

    /** 进度写入数据库的最小间隔(毫秒) */
    private static final long SAVE_INTERVAL = 500;

    /** 正在下载的任务，key 为 url + 文件 id */
    private final Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

    private ThreadDAO mDao;

    @Override
    public void onCreate() {
        super.onCreate();
        mDao = new ThreadDAOImpl(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or an extra without a url starts nothing and only lets the service stop
        // when no task runs.
        FileInfo fileInfo = intent == null ? null : (FileInfo) intent.getSerializableExtra("fileInfo");
        if (fileInfo == null || fileInfo.getUrl() == null) {
            stopIfIdle();
            return START_NOT_STICKY;
        }
        // url and id together form the key, e.g. url u with id 3 gives "u#3", so one url under two
        // ids runs as two tasks.
        String key = fileInfo.getUrl() + "#" + fileInfo.getId();
        synchronized (tasks) {
            DownloadTask task = tasks.get(key);
            if (ACTION_START.equals(intent.getAction())) {
                // A second ACTION_START for a running key is ignored, so one file never gets two
                // writers.
                if (task == null) {
                    task = new DownloadTask(key, fileInfo);
                    tasks.put(key, task);
                    task.start();
                }
            } else if (ACTION_STOP.equals(intent.getAction())) {
                if (task != null) {
                    // Only sets a flag; the thread notices it after its next read returns data,
                    // then saves progress and exits.
                    task.pause = true;
                }
            }
        }
        stopIfIdle();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // 服务被销毁时让正在下载的线程保存进度后退出
        synchronized (tasks) {
            // Threads are not joined; each stops after its next read, which may come after the
            // service is gone.
            for (DownloadTask task : tasks.values()) {
                task.pause = true;
            }
        }
        super.onDestroy();
    }

    private void stopIfIdle() {
        synchronized (tasks) {
            if (tasks.isEmpty()) {
                stopSelf();
            }
        }
    }

    /**
     * 下载一个文件的线程
     */
    private class DownloadTask extends Thread {

        private final String key;
        private final FileInfo fileInfo;
        /**
         * volatile so the flag set on the main thread is seen by the download loop without a lock.
         */
        volatile boolean pause = false;

        DownloadTask(String key, FileInfo fileInfo) {
            this.key = key;
            this.fileInfo = fileInfo;
        }

        @Override
        public void run() {
            try {
                download();
            } catch (Exception e) {
                MyLog.log("DownloadService: " + fileInfo.getUrl() + " " + e);
            } finally {
                // Runs on success, pause and failure alike, so the task always leaves the map and
                // a later ACTION_START can start it again.
                synchronized (tasks) {
                    tasks.remove(key);
                }
                stopIfIdle();
            }
        }

        private void download() throws IOException {
            String url = fileInfo.getUrl();
            int id = fileInfo.getId();
            File dir = new File(DOWNLOAD_PATH);
            dir.mkdirs();
            File file = new File(dir, fileInfo.getFileName());

            // 已有线程记录且文件还在：从记录的位置续传
            ThreadInfo record = null;
            for (ThreadInfo info : mDao.getThreads(url)) {
                if (info.getId() == id) {
                    record = info;
                }
            }
            int finished = 0;
            // Resume only if the file is at least as long as the saved progress; record 5000 with
            // a 3000-byte file restarts from 0.
            if (record != null && file.exists() && file.length() >= record.getFinished()) {
                finished = record.getFinished();
            }

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            RandomAccessFile raf = null;
            InputStream in = null;
            try {
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(20000);
                if (finished > 0) {
                    conn.setRequestProperty("Range", "bytes=" + finished + "-");
                }
                int code = conn.getResponseCode();
                int length;
                if (code == HttpURLConnection.HTTP_PARTIAL && finished > 0) {
                    // record is non-null whenever finished > 0, and its end holds the total length
                    // stored at the first insert.
                    length = record.getEnd();
                } else if (code == HttpURLConnection.HTTP_OK) {
                    // 服务器不支持续传时从头下载
                    finished = 0;
                    // May be -1 when the server sends no length; the completeness check below is
                    // then skipped.
                    length = conn.getContentLength();
                    mDao.deleteThread(url, id);
                    record = null;
                } else {
                    throw new IOException("HTTP " + code);
                }
                // A new row is written when starting fresh or after a 200 reply discarded the old
                // one; a resumed download keeps its row.
                if (record == null) {
                    // 线程记录存在期间 DownLoadManager 认为文件正在下载
                    mDao.insertThread(new ThreadInfo(id, url, 0, length, 0));
                }

                raf = new RandomAccessFile(file, "rw");
                if (finished == 0) {
                    raf.setLength(0);
                }
                raf.seek(finished);
                in = conn.getInputStream();
                byte[] buffer = new byte[8 * 1024];
                long lastSave = System.currentTimeMillis();
                int len;
                while ((len = in.read(buffer)) != -1) {
                    raf.write(buffer, 0, len);
                    finished += len;
                    // Checked after each write, so bytes already read are counted in the saved
                    // progress before returning.
                    if (pause) {
                        mDao.updateThread(url, id, finished);
                        return;
                    }
                    // Saves at most about every 500 ms; after a crash, bytes written since the
                    // last save are fetched again on resume.
                    if (System.currentTimeMillis() - lastSave > SAVE_INTERVAL) {
                        mDao.updateThread(url, id, finished);
                        lastSave = System.currentTimeMillis();
                    }
                }
                raf.setLength(finished);
                // With length 10000 and finished 9000 the row is set to 9000 and the task fails,
                // so the next start requests bytes from 9000.
                if (length > 0 && finished != length) {
                    // 连接提前断开：保留记录，下次续传
                    mDao.updateThread(url, id, finished);
                    throw new IOException("incomplete: " + finished + "/" + length);
                }
                mDao.deleteThread(url, id);
                // The progress row is deleted before the finish row is written, with finished
                // stored as both end and length.
                mDao.insertFinish(new ThreadInfo(id, url, 0, finished, finished));
                MyLog.log("DownloadService: finished " + url + " -> " + file.getPath());
            } catch (IOException e) {
                // Nothing is saved when no bytes were counted, so a failure before the first byte
                // leaves any existing row as it was.
                if (finished > 0) {
                    mDao.updateThread(url, id, finished);
                }
                throw e;
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                    }
                }
                if (raf != null) {
                    raf.close();
                }
                conn.disconnect();
            }
        }
    }
}
