/*
 * Declares the album operations: fetch with request parameters, delete pictures with request
 * parameters, and upload files whose form fields the implementation supplies.
 */
package com.selvirel.lrdj.model.myalbum;

import com.selvirel.lrdj.presenter.PresenterImpl;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * 我的相册接口
 */
public interface MyAlbumModleImpl {
    void getMyAlbum(RequestParams params, PresenterImpl impl);


    void deletePic(RequestParams params, PresenterImpl impl);

    void upLoad(List<String> filePaths, PresenterImpl presenter);


}
