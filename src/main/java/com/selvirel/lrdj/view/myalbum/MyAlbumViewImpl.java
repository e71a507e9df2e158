package com.selvirel.lrdj.view.myalbum;

import com.selvirel.lrdj.beans.myalbum.MyAlbumItemBean;

import java.util.List;

/**
 * View callbacks the album presenter calls with the results of list, delete and upload requests.
 */
public interface MyAlbumViewImpl {
    /**
     * 请求相册动态成功
     * @param list
     * @param totleCount
     */
    public void onSuccess(List<MyAlbumItemBean> list,int totleCount);

    /**
     * 请求相册动态失败
     * @param retCode
     * @param retMsg
     */
    public void onFailed(String retCode, String retMsg);

    /**
     * 删除图片成功
     */
    public void onDeleteSuccess();

    /**
     * 删除图片失败
     * @param retCode
     * @param retMsg
     */
    public void onDeleteFailed(String retCode, String retMsg);

    /**
     * 上传图片成功
     */
    public void onUpLoadPicSuccess();

    /**
     * 上传图片失败
     * @param retCode
     * @param retMsg
     */
    public void onUpLoadPicFailed(String retCode, String retMsg);
}
