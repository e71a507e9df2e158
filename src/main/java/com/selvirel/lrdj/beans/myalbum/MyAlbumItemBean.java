/*
 * Plain holder for one date group in the album: the date string and that day's photos.
 */
package com.selvirel.lrdj.beans.myalbum;

import com.selvirel.lrdj.beans.BaseBean;
import java.util.List;

/**
 * 相册按日期分组：date 为日期，detail 为该日照片
 */
public class MyAlbumItemBean extends BaseBean {

    private String date;

    /**
     * Null until it is set; each element carries a file id and an address inherited from
     * UploadItemBean.
     */
    private List<MyPhotoItemBean> detail;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<MyPhotoItemBean> getDetail() {
        return detail;
    }

    public void setDetail(List<MyPhotoItemBean> detail) {
        this.detail = detail;
    }

}
