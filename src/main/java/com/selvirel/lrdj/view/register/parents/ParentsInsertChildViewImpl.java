/*
 * Callbacks for the child-name check: the response bean on success, or an error code and message
 * on failure.
 */
package com.selvirel.lrdj.view.register.parents;

import com.selvirel.lrdj.beans.register.parents.addchildname.AddChildNameResBean;

public interface ParentsInsertChildViewImpl {
    public void onCommitSuccess(AddChildNameResBean addChildNameResBean);
    public void onCommitFailed(String errorCode, String errorMsg);
}
