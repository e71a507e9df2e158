/*
 * Contract for the album screen's three actions: load a page, delete one picture by id, upload a
 * list of paths.
 */
package com.selvirel.lrdj.presenter.myalbum;

import com.loopj.android.http.RequestParams;

import java.util.List;

public interface MyAlbumPresenterImpl {

	public void getMyAlbum(RequestParams params);
	public void deletePic(String picId);
	public void upLoadPic(List<String> list);
}
