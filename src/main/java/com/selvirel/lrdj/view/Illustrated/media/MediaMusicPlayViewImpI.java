/*
 * View callbacks for the illustrated detail request: success delivers the loaded detail, and
 * failure delivers a code and message.
 */
package com.selvirel.lrdj.view.Illustrated.media;

import com.selvirel.lrdj.beans.Illustrated.IllustratedDetail.IllustratedDetailResBean;
import com.selvirel.lrdj.view.BaseViewImpl;

public interface MediaMusicPlayViewImpI extends BaseViewImpl {

	void onMediaMusicPlaySuccess(
			IllustratedDetailResBean illustratedDetailResBean);

	void onMediaMusicPlayFailed(String code, String msg);
}
