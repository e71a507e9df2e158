/*
 * Serializable description of a file to download, passed to DownloadService as the "fileInfo"
 * Intent extra. id doubles as the thread id in the progress tables, url and id together identify a
 * task, and fileName is resolved under DownloadService.DOWNLOAD_PATH.
 */
package com.selvirel.lrdj.download.entities;

import java.io.Serializable;

/**
 * 下载文件：id、地址、保存的文件名、文件长度与已下载长度
 */
public class FileInfo implements Serializable {

    private int id;

    private String url;

    private String fileName;

    /**
     * An int, so sizes above Integer.MAX_VALUE (about 2 GB) cannot be represented.
     */
    private int length;

    private int finished;

    public FileInfo() {
    }

    public FileInfo(int id, String url, String fileName, int length, int finished) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.length = length;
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

}
