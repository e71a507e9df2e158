/*
 * SQLite storage for download progress used by DownloadService. thread_info rows track a download
 * in progress, keyed by url plus thread_id, updated as bytes arrive and deleted on completion;
 * thread_finish keeps one row per url and thread_id with the byte count reached at the end. All
 * instances share one static DBHelper and every method locks it, so reads and writes from
 * different threads never interleave within this class. Neither table has a unique constraint, so
 * thread_info stays one row per key only while callers check before insertThread.
 */
package com.selvirel.lrdj.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvirel.lrdj.download.entities.ThreadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载线程信息的数据库操作(download.db)：
 * thread_info 记录正在下载的线程(url + thread_id，起止位置和已下载长度)，
 * thread_finish 记录下载完成的文件长度。
 * 所有实例共用一个数据库连接，方法可在下载线程中调用。
 */
public class ThreadDAOImpl implements ThreadDAO {

    private static final String DB_NAME = "download.db";
    private static final int DB_VERSION = 1;

    /**
     * Created once per process from the application context, so no Activity or Service context is
     * held by it.
     */
    private static DBHelper sHelper;

    private static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table thread_info(_id integer primary key autoincrement,"
                    + " thread_id integer, url text, start_pos integer, end_pos integer, finished integer)");
            db.execSQL("create table thread_finish(_id integer primary key autoincrement,"
                    + " thread_id integer, url text, length integer)");
        }

        /**
         * Empty because only version 1 exists; raising DB_VERSION without code here leaves
         * existing tables unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private final DBHelper mHelper;

    public ThreadDAOImpl(Context context) {
        // Class-level lock so two first constructions on different threads cannot create two
        // helpers.
        synchronized (ThreadDAOImpl.class) {
            if (sHelper == null) {
                sHelper = new DBHelper(context.getApplicationContext());
            }
            mHelper = sHelper;
        }
    }

    @Override
    public void insertThread(ThreadInfo threadInfo) {
        // Adds a row even if one already exists for the same url and thread_id; getThreads would
        // then return both.
        synchronized (mHelper) {
            ContentValues values = new ContentValues();
            values.put("thread_id", threadInfo.getId());
            values.put("url", threadInfo.getUrl());
            values.put("start_pos", threadInfo.getStart());
            values.put("end_pos", threadInfo.getEnd());
            values.put("finished", threadInfo.getFinished());
            mHelper.getWritableDatabase().insert("thread_info", null, values);
        }
    }

    @Override
    public void deleteThread(String url, int thread_id) {
        synchronized (mHelper) {
            mHelper.getWritableDatabase().delete("thread_info", "url = ? and thread_id = ?",
                    new String[]{url, String.valueOf(thread_id)});
        }
    }

    @Override
    public void updateThread(String url, int thread_id, int finished) {
        synchronized (mHelper) {
            ContentValues values = new ContentValues();
            values.put("finished", finished);
            // Only finished changes; start_pos and end_pos keep their inserted values, and
            // updating zero rows when no record exists is not an error.
            mHelper.getWritableDatabase().update("thread_info", values, "url = ? and thread_id = ?",
                    new String[]{url, String.valueOf(thread_id)});
        }
    }

    @Override
    public List<ThreadInfo> getThreads(String url) {
        // Returns an empty list, never null, when url has no rows.
        List<ThreadInfo> list = new ArrayList<ThreadInfo>();
        synchronized (mHelper) {
            Cursor cursor = mHelper.getReadableDatabase().rawQuery(
                    "select thread_id, url, start_pos, end_pos, finished from thread_info where url = ?",
                    new String[]{url});
            try {
                while (cursor.moveToNext()) {
                    // Column indexes follow the select order thread_id, url, start_pos, end_pos,
                    // finished, which matches the ThreadInfo constructor's argument order.
                    list.add(new ThreadInfo(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
                            cursor.getInt(3), cursor.getInt(4)));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public boolean isExists(String url, int thread_id) {
        return count("select count(*) from thread_info where url = ? and thread_id = ?",
                url, String.valueOf(thread_id)) > 0;
    }

    /**
     * 完成记录的长度与文件当前长度一致才算下载完毕
     */
    @Override
    public boolean isFinish(String url, int thread_id, long filelength) {
        // Exact match on length: a finish row of 1000 bytes is not found when asked with
        // filelength 999 or 1001.
        return count("select count(*) from thread_finish where url = ? and thread_id = ? and length = ?",
                url, String.valueOf(thread_id), String.valueOf(filelength)) > 0;
    }

    /**
     * 记录下载完成：长度取 finished(已下载的字节数)，同一 url + thread_id 只保留最新一条
     */
    @Override
    public void insertFinish(ThreadInfo mThreadInfo) {
        synchronized (mHelper) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // Delete then insert under one lock keeps at most one finish row per url and thread_id
            // from this method.
            db.delete("thread_finish", "url = ? and thread_id = ?",
                    new String[]{mThreadInfo.getUrl(), String.valueOf(mThreadInfo.getId())});
            ContentValues values = new ContentValues();
            values.put("thread_id", mThreadInfo.getId());
            values.put("url", mThreadInfo.getUrl());
            // The finished byte count is stored as length, so callers must fill finished with the
            // total reached, not only end.
            values.put("length", mThreadInfo.getFinished());
            db.insert("thread_finish", null, values);
        }
    }

    private long count(String sql, String... args) {
        synchronized (mHelper) {
            Cursor cursor = mHelper.getReadableDatabase().rawQuery(sql, args);
            try {
                // An empty cursor counts as 0; the finally block closes the cursor even when
                // reading throws.
                return cursor.moveToFirst() ? cursor.getLong(0) : 0;
            } finally {
                cursor.close();
            }
        }
    }
}
