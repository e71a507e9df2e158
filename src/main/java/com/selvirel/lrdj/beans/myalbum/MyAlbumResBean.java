/*
 * Holds one page of date groups plus a total count.
 */
package com.selvirel.lrdj.beans.myalbum;

import com.selvirel.lrdj.beans.BaseBean;
import java.util.List;

/**
 * 相册列表：info 为分组，totleCount 为分页总条数
 */
public class MyAlbumResBean extends BaseBean {

    private List<MyAlbumItemBean> info;

    /**
     * A string, so parse it and compare it with the number loaded so far to tell whether more
     * pages remain.
     */
    private String totleCount;

    public List<MyAlbumItemBean> getInfo() {
        return info;
    }

    public void setInfo(List<MyAlbumItemBean> info) {
        this.info = info;
    }

    public String getTotleCount() {
        return totleCount;
    }

    public void setTotleCount(String totleCount) {
        this.totleCount = totleCount;
    }

}
