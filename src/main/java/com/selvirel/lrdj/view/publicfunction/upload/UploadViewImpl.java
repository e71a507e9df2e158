/*
 * Callbacks for an upload's outcome: success with or without a result bean, or failure with a code
 * and message.
 */
package com.selvirel.lrdj.view.publicfunction.upload;

import com.selvirel.lrdj.beans.upload.UploadResBean;

public interface UploadViewImpl {
    public void onUploadSuccess(UploadResBean bean);
    public void onUploadSuccess();
    public void onUploadFailed(String retCode,String retMsg);
}
