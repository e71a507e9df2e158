/*
 * Declares the upload operations a view can trigger: plain path upload, or named-method upload
 * with extra parameters.
 */
package com.selvirel.lrdj.presenter.publicfunction.upload;

import java.util.List;
import java.util.Map;

/**
 * 上传图片
 */

public interface UploadPresenterImpl {
    public void upload(List<String> paths);
    public void uploadImage(String methodName, List<String> paths, Map<String,String> params);
}
