/*
 * Serializable progress record mirroring one thread_info row: id is thread_id, start and end are
 * start_pos and end_pos, finished is the byte count written so far. DownloadService puts the
 * expected total length in end with start 0, and insertFinish reads finished as the completed
 * length.
 */
package com.selvirel.lrdj.download.entities;

import java.io.Serializable;

/**
 * 下载线程：id 为线程 ID，url 为文件地址，start/end 为负责的字节区间，finished 为已下载长度
 */
public class ThreadInfo implements Serializable {

    private int id;

    private String url;

    private int start;

    private int end;

    /**
     * An absolute byte count from the start of the file, also used as the Range offset when
     * resuming.
     */
    private int finished;

    public ThreadInfo() {
    }

    public ThreadInfo(int id, String url, int start, int end, int finished) {
        this.id = id;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finished = finished;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

}
