/*
 * Plain holder for one picture-book page, with an image address and an audio address, each a
 * single string.
 */
package com.selvirel.lrdj.beans.Illustrated.IllustratedDetail;

import com.selvirel.lrdj.beans.BaseBean;

/**
 * 绘本的一页：pictures 为该页图片地址，voices 为该页配音地址
 */
public class IllustratedDetailListItemBean extends BaseBean {

    /**
     * Stores whatever value is set; no format is checked here.
     */
    private String pictures;

    private String voices;

    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public String getVoices() {
        return voices;
    }

    public void setVoices(String voices) {
        this.voices = voices;
    }

}
