/*
 * Callbacks through which StartPageActivity receives start-image and version-check outcomes.
 */
package com.selvirel.lrdj.base;

public interface StartPageViewImpl {

    void onStartImgSuccess(Object result);
    void onStartImgFailed(String displayCode, String info);
    void onHttpFailed(Object error);
    void onCheckVersionSuccess(Object result);
    void onCheckVersionFailed(String displayCode, String info);

}
